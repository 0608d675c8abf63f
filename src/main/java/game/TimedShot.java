package game;

import javax.microedition.lcdui.Image;

/**
 * tick() still moves the shot by dx and dy; move() here only animates.
 */
class TimedShot extends MovingSprite 
{

    public TimedShot(double cx, double cy, int seq, int [][] frms, Image img,
            GameCanvas c, int frmCount, Rect box, double deltaX, double deltaY,
            int period) 
    {
        super(cx,cy,seq,frms,img,c,frmCount,box,deltaX,deltaY,period,true);
    }
    
    public void move() 
    {
        // framePeriod must be nonzero or the modulo throws. When sequence 0 wraps, the shot
        // switches to sequence 1.
        if (age%framePeriod==0) {
            if (nextFrame() && sequence==0) sequence++;
        }
    }
    
    public void deactivate() 
    {
        super.deactivate();
        // Clears the player's fireCooldown whenever this shot ends.
        game.player.fireCooldown=0;
    }
    
}
