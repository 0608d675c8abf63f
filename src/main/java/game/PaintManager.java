/*
 * Draws every screen of the game, choosing in paint what to draw from game.timeline: intro, menus,
 * text pages, records, level transition, gameplay and loading. Most screens start with paintStars.
 * It scrolls the level background and, when layered is set, moves four colour bands of point
 * stars. Much of the screen state lives in static fields, such as text pages, typewriter counters,
 * record-entry indices and cloud positions. The paint calls advance this state themselves, so
 * every repaint also steps the animations. setLoading stores progress and forces an immediate
 * repaint.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PaintManager
{

GameCanvas game;

Image background  =null;
int backgroundHeight  =0;
boolean scrolling                   =false;
int  multiplyBackground=0;
int  step               =1;
double scrollBackgroundY;
double scrollVelocity;

boolean layered  =  false;
/**
 * The stars are split evenly over the four starColor bands, 25 each, by initStars and paintStars.
 */
static  int STAR_COUNT          =100;

 /**
  * stars holds x and stars2 holds y for each star. The last* arrays keep the spawn point a star
  * returns to when it leaves the screen.
  */
 double[] stars =new  double[STAR_COUNT];
 double[] lastStars=new  double[STAR_COUNT];
 double[] stars2=new  double[STAR_COUNT];
 double[] lastStars2=new  double[STAR_COUNT];

 double[] starVelocity=new  double[STAR_COUNT];


/**
 * One colour cycle per star band, stepped by the frame count; the brighter bands cycle through
 * more shades.
 */
static int[][][] starColor=  {
                              {{125,105,135} },
                              {{125,115,135} , {145,135,155}, {165,155,175}, {145,135,155} },
                              {{165,155,175} , {185,175,195}, {205,195,215},{225,215,235},{205,195,215},{185,175,195} },
                              {{255,255,255}, {245,235,255},{225,215,235},{205,195,215},{185,175,195},{205,195,215},{225,215,235},{245,235,255} }
                             };


 static int TEXT_INTRONIVEL_INIT_X=23;
 static int TEXT_INTRONIVEL_INIT_Y=30;

public static int loadingTextWidth;


/**
 * Zero-based page shown by paintList, ten lines per page.
 */
static int   textPage =0;

static int   contNivel=0;
int   ctlWidth;
int   ctlHeight;

/**
 * yLine is the current line of level text in paintCambioPhase; xWin and yWin are the typewriter
 * cursor of paintPreludi.
 */
static int   yLine=0;
static int   xWin=TEXT_INTRONIVEL_INIT_X;
static int   yWin=TEXT_INTRONIVEL_INIT_Y;

static boolean isLoading=true;
static int   valNivel   =0;


static int blinkContNivel =0;
static boolean blinkNivel =false;
public static int pageCount=0;

static String text=null;
/**
 * Character counter shared by paintPreludi and paintCambioPhase, so it carries over between those
 * screens unless it is reset.
 */
static int   cuentaTexto=0;

/**
 * Row of the record table being edited and the last character shown of its name.
 */
static int recordIndex;
static int recordCharIndex;
static int[] charStep=new int[6];


public String message="NONE";
public int menuSelection=0;
public int menuItemCount=6;
SpinningPolygon hud;

Sprite arrows;

int upArrowFrame;
int downArrowFrame;

/**
 * nubesX, nubesYObjetivo, nubesY and nubesV are parallel arrays indexed by phase %
 * Config.nubeImages.length, so they need at least that many entries.
 */
static final int[] nubesX={0, 38-9, 82-9, 111-9, 82-9};
static final int[] nubesYObjetivo   ={48, 39-9, 66-9, 76-9, 66-9 };





/**
 * Current cloud heights; they start at 0 and sink toward nubesYObjetivo on the transition screen.
 */
static  double[] nubesY     =new double[nubesYObjetivo.length];
static  final double[] nubesV       = {0.75, 0.75, 0.60,0.60, 0.60};


