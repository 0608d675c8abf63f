package game;

import javax.microedition.lcdui.Image;

/**
 * A plain holder. frames stays null until something assigns it.
 */
class SpriteSet {

  boolean ready = false;
  boolean mirrored = false;
  Image[] frames;
}
