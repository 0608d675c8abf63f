/*
 * A sprite that moves by a fixed dx and dy on each tick. tick counts age, moves, and deactivates
 * the sprite once its centre passes more than half a sprite beyond the 128 by 128 area; otherwise
 * it hands over to the subclass's move. For example, with width 16 the sprite goes inactive at x <
 * -8 or x > 136.
 */
package game;

import javax.microedition.lcdui.Image;

abstract class MovingSprite extends CarrierSprite
{
    int age=0;
    int framePeriod;
    double dx;
    double dy;

    public MovingSprite(double cx, double cy, int seq, int [][] frms,
            Image img, GameCanvas c, int frmCount, Rect box, double deltaX,
            double deltaY, int period, boolean vert) 
    {
        super(cx,cy,seq,frms,img,c,frmCount,box,vert);
        framePeriod=period;
        dx=deltaX;
        dy=deltaY;
    }
    
    public void tick() 
    {
        age++;
        x+=dx;
        y+=dy;
        if (x<-halfWidth || y<-halfHeight || x>(128)+halfWidth ||
                y>(128)+halfHeight) {
            active=false;
        } else move();
    }
    
    public abstract void move();
    
    public void deactivate() { active=false; }

    
}