public void loadBackground()
{
  try
  {
    releaseBackground();
    // The level index wraps over the available backgrounds, so later levels reuse them in order.
    background=game.gfxManager.loadImage(Config.fondos[game.levelIndex%Config.fondos.length]);
    backgroundHeight=background.getHeight();
    System.gc();
  }
  catch (Exception e)
  {
    System.out.println("Exception PaintManage.setGameBackground");
    e.printStackTrace();
  }
}


public static void releaseObject(Object ref)
{
  ref=null;
  System.gc();
}


public void releaseBackground()
{
  if (background!=null) PaintManager.releaseObject(background);
  background=null;
}

/**
 * Restarts the background at its top edge; positive dV moves it down by that much each painted
 * frame.
 */
public void startScroll(double dV)
{
  scrolling = true;
  scrollBackgroundY            = 0;
  scrollVelocity               = dV;
}


public PaintManager(GameCanvas nuevoGame)
{
  game          = nuevoGame;
  // All layout works on a fixed 128 by 128 area.
  ctlWidth       = 128;
  ctlHeight       = 128;

  hud = new SpinningPolygon(game);

  menuSelection=0;
}


public void initStars()
{
  int j=0;

  for (int i=0 ; i<starColor.length ; i++)
  {
    for (int x=0;x<STAR_COUNT/starColor.length ;x++)
    {
      // Las x dependen del aspect ratio.
     stars[j]        = game.random.nextDouble() * ctlWidth;
      lastStars[j]= stars[j];
      stars2[j]       = game.random.nextDouble() * ctlHeight;
      lastStars2[j]=stars2[j];

      // Band i moves 0.1 + 0.6*i pixels per frame: 0.1, 0.7, 1.3 and 1.9, so the brighter bands
      // move faster.
      starVelocity[j] = 0.1 + 0.6 * i;

      j++;
    }
  }


}


private void paintStars(Graphics g, boolean modeStars1)
{
  g.setClip(0,0,128,128);

  if (background!=null)
  {
    if (scrolling)
    {
     // Two copies cover the wrap. The upper one fills the gap once the image has moved down, and
     // the lower one draws while its top is still on screen.
     if (scrollBackgroundY>0)
         g.drawImage(background,0, (int)(scrollBackgroundY-backgroundHeight), Graphics.LEFT | Graphics.TOP);


     if (scrollBackgroundY<128)
         g.drawImage(background,0, (int)scrollBackgroundY, Graphics.LEFT | Graphics.TOP);


      scrollBackgroundY+=scrollVelocity;

      // Subtracting instead of zeroing keeps the fraction: with height 200, y 199.5 and velocity
      // 1, the next y is 0.5.
      if (scrollBackgroundY>=backgroundHeight)
      {
          scrollBackgroundY-=backgroundHeight;
      }
    }
  }
  else
  {
    System.out.println("paintManager.paint_StarsAndFondo");
  }


  if (layered)
  {
  int c=0;
  int parteStar=STAR_COUNT/starColor.length;

  for (int i=0 ; i<starColor.length ; i++)
  {
      // Index (frameCount/2 + i) modulo the cycle length changes the shade every two frames,
      // offset per band.
      PaintManager.setRgbColor(g,starColor[i][((game.frameCount>>1)+i)%(starColor[i].length)]);

   // pintar continuamente una parte del espectro de colores.
    for (int j=c ; j<(i+1)*parteStar ; j++)
    {
      g.drawLine((int)stars[j],(int)stars2[j],(int)stars[j],(int)stars2[j]);

      // Movimiento en Y.
      stars2[j]+=starVelocity[j];

      // In this mode stars also drift sideways away from the centre line. A star leaving either
      // side restarts at its spawn point.
      if (modeStars1==true)
      {
        if (stars[j]>ctlWidth/2)
        {
          stars[j]+=starVelocity[j];
        }
        else
        {
         stars[j]-=starVelocity[j];
        }


        // Salida por los bordes.
        if  ( (stars[j]<0)|| (stars[j]>ctlWidth) )
        {
          stars[j]=lastStars[j];
          stars2[j]   =lastStars2[j];
        }
      }

      // A star passing the bottom goes back to the top at its original x.
      if (stars2[j]>ctlHeight) // Reset al generarse.
      {
       stars2[j]   =0;
        stars[j]=lastStars[j];
      }
    }

    c=(i+1)*parteStar;

  }
  }

   else
   {
     // Without layered, only the band colours are set and no stars are drawn.
     for (int i=0 ; i<starColor.length ; i++)
     {
       PaintManager.setRgbColor(g,starColor[i][((game.frameCount>>1)+i)%(starColor[i].length)]);
     }
   }
}



