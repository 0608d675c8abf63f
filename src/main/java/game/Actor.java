/*
 * Base for spawned enemies: tick advances age and runs the subclass's think only while active,
 * paint hides the actor while age is negative, and die leaves an explosion particle and clears
 * active so the owning list can drop it.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

abstract class Actor extends CarrierSprite {
 
  /**
   * Spawners set this negative to stagger entries; tick still counts it up each active frame, and
   * the actor shows and acts once it reaches 0.
   */
  int age = 0;// <0 = waiting for entrance

  public EnemySpawner spawner;
  public int type;
  
  public Actor(double x, double y, int sequence, int[][] animations, Image skin, GameCanvas game, int frmCount, Rect hitBox, boolean vertical) {
    super(x, y, sequence, animations, skin, game, frmCount, hitBox, vertical);
  }
  
  public void paint(Graphics g) {
    if(age >= 0) {
      super.paint(g);
    }
  }

  public void tick() {
    if (active) {
          age++;
          think();
    }
  }
  
  public abstract void think();

  public void die(){
    game.particles.add(new ParticleSprite(x, y, 0, Config.actorExplosionFrames, game.gfxManager.getFullImage(Config.particleIndex), game, Config.imageFrames[Config.particleIndex], 0d, 0d, 1, true));
    active = false;
  }
}
