/*
 * Owns the live enemies and runs a timeline: loadSteps takes a schedule of alternating delays and
 * pattern indexes, update counts down and calls spawnWave for each due pattern, and in formation
 * phase 0 it picks which hovering enemies dive and sometimes adds a LaserEnemy. moveAll drifts the
 * formation origin that enemies read as spawnX/spawnY, ticks every actor and removes inactive
 * ones, and checkCollision matches TimedShot entries in game.shots against enemies. Actors added
 * through addEntity get this spawner as their spawner, which Enemy needs for home positions and
 * firing.
 */
package game;

import java.util.Vector;

class EnemySpawner extends DrawableList {

  /**
   * Read as delay, pattern index, delay, pattern index and so on; stepIndex points at the next
   * unread entry.
   */
  int[] steps;
  int stepIndex, stepCountdown;

  int phase;
  double spawnX, spawnY;
  int waveCount;

  double driftSpeed;
  double shotInterval;
  int shotTimer;

  public EnemySpawner(GameCanvas game){
    super(game);
  }

  /**
   * Clears current entities and reads the first delay, so a schedule must start with a delay.
   */
  public void loadSteps(int[] schedule){
    clear();
    steps = schedule;
    stepIndex = 0;
    stepCountdown = steps[stepIndex++];
  }