public static void setRgbColor(Graphics g, int[] colores)
{
  g.setColor(colores[0],colores[1],colores[2]);
}


private void paintHUD(Graphics g)
{
 hud.draw(g);

}


public void paint(Graphics g)
{
  if (g == null) return;

  // Any timeline without a case, such as 3 or 8, draws nothing.
  switch (game.timeline)
  {
    case 0:
    paintHall(g);
    break;

    case 1:
    paintMenu(g);
    return;

    case 2:
    paintGame(g);
    return;

    case 4:
    paintRecord(g);
    return;

    case 5:
    paintCambioPhase(g);
    return;

    case 6:
    paintPreludi(g);
    return;

    case 7:
    paintList(g, Config.aboutPages, "Creditos");
    return;

    case 9:
    paintNewRecord(g);
    return;

    case 10:
    break;

    case 11:
    paintOptionsMenu(g);
    return;

     case 12:
     paintTitleMenu(g);
     return;

     case 13:

     Intro.paint(g);
      return;

     case 14:
     paintList(g, Config.helpPages, "Ayuda");
     return;

     default:
     return;
  }

  // Los estados 0 y 10 pintan ademas la barra de carga.
  paintLoadingBar(g);
}


private void paintList(Graphics g, String[] text, String titl)
{
  int    startY         = 27;
  int    dyLine         =9;
  int    pageNumberY =118;


    paintStars(g, false);

    paintHeader(g, titl);

    for (int i = textPage *10 ; i<10+textPage *10 && i<text.length; i++)
    {
      Config.gameFont.drawStringCentered(g, text[i],64,startY+(i-textPage *10)*dyLine);
    }

  // Page number
  Config.gameFont.drawStringCentered(g, "- "+(textPage +1)+" -",64,pageNumberY);

}


private void paintTitleMenu(Graphics g) // Title de eleccin nuevo menu - Nuevo juego o continuar partida.
{
  // The first phrase is centred vertically, the third sits bottom-left and the second is
  // right-aligned at the bottom.
  Config.gameFont.drawStringCentered(g, Config.FASES[0], 64, (128-Config.gameFont.getLineHeight())/2);
  Config.gameFont.drawString(g, Config.FASES[2],0,128-Config.gameFont.getLineHeight()  );

  Config.gameFont.drawString(g, Config.FASES[1], 128-Config.gameFont.measureWholeString(Config.FASES[1]),128-Config.gameFont.getLineHeight() );

}




