/*
 * Keeps one SpriteSet slot per graphic resource and fills or empties these slots level by level,
 * using the per-level index lists in Config.caratulas. Each image is loaded from pathGfx plus the
 * resource name plus ".png". It is stored as the only entry of a one-element frame array. getImage
 * and getFullImage read it back and return null for a slot that is not loaded. While loadImages
 * runs, it switches game.timeline to 10 and restores the previous value afterwards.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

class GfxManager
{
  GameCanvas game;
  MIDlet  midlet;

  int       cuentaRec;

  static String  pathGfx;
  static String[] recursos;
  int[] ident;

  SpriteSet[] fotogramas;

  public GfxManager(GameCanvas nuevoGame, MIDlet midlet, String pathGfx, String[] recursos, int[] ident)
  {
    this.game           = nuevoGame;
    this.midlet         = midlet;
    this.cuentaRec      = recursos.length;
    this.pathGfx        = pathGfx;
    this.recursos       = recursos;
    this.ident          = ident;
    this.fotogramas     = new SpriteSet[cuentaRec];
    for (int i=0 ; i<cuentaRec ; i++) this.fotogramas[i] = new SpriteSet();
  }


/**
 *  Carga la imagen del recurso indicado.
 */

public static Image loadImage(int index)
{
  Image img=null;

  try
  {
    // On any exception null is returned, and loadImages stores that null in the slot as is.
    img=Image.createImage(pathGfx+recursos[index]+".png");
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }

  return img;
}


public boolean releaseImages(int nivel)
{
  int c=Config.caratulas[nivel].length;

  int f;

  for (int i=0 ; i<c ; i++)
  {
    f=Config.caratulas[nivel][i];

    // Only slots that hold frames are cleared, so releasing the same level twice does nothing the
    // second time.
    if (fotogramas[f].fotogramas!=null)
    {
      fotogramas[f].fotogramas[0]=null;
      fotogramas[f].fotogramas=null;
      fotogramas[f].ready=false;
      fotogramas[f].mirror=false;
      System.gc();
    }
  }

  return true;
}


public boolean loadImages(int nivel, boolean doPrints)
{
  int oldTimeline=game.timeline;
  // Timeline 10 makes PaintManager.paint draw only the loading bar while the images load.
  game.timeline=10;
  int c = 0, f=0;

  if (doPrints)
    game.renderer.setLoading(0, false);


  try
  {
    int i;
    Image original=null;

    c=Config.caratulas[nivel].length;

    for (i=0 ; i<c ; i++)
    {
      f=Config.caratulas[nivel][i];

      // Slots that already hold frames are skipped, so a resource shared by several levels is
      // loaded once.
      if (fotogramas[f].fotogramas==null)
      {
        original = loadImage(f);

        fotogramas[f].fotogramas      = new Image[1];

        fotogramas[f].fotogramas[0] = original;
        fotogramas[f].ready         = true;
        fotogramas[f].mirror        = true;
      }
    }
  }
  catch (Exception excep)
  {
    System.out.println("gfxManager.loadImages exception");
  }

  game.timeline=oldTimeline;

  return true;
}


public Image getImage(int f)
{
  try
  {
    // An unloaded slot has a null frame array, so this access throws and the catch returns null.
    return fotogramas[f].fotogramas[0];
  }
  catch(Exception e)
  {
    System.out.println("gfxManager.getImage: exception = "+f);
    return null;
  }
}


public Image getFullImage(int f)
{
  try
  {
    return fotogramas[f].fotogramas[0];
  }
  catch(Exception e)
  {
    System.out.println("gfxManager.getFullImage: exception = "+f);
    return null;
  }
}


}
