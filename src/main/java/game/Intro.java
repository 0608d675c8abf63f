/*
 * Plays the animated title intro frame by frame, keeping all its state in static fields. init
 * loads the logo images and lays them out for the screen size, reset clears the off-screen buffer
 * and rewinds the counters, and each paint call advances one step. Four coloured triangles fly in
 * with a perspective projection and brighten as they come. When a triangle passes its depth limit,
 * its logo piece is stamped into the buffer for good. After a delay, the full logo is revealed
 * into the buffer in strips while a foreground image slides across it. init must run before reset,
 * and release drops every image.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Intro
{

  static int FONDO_WIDTH, FONDO_HEIGHT;

  static int cont = 0, esperaReset = 40;

  static int LOGOX;
  static int LOGOY;
  static int LOGO_RIGHT;
  static int LOGO_WIDTH;
  static int LOGO_HEIGHT;

  static int logoFgAnimXDeIni;
  static int logoFgAnimX;

  static int logoFgAnimVel = 8;

  /**
   * Each row holds the three model-space x coordinates of one triangle's vertices; y below is laid
   * out the same way.
   */
  static int[][] x = {{-1248, 128, -1344}, { 1696, 1216,  288}, { 1376, -320, 1216}, {-2240, -1344, -448}};
  static int[][] y = {{-1920,-1408, -896}, {-1184, -224,-1248}, { 1312,  576,  -96}, {  384, -736,  544}};


  static int[] zIni = {2500, 2500, 2500, 2500};
  static int[] z =      {2500, 2500, 2500, 2500};

  /**
   * Start delays counted up each frame: triangle i starts 10*i frames after the first, and 1000
   * marks a triangle as finished.
   */
  static int[] esperaTriIni = {0, -10,-20,-30};
  static int[] esperaTri =    {0, -10,-20,-30};

  static int[] screenX = new int[x[0].length];
  static int[] screenY = new int[x[0].length];

  /**
   * Top-left offsets where each finished triangle's logo piece is drawn into the buffer.
   */
  static int[] xPictureTri = {50, 66,61,42};
  static int[] yPictureTri = {33, 39,52,46};

  // Color del triangulo.
  static int[][] triColor = {{4,150,209},{220,51,69},{242,207,63},{66,159,91}};

  /**
   * Brightness on a 0 to 1024 scale; each colour channel is multiplied by it and shifted right by
   * 10.
   */
  static int[] ilumIni = {150,150,150,150};
  static int[] ilum =   {150,150,150,150};

  static int centerx;
  static int centery;

  static Image buffer;
  static Image logoImage;
  static Image[] logoParts;
  static Image LOGO_FG;


  public static void init(int wpantalla, int hpantalla)
  {
    try
    {
      FONDO_WIDTH = wpantalla;
      FONDO_HEIGHT = hpantalla;

      logoParts = new Image[4];

      buffer = Image.createImage(FONDO_WIDTH, FONDO_HEIGHT);

      logoImage = Image.createImage("/mlogol.png");
      logoParts[0] = Image.createImage("/mlogo1.png");
      logoParts[1] = Image.createImage("/mlogo2.png");
      logoParts[2] = Image.createImage("/mlogo3.png");
      logoParts[3] = Image.createImage("/mlogo4.png");
      LOGO_FG = Image.createImage("/mlogoFg.png");

      LOGO_WIDTH = logoImage.getWidth();
      LOGO_HEIGHT = logoImage.getHeight();

      // The logo sits 80% of the free width from the left; a 128-wide screen and a 48-wide logo
      // give 64.
      LOGOX  = ((FONDO_WIDTH-LOGO_WIDTH) * 80 / 100);
      LOGOY  = (FONDO_HEIGHT * 55 / 100);
      LOGO_RIGHT = LOGOX+ LOGO_WIDTH;

      centerx=(FONDO_WIDTH>>1);
      centery=(FONDO_HEIGHT* 42 / 100);

    }
    catch (IOException e) {e.printStackTrace();}

    System.out.println("Intro first inited");
  }


  public static boolean reset()
  {
    buffer.getGraphics().setColor(0x000000);
    buffer.getGraphics().fillRect(0,0,FONDO_WIDTH, FONDO_HEIGHT);


    cont = 0;

    // The foreground starts a full image width left of the logo, so it slides in from outside.
    // logoFgAnimXDeIni tracks the left edge of the next strip to reveal.
    Intro.logoFgAnimX = Intro.LOGOX;
    Intro.logoFgAnimXDeIni = logoFgAnimX;
    Intro.logoFgAnimX -= Intro.LOGO_FG.getWidth();

    // Copying the start values back lets the triangles replay after each reset.
    System.arraycopy(esperaTriIni, 0, Intro.esperaTri, 0, Intro.esperaTri.length);
    System.arraycopy(ilumIni, 0, Intro.ilum, 0, Intro.ilum.length);
    System.arraycopy(zIni, 0, Intro.z, 0, Intro.z.length);


    System.out.println("Intro inited");

    return true;
  }


  public static void paint(Graphics g)
  {
    // Nothing is drawn before init or after release.
    if (logoParts == null) return;

    int toLogoFgAnim = 0;
    int animateLogoFg = 0;
    boolean drawLogoFg = false;

    cont++;

    final Graphics b = buffer.getGraphics();

    // Revela el logo en el buffer una franja por frame.
    if (cont >= esperaReset && logoFgAnimX < Intro.LOGO_RIGHT)
    {
      // The whole logo is drawn clipped to an 8-pixel column, so the buffer keeps the part
      // revealed so far. The reveal starts on call 40 and stops once the foreground passes
      // LOGO_RIGHT.
      b.setClip(logoFgAnimXDeIni, Intro.LOGOY, logoFgAnimVel, Intro.LOGO_HEIGHT);
      b.drawImage(logoImage, Intro.LOGOX, Intro.LOGOY, Graphics.TOP | Graphics.LEFT);
      logoFgAnimX += logoFgAnimVel;
      logoFgAnimXDeIni += logoFgAnimVel;
      // The foreground is clipped to where it overlaps the logo: its left edge is clamped to LOGOX
      // and its right edge to LOGO_RIGHT.
      toLogoFgAnim = Math.max(logoFgAnimX, Intro.LOGOX);
      animateLogoFg = Math.min(logoFgAnimX + Intro.LOGO_FG.getWidth(), Intro.LOGO_RIGHT) - toLogoFgAnim;
      drawLogoFg = true;
    }

    g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);

    if (drawLogoFg)
    {
      g.setClip(toLogoFgAnim, Intro.LOGOY, animateLogoFg, Intro.LOGO_HEIGHT);
      g.drawImage(LOGO_FG, Intro.logoFgAnimX, Intro.LOGOY, Graphics.TOP | Graphics.LEFT);
      g.setClip(0, 0, FONDO_WIDTH, FONDO_HEIGHT);
    }


    for (int i=0;i<esperaTri.length;i++)
    {
      // The post-increment counts the delay up. A triangle draws once its counter has reached
      // zero, and stops when it is marked 1000.
      if ((esperaTri[i]++)>=0 && esperaTri[i] < 1000)
      {
        final int[] xti = x[i];
        final int[] yti = y[i];
        int cont5 = (z[i]*z[i]) >> 10;


        for (int idx=xti.length - 1; idx >= 0; idx--)
        {
          // Squares are shifted right by 10 to keep the sums in int range. For x=128, y=0, z=2500
          // the denominator is 16+6103=6119, giving a screen offset of 860*128/6119 = 17.
          int denom = (((xti[idx]*xti[idx]) >> 10) + ((yti[idx]*yti[idx]) >> 10) + cont5);
          screenX[idx] = centerx+ ((860*xti[idx])/denom);
          screenY[idx] = centery + ((860*yti[idx])/denom);
        }

        int iluminacion=ilum[i];
        // Each channel is colour times brightness over 1024; blue 209 at brightness 150 gives 30.
        g.setColor(0xFF000000+((((triColor[i][0]*iluminacion)>>10)<<16)+
                               (((triColor[i][1]*iluminacion)>>10)<<8)+
                               ((triColor[i][2]*iluminacion)>>10)));

        g.fillTriangle(screenX[0],screenY[0],screenX[1],screenY[1],screenX[2],screenY[2]);
        iluminacion += 50;

        if (iluminacion > 1024)
          iluminacion = 1024;

        ilum[i] = iluminacion;
        // Depth grows by 200 per frame, so going from 2500 to past 9200 takes 34 frames.
        // Brightness hits its cap of 1024 after 18 frames.
        z[i] += 200;

        if (z[i]>9200)
        {
          esperaTri[i] = 1000;
          b.setClip(0, 0, FONDO_WIDTH, FONDO_HEIGHT);
          // The piece goes into the buffer, so it stays on screen after its triangle stops. The y
          // offset shifts it by half the difference between 128 and the screen height.
          b.drawImage(logoParts[i], xPictureTri[i],yPictureTri[i] - ((128-FONDO_HEIGHT)>>1), Graphics.TOP | Graphics.LEFT);
        }
      }
    }
  }


  public static void release()
  {
    logoParts[0] = logoParts[1] = logoParts[2] = logoParts[3] = LOGO_FG = null;

    logoImage = null;
    buffer = null;
    logoParts = null;
  }
}