private void paintOptionsMenu(Graphics g)
{
  paintStars(g, false);

  paintHeader(g, "Opciones");

  int textx =  25;
  int texty =  44;
  int valuex=77;
  int dy    =  12;
  int coorx =  96;
  int coory =  texty-4;
  int ancho  =  21;
  int izquierda = 65;
  int centrox   = 129;
  int altura  =  72;
  int distX   =  74;

  for (int i=0 ; i< Config.optionNames.length ; i++)
  {
    Config.gameFont.drawString(g, Config.optionNames[i], textx, texty+i*dy);

    String ValueOption=null;

    // Only options 0 to 2 have a value; any further option passes null as its value.
    switch (i)
    {
      case 0:
      if (SoundManager.playing)
       ValueOption=Config.OPCmenuSound[0];
      else
       ValueOption=Config.OPCmenuSound[1];
      break;


      case 1:
      // The volume is shown in steps of 20, so volume 100 shows 5.
      ValueOption=""+(game.musicPlayer.volume/20);
      break;

      case 2:
      ValueOption=""+game.lives;
      break;
    }

    Config.gameFont.drawString(g, ValueOption, valuex, texty+i*dy);
  }

  // The selector moves dy pixels down per selected item, next to the value column.
  g.drawImage(game.gfxManager.getImage(Config.SELECTOR), coorx, coory+menuSelection*dy, Graphics.LEFT | Graphics.TOP);

}




private void paintHeader(Graphics g, String nameTitle)
{
  Config.gameFont2.drawStringCentered(g, nameTitle, 64, 8);
}


private void paintPreludi(Graphics g)
{
  // Stars are painted only before the first letter. Later calls add one character on top of what
  // is already drawn, so the earlier letters stay.
  if (cuentaTexto==0)
      paintStars(g, false);

  // Escribe el texto letra a letra, una por frame.
  if (cuentaTexto<text.length())
  {
    if (text.charAt(cuentaTexto)!='\n')
    {
      Config.gameFont.drawChar( g, text.charAt(cuentaTexto), xWin, yWin);
      xWin+=Config.gameFont.getCharWidth( text.charAt(cuentaTexto) );
    }
    else
    {
      xWin=TEXT_INTRONIVEL_INIT_X;
      yWin+=12;
    }

    cuentaTexto++;
  }
  else
    game.waitingInput=false;
}


private void paintRecord(Graphics g)
{
  int contar=0;

int fw=0 ;
int i;

 // The widest name sets where the score column starts.
 for (i=0 ; i<Config.recordNames.length ; i++)
{
  int fw2=Config.gameFont.measureCharArray(Config.recordNames[i]);

  if (fw<fw2)
  fw=fw2;
}


  int startY    =36;
  int interli   =1;
  int dxrecord  =36;
  int startX    =dxrecord+10+fw;
  int dyChar    =10;

  paintStars(g, false);

  paintHeader(g, "Records");


try
{
  // Eight rows are drawn, so recordNames and puntuaciones need at least eight entries; otherwise
  // the catch logs the row that failed.
  for (i=0 ; i<8 ; i++)
  {
    contar=i+1;
    String textiRecord=""+contar+".";

    Config.gameFont.drawCharArray(g, Config.recordNames[i], dxrecord, startY + i*dyChar);
    // The rank is right-aligned to end one pixel before the name.
    Config.gameFont.drawString(g, textiRecord, dxrecord-interli-Config.gameFont.measureWholeString(textiRecord) , startY + i*dyChar);
    Config.gameFont.drawString(g, ""+Config.puntuaciones[i], startX, startY + i*dyChar);
  }
}
catch(Exception excp)
{
  System.out.println("paintManager.paint_record = "+i);
  excp.printStackTrace();
}

}



