/*
 * Shared movement and firing for enemies. The constructor's approach becomes mode: mode 1 only
 * runs a path, mode 2 only chases the player, mode 3 only falls straight down, and each
 * deactivates the enemy when that behaviour ends. Other modes step through phase and state: enter
 * on a path (state 2), glide to a home slot (state 3), hover there (state 0), then dive on a new
 * path (state 2) into a chase (state 1) and, after leaving the bottom, return home. Home positions
 * are offsets from spawner.spawnX/spawnY, so spawner must be set before aimHome, approachHome,
 * hover or tryShoot run.
 */
package game;

import javax.microedition.lcdui.Image;

abstract class Enemy extends Actor {

  int mode;
  /**
   * 0 hover, 1 chase, 2 path, 3 returning home; selects both the movement think runs and the
   * animation shown.
   */
  int state;
  /**
   * 0 until the first wander, then 1; decides what think does when a path or home approach ends.
   */
  int phase = 0;

  double heading;
  double speed;
  double targetX, targetY;

  // firing
  int fireInterval;
  int fireTimer;

  // path following
  int pathIndex;
  int pathCounter;
  double turnRate;
  /**
   * Null while no path is active; stepPath clears it when it reads the end marker.
   */
  double[] path2;
  double pathOffset;

  // position relative to the spawner
  double homeX, homeY;  
  double velX, velY;

  /**
   * Fraction of the horizontal gap to the player added to velX on each chase tick.
   */
  double drag = 0.009d;
  // hover
  double wobbleAngle;
  double wobbleSpeed;
  double wobbleAmp;

  public Enemy(double x, double y, GameCanvas game, int frmCount, double dir, double m, double x2, double y2,
  int[][] frames, Image image, Rect hitBox, int approach, boolean vertical) {
    super(x, y, 0, frames, image, game, frmCount, hitBox, vertical);
    heading = dir;
    speed = m;
    targetX = x2;
    targetY = y2;
    mode = approach;
    // Approach 2 starts chasing at once, with the starting velocity set by dash.
    if (approach == 2) {
      dash();
    }
  }

  /**
   * Counter 0 makes the next stepPath read the first segment immediately.
   */
  public void followPath(double[] points, double headingOffset) {
    path2 = points;
    pathOffset = headingOffset;
    pathIndex = 0;
    pathCounter = 0;
    state = 2;
  }

  public void think() {
    // Staggered entrants do nothing until their age counts up to 0.
    if(age < 0) {
      return;
    }

    switch (mode) {
      case 1:
        if(!stepPath()) {
          active = false;
        }
      break;
      case 2:    
        if(!chase()) {
          active = false;
        }
      break;
      case 3:
          if(!descend()) {
            active = false;
          }
      break;
      default:
      switch (phase) {
        case 0:
          switch (state) {
            case 2:
              if(!stepPath()) {
                aimHome();
              }
            break;
            case 3:
              if (!approachHome()) {
                wander();
                speed *= 0.6d;
              }
            break;
          }
        break;

        case 1:
          switch (state) {
            case 0:
              hover();
            break;
            case 1:
              if(!chase()) {              
                retreat();
              }
            break;
            case 2:
              if(!stepPath()) {
                dash();
              }
            break;
            case 3:
              if (!approachHome()) {
                wander();
              }
            break;
        }
      break;
    }
  }
    // Hovering enemies animate on even frames only; any other state shows a heading frame,
    // heading/11.25 mapping [0, 360) onto frames 0 to 31, e.g. 90 degrees gives frame 8.
    if (state == 0) {
      if((game.frameCount & 0x00000001) == 0){
        nextFrame();
      }
    }
    else {
      sequence = 0;
      frame = (int)(heading / 11.25);
    }
  }

