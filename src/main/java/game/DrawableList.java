package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

abstract class DrawableList
{
  GameCanvas game;      // Reference to main game object
  /**
   * Starts with room for 20 items and grows by 20.
   */
  Vector items = new Vector(20, 20); // List of Sprite objects (ships, etc)


  // Constructor
  public DrawableList(GameCanvas nuevoGame)
  {
    game = nuevoGame;
  }

  // Add a sprite to the list
  public void add(Object obj)
  {
    items.addElement(obj);
  }


  // Remove the sprite at a specific list index position
  public void removeAt(int iSprite)
  {
    // Later items shift down one index.
    items.removeElementAt(iSprite);
  }


  public void clear()
  {
    items.removeAllElements();
  }


  public void dispose()
  {
    items.removeAllElements();
    // The list cannot be used after dispose.
    items=null;
  }

  // Paint all sprites in the list
  public void paint(Graphics g)
  {
    // This only guards against changes made by code that also synchronizes on items.
    synchronized (items) // Make sure items is not changed during paint
    {
      for (int i=0 ; i< items.size() ; i++)
      {
        ((Sprite)items.elementAt(i)).paint(g);
      }
    }
  }
}
