/*
 * An enemy whose fire interval comes from its approach value and the game difficulty, and which
 * scores when it dies. die adds 100 points in state 0; any other state adds 200 and spawns a
 * floating "200" text particle, then hands over to Enemy.die.
 */
package game;

class BonusSprite2 extends Enemy
{
    public BonusSprite2(final double x, final double y, final GameCanvas gameCanvas, final double dir, final double m, final double targetX, final double targetY, final int approach) {
        super(x, y, gameCanvas, Config.imageFrames[Config.bonusImage], dir, m, targetX, targetY, Config.bonus2Frames, gameCanvas.gfxManager.getFullImage(Config.bonusImage), Config.bonus2HitBox, approach, true);
        this.type = 0;
        double baseInterval = 60.0;
        if (approach == 1) {
            baseInterval = 120.0;
        }
        // Firing interval scales with difficulty but is at least 20 frames. At difficulty 1.4,
        // approach 0 waits 84 frames and approach 1 waits 168.
        this.fireInterval = Math.max((int)(baseInterval * gameCanvas.difficulty), 20);
        // A random start below fireInterval keeps sprites created together out of step.
        this.fireTimer = (int)(this.fireInterval * gameCanvas.random.nextDouble());
    }
    
    public void die() {
        if (this.state == 0) {
            this.game.player.addScore(100);
        }
        else {
            this.game.player.addScore(200);
            this.game.particles.add(new TextSprite(this.x, this.y, 0, Config.textFrames, "200", this.game, 0.0, 0.0, 4, true));
        }
        super.die();
    }
}