  /**
   * Kind 0 builds a formation, kind 1 sends a list of types along one path, and kind 2 spawns a
   * single enemy. In kind 0, points[0] counts tank-bird-bird groups and every later triple is
   * type, target x, target y, so waveCount = (length - 1)/3, e.g. 10 entries give 3 enemies.
   */
  public void spawnWave(Pattern w) {
    switch(w.kind){
      case 0:
        int first = items.size();
        try{
          phase = 0;
          // Each kind 0 wave resets formation state: origin at (64, 64) drifting 1 per tick, and
          // the first dive pick after 120 ticks.
          waveCount = (w.points.length -1)/3;
          spawnX = 64d;
          spawnY = 64d;
          driftSpeed = 1d;
          shotTimer = 120;
          shotInterval = 60;

          // The next points[0]*3 entries from this index must be tank, bird, bird triples in that
          // order. Any other order throws ClassCastException, which the catch below handles.
          int currentCount = items.size();
          int xIndex = game.random.nextInt() & 1; // random start side
          for(int i = 0; i < waveCount; i++) {
            Enemy e = null;
            int enemyType = w.points[(i*3) + 1];
            // The first half of the wave takes one entry path and the second half the other,
            // xIndex choosing which comes first; e.g. waveCount 6 with xIndex 0 gives path 0 for i
            // 0 to 2 and path 1 for i 3 to 5. A waveCount of 1 divides by zero here, and an
            // unknown type leaves e null; both exceptions reach the catch below.
            int pathIndex = ((i /( (waveCount) /2)) + xIndex) & 1;
            switch(enemyType){
              case 0:
                e = new BonusSprite2(w.xs[pathIndex], w.ys[pathIndex], game, w.headings[pathIndex], w.scale, w.points[(i*3) + 2], w.points[(i*3) + 3], 0); 
              break;
              case 1:
                e = new Bird(w.xs[pathIndex], w.ys[pathIndex], game, w.headings[pathIndex], w.scale, w.points[(i*3) + 2], w.points[(i*3) + 3], 0); 
              break;
              case 2:
                e = new Tank(w.xs[pathIndex], w.ys[pathIndex], game, w.headings[pathIndex], w.scale, w.points[(i*3) + 2], w.points[(i*3) + 3], 0); 
              break;
              case 3:
                e = new BonusSprite(w.xs[pathIndex], w.ys[pathIndex], game, w.headings[pathIndex], w.scale, w.points[(i*3) + 2], w.points[(i*3) + 3], 0);
              break;
            }          
            e.followPath(w.paths[pathIndex],0d);
            // Each enemy enters w.type ticks after the previous one, since age must count up to 0
            // before it acts or shows.
            e.age = -(i*w.type);          
            addEntity(e);
          }
          // add wings to tank: each tank is followed by its two birds
          while (currentCount < first + (w.points[0]*3) ) {
            Tank t = (Tank)items.elementAt(currentCount++);            
            t.leftWing = (Bird)items.elementAt(currentCount++);
            t.rightWing = (Bird)items.elementAt(currentCount++);
            t.leftWing.partner = t;
            t.rightWing.partner = t;            
          }
          // Leaves the switch on success; only an exception reaches the fall-through into kind 1.
          break;
        }catch (Exception e){
          e.printStackTrace();
          items.setSize(first);
        }
        // on failure the partial wave is dropped and spawned from the type list
      case 1:
        // Kind 1 gives every listed type path 0 with approach 1, so each follows the path, shoots
        // at the player and deactivates at its end; phase 1 turns off the formation logic in
        // update.
        phase = 1;
        for (int i = 0; i < w.types.length; i++){
          Enemy e2 = null;
          switch (w.types[i]) {
            case 0:
              e2 = new BonusSprite2(w.xs[0], w.ys[0], game, w.headings[0], w.scale, 0d, 0d, 1);
            break;
            case 1:
              e2 = new Bird(w.xs[0], w.ys[0], game, w.headings[0], w.scale, 0d, 0d, 1);
            break;
            case 2:
              e2 = new Tank(w.xs[0], w.ys[0], game, w.headings[0], w.scale, 0d, 0d, 1);
            break;
            case 3:
              e2 = new BonusSprite(w.xs[0], w.ys[0], game, w.headings[0], w.scale, 0d, 0d, 1);
            break;         
          }
          e2.followPath(w.paths[0],0d);
          e2.age = -i*w.type;
          addEntity(e2);
        }
      break;
      case 2:
        phase = 1;
        // Kind 2 spawns one enemy of type countA with approach w.count: for counts of 2 or more it
        // appears at a random x above the top, heading 225, otherwise at the pattern's first spawn
        // point.
        double spawnx = game.random.nextDouble()*128d;
        double spawny = -50f;
        double spawndir = 225d;
        Enemy e = null;
        if (w.count < 2){
          spawnx = w.xs[0];
          spawny = w.ys[0];
          spawndir = w.headings[0];
        }
        switch (w.countA) {
          case 0:
            e = new BonusSprite2(spawnx, spawny, game, spawndir, w.scale, 0d, 0d, w.count);
          break;
          case 1:
            e = new Bird(spawnx, spawny, game, spawndir, w.scale, 0d, 0d, w.count);
          break;
          case 2:
            e = new Tank(spawnx, spawny, game, spawndir, w.scale, 0d, 0d, w.count);
          break;
          case 3:
            e = new BonusSprite(spawnx, spawny, game, spawndir, w.scale, 0d, 0d, w.count);
          break;      
        }
        if (w.paths[0] != null){
          e.followPath(w.paths[0], 0d);
        }
        e.age = 0;
        addEntity(e);
      break;
    }
  }
  
  public void addEntity(Actor a) {      
      a.spawner = this;
      add(a);
  }

