/*
 * Particle that draws a fixed string in the game font instead of an image. The text shows only on
 * animation frames whose value is 0, so the animation table can make it blink.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class TextSprite extends ParticleSprite
{
  String s;

  public TextSprite(double x, double y, int seq, int[][] animations, String s, GameCanvas nuevoGame, double vx, double vy, int period, boolean vert)
  {
    super(x,y,seq,animations,null,nuevoGame,2,vx,vy, period, vert);
    this.s=s;
  }


  public void paint(Graphics g)
  {
    if (frames[sequence][frame]==0) // Pinta el texto cuando el fotograma actual es 0.
          Config.gameFont.drawString(g,s,(int)x,(int)y);
  }


}
