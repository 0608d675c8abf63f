package game;

/**
 * Updates every particle and removes the inactive ones in place. The index advances only when
 * nothing was removed, so the element that shifts into slot i is not skipped.
 */
class ParticleList extends DrawableList 
{
    public ParticleList(GameCanvas canvas) { super(canvas); }
    
    public void update() {
        int i=0;
        
        while (i<items.size()) 
        {
            ParticleSprite p=(ParticleSprite)items.elementAt(i);
            p.update();
            if (!p.active) removeAt(i);
            else i++;
        }
    }
    
}