  /**
   * A delay d spawns the next pattern on update d + 1, because the countdown triggers only when it
   * first reaches -1; e.g. delay 0 spawns on the next update. A negative delay read here keeps the
   * countdown below -1, so nothing more is read, and checkCollision then returns true once no
   * items remain.
   */
  public void update() {
    if(--stepCountdown < 0) {
      if(stepCountdown == -1) {
        Pattern w = Config.patterns[steps[stepIndex++]];
        spawnWave(w);
        stepCountdown = steps[stepIndex++];
      }
    }
    int state = 0;// checkpoint for the error text
    try{
      switch (phase) {
        case 0:
          int count = items.size();
          if(count > 0) {
            Enemy e;
            // With three or fewer left, every hovering enemy is sent to dive at once.
            if(count <= 3) {
              for(int i = 0; i < count; i++) {
                Actor item = (Actor)items.elementAt(i);
                if (item instanceof Enemy){
                  e = (Enemy)item;                
                    switch (e.state) {
                      case 0:
                        state = 1;
                        e.assignTarget(e);
                        state = 2;                        
                      break;
                    }
                }
              }
            }
            else{
              // With more left, one random item is picked whenever the timer runs out; the
              // interval starts at 60 and shrinks 7% per pick down to 20, giving timers of 60, 55,
              // 51 and so on.
              if (--shotTimer < 0) {
                shotTimer = (int)shotInterval;
                shotInterval = Math.max(shotInterval*0.93, 20d);
                Actor chosen = null;
                while (chosen == null) {
                  int index = Math.abs(game.random.nextInt() % items.size());
                  chosen = (Actor)items.elementAt(index);
                }
                if (chosen instanceof Enemy){
                  e = (Enemy)chosen;
                  // Birds tied to a tank dive only through that tank, which takes both wings
                  // along; lone birds and other hovering types dive on their own.
                  if ((e.type != 1)&&(e.state == 0)){
                    state = 3;
                    e.assignTarget(e);
                    state = 4;
                  } else if (e.type == 1) {
                      Bird b = (Bird)e;
                      if (b.partner == null) {
                        if (b.state == 0) {
                          state = 5;
                          b.assignTarget(b);
                          state = 6;
                        }
                      } else {
                        Tank t = b.partner;
                        if (t.state == 0) {
                          state = 7;
                          t.assignTarget(t);
                          state = 8;
                        }
                      }
                    }
                }
              }
            }
            // The laser chance is 1 in noiseFrequency per update: the base falls by 50 per level
            // from 10000 to 100 and is divided by 20 minus the enemy count, at least 1; e.g. level
            // index 10 with 10 enemies gives 9500/10 = 950.
            int noiseFrequency = Math.max(10000 - (game.levelIndex*50), 100);
            // minimum interval, never 0
            noiseFrequency = Math.max(noiseFrequency / Math.max(20-count, 1), 100);
            if (game.random.nextInt() % noiseFrequency == 0) {
              addEntity(new LaserEnemy(game));
            }

          }
        break;
      }
    }catch(Exception e){
      // Any exception in the phase logic is shown through the renderer message with the checkpoint
      // reached, and the update carries on next tick.
      game.renderer.message = "enemigos.update() = " + state + " timeline = " + game.timeline;
    }
  }

  /**
   * In formation phase the origin bounces between x 24 and 104; the loop advances i only when the
   * actor stays, so a removal does not skip the next actor.
   */
  public void moveAll() {
    switch (phase) {
      case 0:
        spawnX += driftSpeed;
        if((spawnX > 104d) || (spawnX < 24d)) {
          driftSpeed = -driftSpeed;
        }
    }
    for(int i = 0; i < items.size(); ) {
      Actor a = (Actor)items.elementAt(i);
      a.tick();
      if(a.active == false) {
        removeAt(i);
        continue;
      }
      i++;
    }
  }

  /**
   * Only actors with positive age can be hit, and only by TimedShot entries. The first hit kills
   * the actor and the shot and ends the check, so at most one enemy dies per call. Returns true
   * only when no items are left and the schedule countdown is negative.
   */
  public boolean checkCollision() {
    int count = items.size();
    if(count > 0) {         
      Rect player = game.player.hitBox;
      for(int i = 0; i < count; i++) {
        Actor a = (Actor)items.elementAt(i);
        if(a.age > 0) {          
          Rect hitbox = a.copyBox();
          Vector effects = game.shots.items;
          for (int j = 0; j < effects.size(); j++){
            Object effect = effects.elementAt(j);
            if (effect instanceof TimedShot) {
              MovingSprite p = (MovingSprite)effect;
                if (hitbox.intersects(p.copyBox())) {
                  a.die();
                  p.deactivate();
                  return false;
                }
            }
          }
        }
      }
    }
    else if(stepCountdown < 0) {
      return true;
    }
    return false;
  }
}
