/*
 * A Sprite that carries a collision Rect template; copyBox passes the sprite's current x and y
 * together with that template to a new Rect on each call.
 */
package game;

import javax.microedition.lcdui.Image;

abstract class CarrierSprite extends Sprite 
{
    public Rect box;
    
    public CarrierSprite(double cx, double cy, int seq, int [][] frms,
            Image img, GameCanvas c, int frmCount, Rect box,
            boolean vert) 
    {
        super(cx,cy,seq,frms,img,c,frmCount,vert);
        this.box=box;
    }
    
    public Rect copyBox() {
        return new Rect(x,y,box);
    }
}
