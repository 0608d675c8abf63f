/*
 * Enemy built from the bonus graphics and hit box that awards 150 points and shows a floating
 * score text when it dies.
 */
package game;

// Bonus type sprite
class BonusSprite extends Enemy
{
  // Constructor.
  public BonusSprite(double x, double y, GameCanvas g, double dir, double m, double targetX, double targetY, int approach)
  {
    super(x,y,g,Config.imageFrames[Config.bonusID],dir,m,targetX, targetY, Config.bonusFrames,g.gfxManager.getFullImage(Config.bonusID),Config.bonusHitBox, approach, true);
    type=3;
    // The interval is 80 times difficulty, but at least 15: difficulty 0.1 gives 8, which is
    // raised to 15.
    fireInterval=Math.max((int)(80*g.difficulty),15);
    fireTimer=(int)(fireInterval*g.random.nextDouble());

  }

  public void die()
  {
    game.player.addScore(150);
    game.particles.add(new TextSprite(x,y,0,Config.textFrames,"150", game,0,0,4, true));
    super.die();
  }

}
