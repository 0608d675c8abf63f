/*
 * The MIDlet entry point. startApp creates and initialises the GameCanvas once, starts a thread
 * that runs the game loop at maximum priority, and shows the canvas; later calls only show it
 * again. pauseApp flags a key bit during one timeline state. exitGame stops the game, releases it
 * through destroyApp, then tells the platform it is finished.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class galazer extends MIDlet implements Runnable 
{
        public Thread gameThread;
        GameCanvas game;
        /**
         * Prevents a resume after pause from building a second canvas and thread.
         */
        boolean started=false;
        
        public void initGame() 
        {
            System.out.println("MIDlet init, start");
            if (!started)
            {
                game=new GameCanvas(this);
                game.init();
                started=true;
                gameThread=new Thread(this);

                if (gameThread!=null) gameThread.start();
                
            }

            Display.getDisplay(this).setCurrent(game);
            System.out.println("MIDlet init, stop");
        }
        
        public void startApp() 
        {
            System.out.println("MIDlet startApp, start");
            initGame();
            System.out.println("MIDlet startApp, stop");
        }
        
        public void run() 
        {
            System.out.println("MIDlet run, start");
            if (game!=null) 
            {
                // gameThread is assigned before start, so it is already set when run begins.
                gameThread.setPriority(Thread.MAX_PRIORITY);

                game.run();
            }
            System.out.println("MIDlet run, fin");
        }

        public void stopGame() 
        {
            System.out.println("Applet stop, inicio");

            if (game!=null) game.stop();
            System.out.println("Applet stop, fin");
        }

        public void pauseApp() 
        {
            // When timeline is 2, sets bit 10 (value 1024) of the shared keyState and leaves the
            // other bits alone.
            if (game.timeline==2) 
                GameCanvas.keyState|=1<<10;
        }
    
        public void exitGame() 
        {
            try 
            {
                // Stops the loop and frees resources before notifyDestroyed. Any exception is only
                // logged.
                stopGame();
                destroyApp(true);
                notifyDestroyed();

            } catch (Exception ex) {
                System.out.println("game.exit");
            }
        }

        public void destroyApp(boolean unconditional) 
        {
            System.out.println("Applet destoy, inicio");

            // After the first call game is null, so a repeated destroyApp does nothing.
            if (game!=null) 
            {
                game.destroy();
                game=null;
                // Emptying the cache slots drops their references so System.gc can reclaim them.
                for (int i=0; i<Config.imageCache.length; i++) 
                    Config.imageCache[i]=null;
                
                for (int i=0; i<Config.spriteCache.length; i++) 
                    Config.spriteCache[i]=null;

                System.gc();
            }
            System.out.println("Applet destroy, fin");
        }

}