  /**
   * Converts the current position to spawner-relative home coordinates and sets a constant
   * velocity that reaches the target in time = distance / speed ticks, plus a turn rate that
   * brings heading to 270 over the same ticks. For example, heading 90 gives angleTarget 180,
   * which fails both tests, so turnRate = -180/time. Exceptions here are caught and printed,
   * leaving state at 3.
   */
  public void aimHome() {
    state = 3;

    try {
        homeX = x-spawner.spawnX;
        homeY = y-spawner.spawnY;
      double time = Math.sqrt((targetX - homeX)*(targetX - homeX) + (targetY - homeY)*(targetY - homeY)) / speed;
      if(time > 0) {
        velX = (targetX - homeX)/time;
        velY = (targetY - homeY)/time;
      } else {    System.out.println("division por 0");  }
      double angleTarget = 270d-heading;
      if(Math.abs(angleTarget) < 180) {
          turnRate = angleTarget / time;
      }
      else if(Math.abs(angleTarget - 360) < 180) {
          turnRate = (angleTarget - 360) / time;
      }
      else {
        turnRate = -angleTarget / time;
      }
    } catch (Exception e) {
       System.out.println("aCasita");
		}
  }

  /**
   * Heads horizontally toward the player's side at full speed with a downward velocity of 3; chase
   * then adjusts velX and grows velY.
   */
  public void dash() {
    state = 1;
    if(game.player.x > x) {
      velX = speed;
    }
    else {
      velX = -speed;
    }
    velY = 3;
  }

  /**
   * Sends the given leader, not this enemy, down path 2 when the player is level with it or to its
   * right, or path 3 when to its left, with a 180 degree heading offset; a null leader is ignored,
   * so Tank can pass a missing wing.
   */
  public void assignTarget(Enemy leader) {
    if (leader != null){
      int destinationPath = 2;
      if(game.player.x < leader.x) {
        destinationPath = 3;
      }
      leader.followPath(Config.paths[destinationPath], 180d);
    }
  }  

  /**
   * One wrap keeps heading in [0, 360) for steps smaller than 360; e.g. 355 + 10 gives 5.
   */
  public void turn(double angle) {
            heading += angle;
            if(heading < 0) {
              heading += 360;
          }
            else if(heading >= 360) {
                heading -= 360;
            }   
  }

  /**
   * Starts the hover at a random wobble angle and a speed of 6 to 16 degrees per tick, with zero
   * amplitude so hover eases the wobble in.
   */
  public void wander() {
    state = 0;
    phase = 1;
    
    sequence = 1;
    frame = 0;
    wobbleAngle = (360d * game.random.nextDouble());
    wobbleSpeed = (6d + (10d * game.random.nextDouble()));
    wobbleAmp = 0;
  }

  /**
   * Runs once a chase passes the bottom edge: the enemy jumps up by a fixed amount and then aims
   * home from there.
   */
  public void retreat() {
    y -= 130.6122448979592;
    aimHome();
  }

  // path entries are pairs of distance and turn; a non-positive distance ends the path
  public boolean stepPath() {
    if(path2 != null) {
      pathCounter--;
      if(pathCounter < 0) {
        double distance = path2[pathIndex++];
        if(distance > 0d) {
          pathCounter = (int)(distance / speed);
          turnRate = path2[pathIndex++] * speed;
        }
        else {
          path2 = null;
          return false;
        }
      }
      // A pathOffset of 180 runs the path with both axes reversed.
      double dir = (heading+pathOffset)*SpinningPolygon.degToRad;
      x += Math.cos(dir) * speed;
      y -= Math.sin(dir) * speed;
            
      turn(turnRate);
            
      if(mode == 1) {
        faceTarget();
      }
    }
    return true;
  }

  /**
   * Moves the home offset by the fixed velocity until both axes are within one step of the target,
   * then snaps to it and returns false. Position is rebuilt from the spawner origin each tick, so
   * the enemy follows the drifting formation.
   */
  public boolean approachHome() {
    boolean veredicto = true;
    if((Math.abs(targetX - homeX) <= Math.abs(velX)) &&
        (Math.abs(targetY - homeY) <= Math.abs(velY)))
        {
            homeX = targetX;
            homeY = targetY;
            veredicto = false;
        }
        else {
            homeX += velX;
            homeY += velY;
        }
    x = homeX+spawner.spawnX;
    y = homeY+spawner.spawnY;
    turn(turnRate);
    return veredicto;
  }

