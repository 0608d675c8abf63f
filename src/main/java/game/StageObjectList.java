package game;

import javax.microedition.lcdui.Graphics;

/**
 * Holds moving sprites and streaks. update ticks or advances each item and removes finished ones
 * without skipping the next item, and paint draws every item under the items lock.
 */
class StageObjectList extends DrawableList 
{
    public StageObjectList(GameCanvas game) 
    {
        super(game);
    }
    
    public void update() {
        for (int i=0; i<items.size(); ) {
            Object obj=items.elementAt(i);
            
            if (obj instanceof MovingSprite) {
                MovingSprite sprite=(MovingSprite)obj;
                sprite.tick();
				
                if (!sprite.active) removeAt(i);
                else i++;
            } else {
                Streak streak=(Streak)obj;
                streak.advance();
                if (!streak.alive) removeAt(i);
                else i++;
            }
        }
    }
    
    public void paint(Graphics g) 
    {
        // Holding the items monitor keeps code that synchronizes on items from changing the list
        // during drawing.
        synchronized (items) 
        { 
            for (int i=0; i<items.size(); i++) 
            {
                Object obj=items.elementAt(i);
                if (obj instanceof Sprite) ((Sprite)obj).paint(g);
				else if (obj instanceof Streak) ((Streak)obj).paint(g);
            }
        }
    }
}
