/*
 * Runs the startup loading steps in order: images, background and scrolling, then both fonts, then
 * Config.init. Each stage reports progress through renderer.setLoading with steps 2, 5 and 6. Each
 * failure is printed rather than thrown, so the caller always returns normally.
 */
package game;

import java.io.IOException;

class Loader 
{
    GameCanvas game;
    
    public Loader(GameCanvas canvas) 
    {
        game=canvas;
    }
    
    public void run()
    {
        try 
        {
            System.out.println("inicio del loader");
            if (game!=null && game.running)
            {
                game.gfxManager.loadImages(0,false);
                game.timeline=0;
                game.renderer.loadBackground();
                game.renderer.layered=true;
                game.renderer.startScroll(0.5);
                game.renderer.setLoading(2,true);
            }

            try 
            {
                Config.gameFont=BitmapFont.
                        loadFromResource(game.gfxManager.loadImage(Config.firstFontImage),
                        Config.fontPaths[0]);
                
                Config.gameFont2=BitmapFont.
                        loadFromResource(game.gfxManager.loadImage(Config.secondFontImage),
                        Config.fontPaths[1]);
                
                // Needs gameFont2 loaded first, and every char of the word must be mapped in that
                // font.
                PaintManager.loadingTextWidth=Config.
                        gameFont2.measureWholeString("Cargando");
                
                game.renderer.setLoading(5,true);
            } 
            catch (IOException ex) 
            {
                System.out.println("font loading error = "+ex.getMessage());
            }

            Config.init();
            game.renderer.setLoading(6,true);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Drops the canvas reference once loading is finished.
        game=null;
        System.out.println("fin del loader");
    }

}
