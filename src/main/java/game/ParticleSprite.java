package game;

import javax.microedition.lcdui.Image;

/**
 * A particle that drifts by dx and dy on each update and steps its animation once every period
 * updates. It deactivates when nextFrame reports a wrap, so the sequence plays once.
 */
public class ParticleSprite extends Sprite 
{
    int delay=0;
    int period;
    double dx;
    double dy;
    public ParticleSprite(double cx, double cy, int seq, int [][] frms,
            Image img, GameCanvas c, int frmCount, double deltaX, double deltaY,
            int periodParam, boolean vert)
    {
        super(cx,cy,seq,frms,img,c,frmCount,vert);
        period=periodParam;
        dx=deltaX;
        dy=deltaY;
    }
    
    public void update() 
    {
        x+=dx;
        y+=dy;
        delay++;
        // period must be nonzero. With period 3, frames advance on updates 3, 6 and 9.
        if (delay%period==0) {
            if (nextFrame()) active=false;
        }
    }

}
