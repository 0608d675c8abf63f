package game;

import javax.microedition.lcdui.Image;

class Shot extends MovingSprite {

  public Shot(double x0, double y0, int startSequence, int[][] anims, Image skin, GameCanvas game, int frmCount, Rect hitBox, double vX, double vY, int period) {
    super(x0, y0, startSequence, anims, skin, game, frmCount, hitBox, vX, vY,period, true);
  }
  
  public void move() {
    // Advances the frame whenever age is a multiple of framePeriod. A framePeriod of 0 would throw
    // ArithmeticException.
    if (age%framePeriod == 0){
      nextFrame();
    }
  }
}
