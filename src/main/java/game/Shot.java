package game;

import javax.microedition.lcdui.Image;

class Shot extends MovingSprite {

  public Shot(double x0, double y0, int startSequence, int[][] anims, Image skin, GameCanvas game2, int type, Rect hitBox, double vX, double vY, int altitude) {
    super(x0, y0, startSequence, anims, skin, game2, type, hitBox, vX, vY,altitude, true);
  }
  
  public void move() {
    // Advances the frame whenever age is a multiple of lifeFrames. A lifeFrames of 0 would throw
    // ArithmeticException.
    if (age%lifeFrames == 0){//lifeFrames as rate
      nextFrame();
    }
  }
}