private void paintCambioPhase(Graphics g)
{
  int nivelY=97;
  int textY=107;
  int markX=116;
  int markY=115;
  int dyLine=3;
  int dyHorror=3;
  int pausa=dyHorror*6;
  int count=Config.nubeImages.length;

  paintStars(g, true);

  // Nube del nivel actual: baja hasta su posicion final.
  if ( (int)nubesY[game.levelIndex%count]<nubesYObjetivo[game.levelIndex%count] )
    nubesY[game.levelIndex%count]+=nubesV[game.levelIndex%count];
  else
    layered=false;

  // The current level's cloud is drawn at its current height. Once it reaches its target, layered
  // is switched off.
  g.drawImage(game.gfxManager.getImage(Config.nubeImages[game.levelIndex%count]), nubesX[game.levelIndex%count], (int)nubesY[game.levelIndex%count], Graphics.LEFT | Graphics.TOP);

    // Pintar nubes minimizadas.
    if ((game.levelIndex-1)%count>=0 && (int)nubesY[(game.levelIndex-1)%count]<117)
    {
      // The previous level's cloud keeps sinking until y 117. On level 0 the index is -1, since
      // Java keeps the sign in %, so the test skips it.
      nubesY[(game.levelIndex-1)%count]+=nubesV[(game.levelIndex-1)%count];

      g.drawImage(game.gfxManager.getImage(Config.nubeImages[(game.levelIndex-1)%count]), nubesX[(game.levelIndex-1)%count], (int)nubesY[(game.levelIndex-1)%count], Graphics.LEFT | Graphics.TOP);
    }


    g.drawImage(game.gfxManager.getImage(Config.LINETEXT), 0, 128, Graphics.BOTTOM | Graphics.LEFT);


    // After every line of the level text has been shown, the level number takes its place.
    if (yLine >= Config.vecTrechos[game.levelIndex].length)
    {
      Config.gameFont2.drawStringCentered(g, "Nivel", 64, 97);
      Config.gameFont.drawStringCentered(g, " "+(game.levelIndex+1), 64, 107);
    }
    else
    {
      cuentaTexto++;

      // The line grows by one letter every three calls, stays whole for a pause, then gives way;
      // for a 10-letter line, the next line starts on call 49.
      if (cuentaTexto/dyHorror > Config.vecTrechos[game.levelIndex][yLine].length() )
      {
        if ((cuentaTexto-(Config.vecTrechos[game.levelIndex][yLine].length()*dyHorror)) > pausa)
        {
          yLine++;
          cuentaTexto = 0;
        }
        else
        {
        Config.gameFont.drawStringCentered(g, Config.vecTrechos[game.levelIndex][yLine], 64, 107);
        }
      }
      else
      {
        int ancho03=Config.gameFont.measureWholeString(Config.vecTrechos[game.levelIndex][yLine]);

        Config.gameFont.drawStringRange(g, Config.vecTrechos[game.levelIndex][yLine], 0, (cuentaTexto/dyHorror), 64- ancho03/2, 107);
      }
    }


    // The counter runs from 0 to 16, so the marker toggles every 17 calls.
    if (blinkContNivel > 15)
    {
      blinkContNivel=0;
      blinkNivel=!blinkNivel;
    }
    else
      blinkContNivel++;



    if (blinkNivel)
    {
      // The marker is red on the last life and green otherwise.
      if (game.player.lives<=1)
        g.setColor(255, 0, 0);
      else
        g.setColor(0, 255, 0);

        g.fillRect(116, 116, 3, 1);
      g.fillRect(117, 115, 1, 3);
    }

}



public void paintLoadingBar(Graphics g)
{
  if (isLoading)
  {
    PaintManager.setRgbColor(g,Config.loading);
    // The bar is one pixel high on the bottom row, with a width of 12 per progress step.
    g.fillRect(0, 127, valNivel, 1);
  }

  else
  {
    String texto    ="...";
    // centerX is the right edge of a loadingTextWidth-wide span centred on 128, so the dots follow
    // the centred word.
    int    centerX=((128+loadingTextWidth)/2);
    setRgbColor(g, Config.fondoColor );

   g.fillRect(0,0,128,128);
    Config.gameFont2.drawString(g,"Cargando",(128-loadingTextWidth)/2, 64);
    Config.gameFont.drawString(g,texto, centerX, 64);
  }
}


public void setLoading(int prog, boolean isLoadingG)
{
  isLoading=isLoadingG;

  // In loading mode the progress is stored times 12; step 11 gives 132, the value paintHall waits
  // for before asking for a key.
  if (isLoadingG)
    valNivel=12*prog;
  else
    valNivel=prog;

  // serviceRepaints blocks until the paint has run, so the progress shows even while loading keeps
  // this thread busy.
  game.repaint();
  game.serviceRepaints();
}


