/*
 * Tank enemy that leads a formation group, with two Bird wings that spawnWave links to it. It
 * fires every 40 ticks, or 80 on approach 1, scaled by difficulty with a floor of 10, and scores
 * 400 when killed while hovering or 1000 otherwise.
 */
package game;

class Tank extends Enemy {

  Bird leftWing, rightWing;

  public Tank(double x0, double y0, GameCanvas game, double dir, double m, double targetX, double targetY,int approach) {
    super(x0, y0, game, Config.imageFrames[Config.tankIndex], dir, m, targetX, targetY,
     Config.tankFrames, game.gfxManager.getFullImage(Config.tankIndex), Config.tankHitBox,
     approach, true);
    type = 2;
    double interval = 40;
    if (approach == 1) {
      interval = 80;
    }
    fireInterval = (int)interval;
    fireInterval = Math.max((int)(fireInterval * game.difficulty), 10);
    fireTimer = (int)(fireInterval * game.random.nextDouble());
  }

  /**
   * Sends the leader and both wings down dive paths, each choosing its side from where the player
   * is relative to itself.
   */
  public void assignTarget(Enemy leader) {
    super.assignTarget(leader);
    super.assignTarget(leftWing);
    super.assignTarget(rightWing);
  }

  public void die() {
    if(state == 0) {// WANDER
      game.player.addScore(400);
      game.particles.add(new TextSprite(x, y, 1, Config.textFrames, "400", this.game, 0d, 0d, 4, true));
    }
    else {
      game.player.addScore(1000);
      game.particles.add(new TextSprite(x, y, 1, Config.textFrames, "1000", this.game, 0d, 0d, 4, true));
    }

    // free wings
    if(leftWing != null) {
      leftWing.partner = null;
    }
    if(rightWing != null) {
      rightWing.partner = null;
    }    
    super.die();
  }
}
