package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base drawable for an animated sprite whose frames are cells in one image strip. The strip is
 * horizontal unless vertical is set. frames[sequence] lists cell numbers, and nextFrame steps
 * through that list. paint clips to the sprite's box centred on x and y, draws the whole strip
 * shifted so the current cell fills the box, and then resets the clip to the full 128 by 128 area.
 */
class Sprite 
{
    public boolean active=false;
    public double x;
    public double y;
    public int width=0;
    public int height=0;
    public double halfWidth;
    public double halfHeight;
    public int sequence;
    public int frame=0;
    protected int [][] frames;
    protected Image image;
    protected GameCanvas game;
    protected int frameCount;
    public boolean vertical;
    
    public Sprite(double cx, double cy, int seq, int [][] frms, Image img,
            GameCanvas c, int frmCount, boolean vert) 
    {
        active=true;
        game=c;
        x=cx;
        y=cy;
        vertical=vert;
        if (img!=null) {
            // A 64x16 horizontal strip with 4 frames gives a 16x16 sprite.
            width=img.getWidth()/(vertical?1:frmCount);
            height=img.getHeight()/(vertical?frmCount:1);
        }
        
        // Integer division happens before widening, so width 15 gives halfWidth 7.0.
        halfWidth=width/2;
        halfHeight=height/2;
        sequence=seq;
        frames=frms;
        image=img;
        frameCount=frmCount;
    }
    
    public boolean nextFrame() {
		
		frame++;
		// Returns true on a wrap, which callers use to end one-shot animations.
		if (frame==frames[sequence].length) 
		{
			frame=0;
			return true;
		}
		else 
                    return false;
    }
    
    public void paint(Graphics g) {
        if (!active || g==null) return;
		try
		{
                    g.setClip((int)(x-halfWidth),(int)(y-halfHeight),width,height);
                    // Cell 2 of a 16-wide horizontal strip at x=50 gets a clip starting at 42 and
                    // an image drawn at 42-32=10, so the strip's pixels 32..47 fill the clip.
                    g.drawImage(image,(int)(x-halfWidth-
                            ((!vertical)?frames[sequence][frame]*width:0)),
                            (int)(y-halfHeight -
                            ((vertical)?frames[sequence][frame]*height:0)),
                            Graphics.TOP|Graphics.LEFT);
                    // Sets the fixed screen size, not the clip that was active before the call.
                    g.setClip(0,0,128,128);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Sprite.dibuja image = "+
                                (frames[sequence].length>frame?"true":"false"));
		}
    }
}
