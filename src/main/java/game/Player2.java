/*
 * The player's ship: update reads held keys to move within the 128-pixel field, tilt the sprite
 * and fire TimedShot entries, or in state 1 slides the ship up from below to floorY. checkHits
 * tests the refreshed hitBox against live enemies and against Shot and Streak entries in
 * game.shots, and loseLife spawns an explosion, takes a life and resets the ship. paint draws an
 * animated shield band under the sprite and blinks while blinkTimer runs down, which also suspends
 * checkHits. Starting lives, speed and fire delay come from Config.waveTable columns chosen by
 * game.lives.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Player2 extends CarrierSprite {
  int lives;
  int score;
  double speed;
  /**
   * Static, so shared by all instances; paint counts it down, so the blink lasts 60 paint calls.
   */
  public static int blinkTimer = 0;
  
  int state = 1;// 0 = playing, 1 = entering from below
  int ticks;
  short skin = 0;
  int tilt = 0;
  static int shotDelay;

  int fireCooldown = 0;

  Image shield;
  int shieldWidth;
  int shieldHalfHeight;
  int shieldHalfWidth;
  int quarterHeight;

  Rect hitBox;

  double floorY = 128d;
  /**
   * Start position for the entry slide, which moves up 4 per tick.
   */
  double startY = 151.51020408163268;
  
  public Player2(GameCanvas game) {
    super(0d, 0d, 0, Config.playerFrames, game.gfxManager.getFullImage(Config.playerIndex), game, Config.imageFrames[Config.playerIndex], Config.playerHitBox, true);
    setScore(0);

    // The column counts back from the end of the row, so game.lives must be from 1 to the row
    // length; e.g. a 3-entry row with game.lives 3 uses column 0.
    setLives(Config.waveTable[2][Config.waveTable[2].length - game.lives]);

    speed = Config.waveTable[0][Config.waveTable[2].length - game.lives];

    // Static, so the most recently built Player2 sets the delay used by every instance.
    shotDelay = (int)(Config.waveTable[1][Config.waveTable[2].length - game.lives] * 0.2612244897959184);

    shield = game.gfxManager.getImage(Config.shieldIndex);
    shieldWidth = shield.getWidth();
    shieldHalfHeight = shield.getHeight()/2;
    shieldHalfWidth = shieldWidth/2;
    quarterHeight = shieldHalfHeight/2;
    // floorY now equals the lowest y that update's vertical clamp allows, so play starts at the
    // bottom of the allowed range.
    floorY -= shieldHalfHeight;
  }

  public void resetPosition() {
    x = 64;
    
    reset();
  }

  /**
   * Restarts the blink and the entry slide with the centre frame; refreshing hitBox keeps
   * checkHits from testing the old position.
   */
  public void reset() {
    blinkTimer = 60;
    state = 1;
    y = startY;

    sequence = 0;
    frame = 2;
    ticks = 0;
    hitBox = copyBox();
  }

  /**
   * Returns true only when lives drops below 0, and then leaves the ship unreset; at lives 0 the
   * ship resets and play continues.
   */
  public boolean loseLife() {
    game.particles.add(new ParticleSprite(x, y, 0, Config.explosionFrames, game.gfxManager.getFullImage(Config.particleIndex), game, Config.imageFrames[Config.particleIndex], 0d, 0d, 1, true));
    addLives(-1);
    if(lives >= 0) {
      reset();
      return false;
    }
    return true;
  }
  
  public void setLives(int value) {
    lives = value;
  }
  
  public void setScore(int s) {
    score = s;
  }
  
  /**
   * Pushes the score to the high score table whenever it passes the static HighScores.score.
   */
  public void addScore(int increment) {
    score += increment;
    if(HighScores.score < score) {
      game.highScores.setScore(score);
    }
  }

  public void addLives(int increment) {
    lives += increment;
  }

  public void update() {
    ticks++;
    if(state == 0) {
      int horizontalInput = 0;
      int verticalInput = 0;
      // keys: 6 right, 4 left, 2 up, 8 down, 5 fire
      if (game.isKeyHeld(6, false)){
        horizontalInput++;
      }
      if (game.isKeyHeld(4, false)){
        horizontalInput--;
      }
      if (game.isKeyHeld(2, false)){
        verticalInput--;
      }
      if (game.isKeyHeld(8, false)){
        verticalInput++;
      }      

      // Tilt eases 1 per tick back toward 0 without horizontal input and otherwise moves 1 per
      // tick, clamped to plus or minus 6; 2 + tilt/3 then picks frames 0 to 4, e.g. tilt -4 gives
      // frame 1.
      if (horizontalInput == 0){//return to default
        if (tilt < 0) {
            tilt++;
        }
        else if (tilt > 0) {
            tilt--;
        }            
      }
      else{
        tilt += horizontalInput;
        if (tilt < -6) {
            tilt = -6;
        }
        else if (tilt > 6) {
            tilt = 6;
        }
      }
      frame = 2 + (tilt/3);

      // Diagonal input moves speed on both axes; x is clamped by the sprite's half width and y by
      // the shield's half height.
      x += horizontalInput*speed;
      y += verticalInput*speed;
      x = Math.max(x, halfWidth);
      x = Math.min(x, 128 - halfWidth);
      y = Math.max(y, shieldHalfHeight);
      y = Math.min(y, 128 - (shieldHalfHeight));

      // Holding fire shoots once every shotDelay + 1 ticks, since the cooldown counts down one per
      // tick before the next check.
      if (fireCooldown == 0) {
        if(game.isKeyHeld(5, false)) {
          // From level index 17 on, the loop runs once with i = 5, firing a pair at x - 4 and x +
          // 4 instead of one centre shot.
          if (game.levelIndex >= 17 ) {
            for (int i = 5; i < 10; i += 5) {
              game.shots.add(new TimedShot (x-i+1, y - 5, 0, Config.shotFrames, game.gfxManager.getFullImage(Config.shotIndex), game, Config.imageFrames[Config.shotIndex], Config.shotHitBox, 0d, -18d, 2));
              game.shots.add(new TimedShot (x+i-1, y - 5, 0, Config.shotFrames, game.gfxManager.getFullImage(Config.shotIndex), game, Config.imageFrames[Config.shotIndex], Config.shotHitBox, 0d, -18d, 2));
            }
          } else {
            game.shots.add(new TimedShot (x, y - 5, 0, Config.shotFrames, game.gfxManager.getFullImage(Config.shotIndex), game, Config.imageFrames[Config.shotIndex], Config.shotHitBox, 0d, -18d, 2));
          }
          fireCooldown = shotDelay;
        }
      }
      else {
        fireCooldown--;
      }
    } else {
      // State 1 ignores input and moves the ship up until it is at or above floorY, then play
      // begins.
      if(y > floorY) {
        y -= 4;
      }
      else {
        state = 0;
      }
    }
  	hitBox = copyBox();
  }

  public void paint(Graphics g) {
   // While blinking, frames with bit 1 of frameCount clear skip drawing, so the ship shows for two
   // frames and hides for two.
   if(blinkTimer > 0) {
     blinkTimer--;
     if((game.frameCount & 0x00000002) == 0) {
       return;
     }
   }
   if (active){
    if(g != null) {
      // The clip shows one half-height band. Shifting the image by shieldHalfHeight every 2 frames
      // alternates between two stacked frames.
      g.setClip((int)(x-shieldHalfWidth), (int)(y+quarterHeight), shieldWidth, shieldHalfHeight);
      g.drawImage(shield, (int)(x-shieldHalfWidth), (int)(y+quarterHeight - ((ticks >>> 1 & 1)*shieldHalfHeight)), Graphics.TOP|Graphics.LEFT);
      super.paint(g);  
    }
  	}
  }

  // returns 0 = no hit, 1 = hit, 2 = no lives left
  public int checkHits() {
    // Enemy contact is checked before shots, and the first hit of any kind returns at once, so one
    // call costs at most one life. The touched enemy's die runs, which for Bird and Tank also adds
    // their score.
    if (state == 0) {
      if(blinkTimer == 0) {
        Vector b = game.spawner.items;
        int count = b.size();
        for (int i = 0; i < count; i++) {
          Actor t = (Actor) b.elementAt(i);
            if(t.age > 0) {
              if (hitBox.intersects(t.copyBox())) {
                t.die();
                if(loseLife()) {
                  return 2;
                }
                return 1;
              }
            }
        }
        b = game.shots.items;
        for (int i = 0; i < b.size(); i++){
          Object effect = b.elementAt(i);
          // Shot entries are deactivated on contact and Streak entries killed, each tested with
          // its own box.
          if (effect instanceof Shot) {
            MovingSprite p = (MovingSprite)effect;
            if (hitBox.intersects(p.copyBox())) {
              p.deactivate();
              if(loseLife()) {
                return 2;
              }
              return 1;
            }
          } else if (effect instanceof Streak) {
            Streak p = (Streak)effect;
            if (hitBox.intersects(p.bounds())) {
              p.kill();            
              if(loseLife()) {
                return 2;
              }
              return 1;
            }
          }
        }
      }
    }
    return 0;
  }
}