  /**
   * Amplitude grows 0.1 per tick up to 4, reached after 40 ticks; the different angle multipliers
   * on x and y make a looping path around home.
   */
  public void hover() {
    wobbleAngle += wobbleSpeed;
    wobbleAmp = Math.min(wobbleAmp + 0.1d, 4d);
    
    x = (homeX+spawner.spawnX) + (wobbleAmp * Math.cos((wobbleAngle*1.18) * SpinningPolygon.degToRad));
    y = (homeY+spawner.spawnY) - (wobbleAmp * Math.sin((wobbleAngle*.9) * SpinningPolygon.degToRad));
  }

  /**
   * Steers velX toward the player by drag times the gap with 2% damping, clamped to plus or minus
   * speed, while velY grows 1% per tick; e.g. a 50-pixel gap adds 0.45 per tick. Heading turns at
   * most 6 degrees per tick toward the player, and false is returned once below 128 + halfHeight.
   */
  public boolean chase() {
    double difX = ((game.player.x - x) * drag);
    velX = (velX * 0.98) + difX;
    velX = Math.min(velX, speed);
    velX = Math.max(velX, -speed);
    velY *= 1.01;
    x += velX;
    y += velY;

    double difY = game.player.y - y;
    double difWorldX = x - game.player.x;

    // Distance to the player; at 0 neither turning nor firing happens this tick.
    double flechita = Math.sqrt((difWorldX*difWorldX) + (difY*difY));
    // turn toward
    if(flechita > 0) {
      double dir = (difY / flechita);
      double dir2 = (difWorldX / flechita);
      // Screen y grows downward, so the heading toward the player is -asin(dir), mirrored about
      // 90 when the player is to the left.
      double dirFinal = (-Math.asin(dir)/SpinningPolygon.degToRad);
      if(dir2 > 0) {
        dirFinal = 180d - dirFinal;
      }
      if(dirFinal < 0) {
        dirFinal += 360d;
      }
      // Wrapping to [-180, 180] takes the shorter way round; e.g. target 10 from heading 350 gives
      // -340, then 20.
      double angleTarget = dirFinal-heading;
      if(angleTarget > 180d) {
        angleTarget = angleTarget - 360d;
      }
      if(angleTarget < -180d) {
        angleTarget = angleTarget + 360d;
      }
      turn(Math.max(Math.min(angleTarget, 6d), -6d));
      tryShoot(difWorldX, difY, flechita);
    }
    
    if(y > (128d+halfHeight)) {
      return false;
    }
    return true;
  }
  
  /**
   * Falls speed pixels per tick, trying to fire at the player, until past 128 + halfHeight.
   */
  public boolean descend() {
    y += speed;
    
    faceTarget();
  
    if(y > (128d+halfHeight)) {
      return false;
    }
    return true;
  }

  protected void faceTarget() {
    double distanceY = game.player.y - y;
    double distanceX = x - game.player.x;

    tryShoot(distanceX, distanceY, Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)));
  }

  /**
   * Fires only when more than 50 away and more than 60 above the player. Each shot shortens the
   * next interval by 6 minus the spawner's item count, at least 2, down to 10. The local speed is
   * a divisor: the missile moves min(4 + distance/40, 12) / difficulty pixels per tick toward the
   * player, e.g. 6/difficulty at distance 80.
   */
  protected void tryShoot(double distanceX, double distanceY, double distance) {
    if(distance > 50) {
      if(y < (game.player.y-60)) {
        fireTimer--;
        if(fireTimer < 0) {
          fireTimer = fireInterval;
          fireInterval = Math.max((fireInterval - (Math.max((6 - spawner.items.size()), (2)))), 10);
          double speed = distance / Math.min(4d+(distance/40d), 12d) * game.difficulty;
          game.shots.add(new Shot(x, y, 0, Config.missileFrames, game.gfxManager.getFullImage(Config.missileIndex), game, Config.imageFrames[Config.missileIndex], Config.missileHitBox, -distanceX/speed, distanceY/speed, 1));
        }
      }
    }
  }
}
