package game;

import javax.microedition.lcdui.Image;

abstract class CarrierSprite extends Sprite 
{
    public Rect path;
    
    public CarrierSprite(double cx, double cy, int seq, int [][] frms,
            Image img, GameCanvas c, int frmCount, Rect carrierPath,
            boolean vert) 
    {
        super(cx,cy,seq,frms,img,c,frmCount,vert);
        path=carrierPath;
    }
    
    /**
     * Returns a new Rect built from the current position on every call.
     */
    public Rect copyPath() {
        return new Rect(x,y,path);
    }
}