public void paintHall(Graphics g)
{
  try
  {
    g.drawImage(game.gfxManager.getImage(Config.AVISO), 0, 0, Graphics.LEFT | Graphics.TOP);
    paintHUD(g);

    if  ((valNivel>=132) && (Config.gameFont!=null))
    {
      Config.gameFont.drawStringCentered(g,"Pulsa una tecla",64,127-Config.gameFont.getLineHeight());
    }
  }

  catch(Exception exc)
  {
    System.out.println("paintManager.paint_aviso: exception");
  }
}

public void paintMenu(Graphics g)
{
  paintStars(g, true);

  g.drawImage(game.gfxManager.getImage(Config.LINETEXT), 0, 128, Graphics.BOTTOM | Graphics.LEFT);

      int yText=95;
      int dy=1;

  Config.gameFont2.drawStringCentered(g, Config.menuOpciones[menuSelection],64,yText);

  arrows.frame=upArrowFrame;
  arrows.x=64;
  // The arrows sit one pixel above and below the text, offset by the arrow sprite's width.
  arrows.y=yText-dy-arrows.width;
  arrows.paint(g);

  arrows.frame=downArrowFrame;
  arrows.y=yText+dy+Config.gameFont2.getLineHeight()+arrows.width;
  arrows.paint(g);

  paintHUD(g);
}


public void paintGame(Graphics g)
{
  paintStars(g, false);

  game.shots.paint(g);

  game.spawner.paint(g);

  game.player.paint(g);

  // Pintar las naves enemigas.
  game.particles.paint(g);


  if (game.player!=null)
  {
    int dDibu=12;
    int dFila=14;
    int borde=1;
    int bordeY=2;

    int Zpinta=Config.LifeShip;
    Image img=game.gfxManager.getImage(Zpinta);

    int iZ=0;
    // Lives are drawn five per row, with rows 14 pixels apart; life 7 goes to column 2 of row 1,
    // at x 25 and y 16.
    for (int i=0 ; i<game.player.lives ; i++)
    {
      iZ=i%5;

      g.drawImage(img, (dDibu*iZ)+borde, bordeY+(i/5)*dFila, Graphics.LEFT | Graphics.TOP);
    }

    g.setFont(Config.gameFont1);
    // The score and the level number sit on two rows right of their labels drawn below.
    g.drawString(""+(game.player.score), 89, 14, Graphics.LEFT | Graphics.TOP);
    g.drawString(""+(game.levelIndex+1), 89, 2, Graphics.LEFT | Graphics.TOP);


  Config.gameFont.drawString(g, Config.HUDitems[1],63, 4);
  Config.gameFont.drawString(g, Config.HUDitems[0],63, 16);
  }


  hud.draw(g);

}


public void paintNewRecord(Graphics g)
{
  paintStars(g, false);

  int Y=40;

    Config.gameFont.drawStringCentered(g, Config.ETIQUETA_TITLE_RECORD[0],64,Y);

    Config.gameFont.drawStringCentered(g, ""+Config.puntuaciones[recordIndex],64,Y+Config.gameFont.getLineHeight());

    Y=75;

     int  X=40;

      // The label is followed by name characters 0 to recordCharIndex. An index past the name
      // throws, is logged, and leaves the line undrawn.
      String text    =Config.ETIQUETA_TITLE_RECORD[1];
      int i=0;

      try
      {
        // Shows the name up to the letter currently being entered, recordCharIndex.
        for ( ; i<=recordCharIndex ; i++)
          text=text+Config.recordNames[recordIndex][i];

        Config.gameFont.drawString(g, text,X,Y);
      }
      catch (Exception exception)
      {
        System.out.println("recordIndex = "+recordIndex+", i ="+i);
      }
}

}
