/*
 * Bird enemy that fires every 50 ticks, or 100 on approach 1, scaled by difficulty with a floor of
 * 15, and scores 150 when killed while hovering or 300 otherwise.
 */
package game;

class Bird extends Enemy{

  Tank partner;

  public Bird(double x0, double y0, GameCanvas game, double dir, double m, double targetX, double targetY, int approach) {
    super
    (x0, y0, game, Config.imageFrames[Config.birdIndex], dir, m, targetX, targetY,
     Config.birdFrames, game.gfxManager.getFullImage(Config.birdIndex), Config.birdHitBox,
     approach, true);    
    type = 1;
    double interval = 50;
    if (approach == 1) {
      interval = 100;
    }
    fireInterval = (int)interval;
    fireInterval = Math.max((int)(fireInterval * game.difficulty), 15);
    // Starting the timer at a random point within the interval spreads out the first shots of
    // birds spawned together.
    fireTimer = (int)(fireInterval * game.random.nextDouble());
  }
  
  public void die() {
    if(state == 0) {// WANDER 
      game.player.addScore(150);
      game.particles.add(new TextSprite(x, y, 0, Config.textFrames, "150", this.game, 0d, 0d, 4, true));
    }
    else {
      game.player.addScore(300);
      game.particles.add(new TextSprite(x, y, 1, Config.textFrames, "300", this.game, 0d, 0d, 4, true));
    }
    super.die();
  }
}
