package game;

import javax.microedition.lcdui.Image;

/**
 * A plain holder. fotogramas stays null until something assigns it.
 */
class SpriteSet {

  boolean ready = false;
  boolean mirror = false;
  Image[] fotogramas;
}
