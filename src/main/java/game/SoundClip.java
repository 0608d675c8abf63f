/*
 * Pairs a media Player with a flag for whether it is loaded.
 */
package game;

import javax.microedition.media.Player;

class SoundClip
{
  boolean loaded=false;
  Player player;
}
