/*
 * Runs the game on the thread that calls run, once init has built the managers: an intro, asset
 * loading and a wait for any key, then a loop of main menu and level play until running is
 * cleared. timeline records the current screen and is rewritten at each step, while paint hands
 * drawing to the PaintManager. Key presses arrive on the event thread through keyPressed as bits
 * in the static keyState. The game thread reads and consumes them through isKeyHeld, nextKeyBit
 * and pollAnyKey, and both sides lock GameCanvas.class. The menu and level loops aim for 70 ms per
 * frame.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas
{
    public int state;
    /**
     * Cleared by stop and destroy; run, playMenuLoop, runMenu and the level loop in playLevels
     * check it to end.
     */
    boolean running;
    Thread gameThread;
    volatile Loader loader;
    boolean paused;
    /**
     * Set by showEnding before it waits; while the ending text is up, that wait lasts until this
     * turns false.
     */
    boolean waitingInput;
    MIDlet midlet;
    HighScores highScores;
    int lives;
    /**
     * Set at the start of each game from lives, multiplied by 0.96 after each finished level;
     * BonusSprite2 scales its fire interval by it.
     */
    double difficulty;
    int frameCount;
    /**
     * Current screen: -1 before the intro, 13 intro, 0 startup loading, 1 main menu, 2 playing, 12
     * paused, 5 level intro, 10 loading, 4 credits, 6 ending, 7 about pages, 14 help pages, 9 name
     * entry, 11 options. hideNotify and keyReleased act only at 2, and the exit entry works only
     * at 1.
     */
    int timeline;
    int levelIndex;
    GfxManager gfxManager;
    SoundManager musicPlayer;
    PaintManager renderer;
    Player2 player;
    ParticleList particles;
    EnemySpawner spawner;
    StageObjectList shots;
    // one bit per key, set on press and cleared when consumed
    static volatile short keyState;
    Random random;
    /**
     * showEnding sets this false while its text is shown, which switches its first wait from key 5
     * to waitingInput.
     */
    private boolean introDone;
    
    public GameCanvas(final MIDlet midlet) {
        this.state = 0;
        this.running = false;
        this.paused = false;
        this.waitingInput = true;
        this.lives = 3;
        this.frameCount = 0;
        this.timeline = -1;
        this.levelIndex = 0;
        this.random = new Random();
        this.introDone = true;
        this.midlet = midlet;
        this.setFullScreenMode(true);
    }
    
    /**
     * Builds every manager and list that run, the menus and the level loop use, so it must be
     * called before run. Of the methods here, only paint checks renderer for null.
     */
    public void init() {
        System.out.println("Game init, inicio");
        this.highScores = new HighScores();
        this.highScores.reset();
        this.gfxManager = new GfxManager(this, this.midlet, "/gfxs/", Config.imageFiles, Config.imageFrames);
        this.musicPlayer = new SoundManager(this.midlet, "/sfxs/", Config.soundNames);
        this.renderer = new PaintManager(this);
        this.renderer.initStars();
        this.particles = new ParticleList(this);
        this.spawner = new EnemySpawner(this);
        this.shots = new StageObjectList(this);
        System.out.println("Game init, fin");
    }
    
    private void showIntro() {
        try {
            // A failure of Intro.init is only logged; reset, the wait loop and release still run.
            Intro.init(128, 128);
        }
        catch (Exception ex) {
            System.out.println("game.screenIntro(): exception");
        }
        Intro.reset();
        this.timeline = 13;
        long currentTimeMillis = System.currentTimeMillis();
        // This loop spins without sleeping and ends only once Intro.cont reaches 80. It repaints
        // at most every 25 ms.
        while (Intro.cont < 80) {
            if (System.currentTimeMillis() - currentTimeMillis > 25L) {
                this.repaint();
                currentTimeMillis = System.currentTimeMillis();
            }
        }
        Intro.release();
    }
    
    /**
     * When the canvas is hidden during play it sets 1 << 10 (0x400), the star key's bit that
     * isKeyHeld(11) reads, so the level loop opens the pause screen on its next frame. Sound stops
     * on any screen.
     */
    protected void hideNotify() {
        if (this.timeline == 2) {
            GameCanvas.keyState |= 1 << 10;
        }
        this.musicPlayer.stopAll();
    }
    
    public void run() {
        System.out.println("Game run, start");
        this.showIntro();
        this.running = true;
        this.gameThread = Thread.currentThread();
        this.timeline = 0;
        this.repaint();
        this.loader = new Loader(this);
        if (this.loader != null) {
            // The loader runs on this thread, so its loading finishes before the sound preload
            // below.
            this.loader.run();
        }
        else {
            this.stop();
        }
        this.renderer.setLoading(10, true);
        this.musicPlayer.preload(0, this.musicPlayer.maxSounds);
        this.renderer.setLoading(11, true);
        this.musicPlayer.enable();
        this.musicPlayer.play(0);
        // Discards keys pressed during loading, so the loop below waits for a fresh press of any
        // key, polling every 70 ms.
        isKeyHeld(-1, true);
        while (!isKeyHeld(-1, true)) {
            try {
                Thread.sleep(70L);
            }
            catch (Exception ex) {}
        }
        // levelIntro releases image group 6 and sets renderer.arrows to null, so each pass loads
        // the groups and rebuilds the arrows sprite before the menu shows.
        while (this.running) {
            this.gfxManager.releaseImages(0);
            this.gfxManager.loadImages(1, false);
            this.gfxManager.loadImages(6, false);
            this.renderer.arrows = new Sprite(0.0, 0.0, 0, Config.arrowFrames, this.gfxManager.getImage(Config.arrowsImage), this, Config.imageFrames[Config.arrowsImage], true);
            this.playMenuLoop(0);
            this.playLevels();
        }
        this.gameThread = null;
        this.loader = null;
        System.out.println("Game run, stop");
    }
    
    /**
     * Only clears the flag; each loop that checks running ends at its next check.
     */
    public void stop() {
        System.out.println("Game stop");
        this.running = false;
    }
    
    /**
     * Afterwards the lists are null and running is false, so nothing that uses spawner, particles
     * or shots may run again.
     */
    public void destroy() {
        Config.release();
        this.running = false;
        this.spawner.clear();
        this.particles.clear();
        this.shots.clear();
        this.spawner = null;
        this.particles = null;
        this.shots = null;
        this.loader = null;
        System.gc();
        System.out.println("Game destroy");
    }
    
    /**
     * An exception from the renderer is printed, so a failing frame is skipped and painting goes
     * on next time.
     */
    public synchronized void paint(final Graphics graphics) {
        try {
            if (this.renderer != null) {
                this.renderer.paint(graphics);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Shows the main menu with a HUD fade-in on each pass until runMenu reports a start. Screen 0
     * sets timeline 1; screen 1 leaves timeline unchanged.
     */
    public void playMenuLoop(int screen) {
        try {
            while (this.running) {
                switch (screen) {
                    case 0: {
                        this.timeline = 1;
                        break;
                    }
                }
                this.renderer.hud.fadeIn(Config.menuFade);
                // A true result leaves the menu and starts a game. Otherwise the menu repeats with
                // screen toggled between 0 and 1.
                if (this.runMenu(350)) {
                    break;
                }
                screen = (screen + 1) % 2;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * frames counts frames until the start entry is chosen. The result is false only when that
     * happens on exactly the frameLimit-th frame. After a choice, the loop keeps running until the
     * fade ends.
     */
    public boolean runMenu(final int frameLimit) {
        int frames = 0;
        boolean startChosen = false;
        while ((!startChosen || this.renderer.hud.active) && this.running) {
            final long currentTimeMillis = System.currentTimeMillis();
            ++this.frameCount;
            // Key 5 is bit 0x10, set by KEY_NUM5 or code -5. Entries 1 to 4 run their screens to
            // completion on this thread, then the menu resumes.
            if (isKeyHeld(5, true) && !startChosen) {
                switch (this.renderer.menuSelection) {
                    case 0: {
                        // With frameLimit 350, a start chosen on frame 350 fades with menuFade and
                        // yields false; any other frame uses levelFade and yields true.
                        if (frames == frameLimit) {
                            this.renderer.hud.fadeOut(Config.menuFade);
                        }
                        else {
                            this.renderer.hud.fadeOut(Config.levelFade);
                        }
                        startChosen = true;
                        break;
                    }
                    case 1: {
                        this.optionsMenu();
                        break;
                    }
                    case 2: {
                        this.showCredits();
                        break;
                    }
                    case 3: {
                        this.showTextPages(Config.helpPages);
                        break;
                    }
                    case 4: {
                        this.showTextPages(Config.aboutPages);
                        break;
                    }
                    case 5: {
                        // Exit is honoured only while timeline is 1, the main menu.
                        if (this.timeline == 1) {
                            System.out.println("game.menuloop = exit timeline = " + this.timeline);
                            ((galazer)this.midlet).exitGame();
                            break;
                        }
                        break;
                    }
                }
            }
            // Key 2 (bit 0x2) moves up and key 8 (bit 0x80) moves down, both wrapping: with six
            // items, up from 0 lands on 5 and down from 5 lands on 0.
            if (isKeyHeld(2, true) && this.timeline == 1) {
                --this.renderer.menuSelection;
                if (this.renderer.menuSelection < 0) {
                    this.renderer.menuSelection = this.renderer.menuItemCount - 1;
                }
                // The up arrow uses frame 0 on a frame where up is pressed and 2 otherwise; the
                // down arrow uses 1 and 3 the same way.
                this.renderer.upArrowFrame = 0;
            }
            else {
                this.renderer.upArrowFrame = 2;
            }
            if (isKeyHeld(8, true) && this.timeline == 1) {
                ++this.renderer.menuSelection;
                if (this.renderer.menuSelection > this.renderer.menuItemCount - 1) {
                    this.renderer.menuSelection = 0;
                }
                this.renderer.downArrowFrame = 1;
            }
            else {
                this.renderer.downArrowFrame = 3;
            }
            this.repaint();
            try {
                // Sleeps what is left of a 70 ms frame: after 30 ms of work it sleeps 40. Math.max
                // keeps a slow frame from passing a negative value, which Thread.sleep rejects.
                Thread.sleep(Math.max(0L, currentTimeMillis + 70L - System.currentTimeMillis()));
            }
            catch (Exception ex) {}
            // Counting stops at the choice, so the result compares the frame it was made on.
            if (!startChosen) {
                ++frames;
            }
        }
        return frames != frameLimit;
    }
    
    /**
     * Loads the game images, creates a fresh Player2 and plays the levels in order, then frees the
     * game images, restarts track 0 and handles the ending and record entry.
     */
    public int playLevels() {
        int rc = -1;
        this.musicPlayer.stopMusic();
        if (this.running) {
            System.gc();
            // Fewer lives give a higher difficulty: with five entries in Config.optionValues[2]
            // and 3 lives, 0.5 + (5 - 3 + 1) × 0.3 = 1.4.
            this.difficulty = 0.5 + (Config.optionValues[2].length - this.lives + 1) * 0.3;
            this.gfxManager.releaseImages(1);
            this.gfxManager.loadImages(2, true);
            this.player = new Player2(this);
        levels:
            for (int nextLevel = 0; nextLevel < 19; ++nextLevel) {
                this.levelIndex = nextLevel;
                // Two extra lives come on reaching index 7 and again at index 9.
                if (this.levelIndex == 7) {
                    this.player.addLives(2);
                }
                else if (this.levelIndex == 9) {
                    this.player.addLives(2);
                }
                // From index 8 on, the static Player2.blinkTimer doubles at each level.
                if (this.levelIndex > 7) {
                    Player2.blinkTimer += Player2.blinkTimer;
                }
                this.levelIntro();
                this.startLevel(nextLevel);
                isKeyHeld(-1, true);
                this.paused = false;
                boolean levelDone = false;
                // A cleared level keeps running until the fade-out started on completion has
                // finished.
                while (!levelDone || this.renderer.hud.active) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    ++this.frameCount;
                    // Key 11 is bit 0x400, set by the star key, code -6 or hideNotify.
                    if (isKeyHeld(11, true)) {
                        this.timeline = 12;
                        this.repaint();
                        // Clears pending keys so the pause waits for a new press; the loop below
                        // polls without sleeping.
                        isKeyHeld(-1, true);
                    pause:
                        while (true) {
                            // Key 11 resumes play and key 12 (bit 0x800, pound or -7) quits with
                            // rc 0; nextKeyBit discards any other key with no effect.
                            switch (nextKeyBit(true)) {
                                case 11: {
                                    this.timeline = 2;
                                    break pause;
                                }
                                case 12: {
                                    this.musicPlayer.play(0);
                                    rc = 0;
                                    this.particles.clear();
                                    this.spawner.spawnX = 64.0;
                                    this.spawner.spawnY = 64.0;
                                    break levels;
                                }
                            }
                        }
                    }
                    // An exception from spawner.update is logged, and the frame goes on with the
                    // other updates.
                    try {
                        this.spawner.update();
                    }
                    catch (Exception ex) {
                        System.out.println("game.partida():enemigos.update();");
                        ex.printStackTrace();
                    }
                    this.spawner.moveAll();
                    this.shots.update();
                    this.player.update();
                    // levelDone keeps the fade-out from restarting on later frames, which still
                    // call checkCollision.
                    if (this.spawner.checkCollision() && !levelDone) {
                        this.renderer.hud.fadeOut(Config.menuFade);
                        levelDone = true;
                    }
                    // A checkHits result of 2 ends the whole game with rc 1.
                    if (this.player.checkHits() == 2) {
                        rc = 1;
                        break levels;
                    }
                    this.particles.update();
                    this.repaint();
                    try {
                        Thread.sleep(Math.max(0L, currentTimeMillis + 70L - System.currentTimeMillis()));
                    }
                    catch (Exception ex2) {}
                    // Checked after the frame's sleep, so a stop ends play within one frame.
                    if (!this.running) {
                        break levels;
                    }
                }
                // Reached only when a level ends normally; from 1.4, index 18 is played at about
                // 1.4 × 0.96^18 ≈ 0.67.
                this.difficulty *= 0.96;
            }
        }
        // Common teardown for every way out: image groups 4 and 2 are freed under loading screens,
        // and track 0 restarts after a 200 ms gap.
        this.timeline = 10;
        this.renderer.setLoading(5, false);
        this.gfxManager.releaseImages(4);
        this.gfxManager.releaseImages(2);
        this.renderer.setLoading(10, false);
        this.musicPlayer.stopMusic();
        try {
            Thread.sleep(200L);
        }
        catch (Exception ex3) {}
        this.musicPlayer.play(0);
        // rc is 0 after a quit from pause and 1 after checkHits returns 2. It is -1 when the level
        // loop ends any other way, which includes finishing level index 18. A stopped game counts as
        // a quit.
        switch (this.running ? rc : 0) {
            // After the ending screen, a qualifying score leads to name entry, which leaves
            // timeline at 1.
            case -1: {
                System.out.println("finished game rc = " + rc);
                this.showEnding(true);
                PaintManager.recordIndex = Config.findRecordSlot(this.player.score);
                if (PaintManager.recordIndex != -1) {
                    this.enterName();
                    break;
                }
                break;
            }
            // No break: after any name entry, case 0 also runs and sets timeline 1.
            case 1: {
                PaintManager.recordIndex = Config.findRecordSlot(this.player.score);
                if (PaintManager.recordIndex != -1) {
                    this.enterName();
                }
            }
            case 0: {
                this.timeline = 1;
                break;
            }
        }
        return rc;
    }
    
    /**
     * Edits the six characters of the record name at PaintManager.recordIndex in place until it is
     * confirmed.
     */
    private void enterName() {
        this.renderer.layered = true;
        this.renderer.scrolling = true;
        this.renderer.startScroll(0.5);
        this.timeline = 9;
        PaintManager.recordCharIndex = 0;
        // charStep holds each position's direction. Starting at -1, key 2 steps a letter back (C,
        // B, A), wraps to 0 with step 1 through to 9, then to Z with step -1 again.
        for (int i = 0; i < 6; ++i) {
            PaintManager.charStep[i] = -1;
        }
        while (true) {
            switch (nextKeyBit(true)) {
                case 2: {
                    switch (Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex]) {
                        case '9': {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] = 'Z';
                            PaintManager.charStep[PaintManager.recordCharIndex] = -1;
                            break;
                        }
                        case 'A': {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] = '0';
                            PaintManager.charStep[PaintManager.recordCharIndex] = 1;
                            break;
                        }
                        default: {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] += PaintManager.charStep[PaintManager.recordCharIndex];
                            break;
                        }
                    }
                    break;
                }
                // Keys 4 and 6 move the cursor, held between 0 and 5.
                case 4: {
                    if (PaintManager.recordCharIndex > 0) {
                        --PaintManager.recordCharIndex;
                    }
                    break;
                }
                case 6: {
                    if (PaintManager.recordCharIndex < 5) {
                        ++PaintManager.recordCharIndex;
                    }
                    break;
                }
                // Key 5 confirms only once the cursor is past position 0; positions after it
                // become spaces, so confirming at 2 keeps three characters.
                case 5: {
                    if (PaintManager.recordCharIndex < 1) {
                        break;
                    }
                    for (int j = PaintManager.recordCharIndex + 1; j < Config.recordNames[PaintManager.recordIndex].length; ++j) {
                        Config.recordNames[PaintManager.recordIndex][j] = ' ';
                    }
                    this.timeline = 1;
                    this.repaint();
                    return;
                }
                // Key 8 runs the same cycle the other way: from A with step -1 it climbs to Z,
                // then 9 with step 1 down to 0, then back to A.
                case 8: {
                    switch (Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex]) {
                        case 'Z': {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] = '9';
                            PaintManager.charStep[PaintManager.recordCharIndex] = 1;
                            break;
                        }
                        case '0': {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] = 'A';
                            PaintManager.charStep[PaintManager.recordCharIndex] = -1;
                            break;
                        }
                        default: {
                            Config.recordNames[PaintManager.recordIndex][PaintManager.recordCharIndex] -= PaintManager.charStep[PaintManager.recordCharIndex];
                            break;
                        }
                    }
                    break;
                }
            }
            this.waitFrame();
        }
    }
    
    /**
     * With introText the ending text is shown and the first wait lasts while waitingInput stays
     * true; without it, the first wait ends once key 5 is pending.
     */
    private void showEnding(final boolean introText) {
        this.renderer.layered = false;
        this.renderer.scrolling = false;
        this.timeline = 6;
        PaintManager.cuentaTexto = 0;
        PaintManager.xWin = PaintManager.TEXT_INTRONIVEL_INIT_X;
        PaintManager.yWin = PaintManager.TEXT_INTRONIVEL_INIT_Y;
        if (introText) {
            PaintManager.text = "ENHORABUENA\nHAS COMPLETADO\nTODOS LOS\n NIVELES";
            this.introDone = false;
            this.repaint();
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.waitingInput = true;
        // Repaints about every 100 ms; the loop itself never sleeps.
        while (this.introDone ? !isKeyHeld(5, false) : this.waitingInput) {
            if (System.currentTimeMillis() - currentTimeMillis > 100L) {
                this.repaint();
                currentTimeMillis = System.currentTimeMillis();
            }
        }
        this.introDone = true;
        // Consumes a key 5 press; without the text, the key seen above is still pending, so this
        // passes at once.
        while (!isKeyHeld(5, true)) {}
        this.renderer.layered = true;
        this.renderer.scrolling = true;
    }
    
    /**
     * Keys 2 and 8 move through the rows, 4 and 6 change the selected row and 5 returns to the
     * menu. Volume moves by 20 while above 20 or below 100, so from 100 it steps 80, 60, 40, 20
     * and stops; lives stays within 1 to 5.
     */
    private void optionsMenu() {
        this.gfxManager.loadImages(5, false);
        this.renderer.startScroll(0.5);
        isKeyHeld(-1, true);
        final int volumeStep = 20;
        // menuSelection wraps between 0 and lastOption, the last index of Config.optionNames.
        final int lastOption = Config.optionNames.length - 1;
        this.renderer.menuSelection = 0;
        this.timeline = 11;
        while (true) {
            // pollAnyKey returns the first pending key in the order 5, 2, 8, 4, 6 and consumes
            // only that one, so other keys wait for later passes.
            switch (pollAnyKey(new short[] { 5, 2, 8, 4, 6 }, true)) {
                case 2: {
                    --this.renderer.menuSelection;
                    if (this.renderer.menuSelection < 0) {
                        this.renderer.menuSelection = lastOption;
                    }
                    this.timeline = 11;
                    break;
                }
                case 8: {
                    ++this.renderer.menuSelection;
                    if (this.renderer.menuSelection > lastOption) {
                        this.renderer.menuSelection = 0;
                    }
                    this.timeline = 11;
                    break;
                }
                case 4: {
                    switch (this.renderer.menuSelection) {
                        case 0: {
                            // Row 0 flips SoundManager.playing and replays the current track, the
                            // same for left and right.
                            SoundManager.playing ^= true;
                            SoundManager.play(SoundManager.current);
                            this.timeline = 11;
                            break;
                        }
                        case 1: {
                            if (this.musicPlayer.volume > 20) {
                                this.musicPlayer.volume -= volumeStep;
                                this.musicPlayer.applyVolume();
                                this.timeline = 11;
                                break;
                            }
                            break;
                        }
                        // lives feeds the difficulty formula in playLevels: each life fewer adds
                        // 0.3.
                        case 2: {
                            if (this.lives > 1) {
                                --this.lives;
                                this.timeline = 11;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
                case 6: {
                    switch (this.renderer.menuSelection) {
                        case 0: {
                            SoundManager.playing ^= true;
                            SoundManager.play(SoundManager.current);
                            this.timeline = 11;
                            break;
                        }
                        case 1: {
                            if (this.musicPlayer.volume < 100) {
                                this.musicPlayer.volume += volumeStep;
                                this.musicPlayer.applyVolume();
                                this.timeline = 11;
                                break;
                            }
                            break;
                        }
                        case 2: {
                            if (this.lives < 5) {
                                ++this.lives;
                                this.timeline = 11;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
                case 5: {
                    this.timeline = 1;
                    // Puts the menu cursor back on entry 1, the entry runMenu uses to open these
                    // options, and frees image group 5 loaded above.
                    this.renderer.menuSelection = 1;
                    this.gfxManager.releaseImages(5);
                    return;
                }
            }
            this.pauseFrame();
        }
    }
    
    /**
     * Repaints, then sleeps a full 70 ms only when 70 ms or more has already passed since the call
     * began; otherwise it only yields, so a loop calling it repeats as often as the thread is
     * scheduled.
     */
    void pauseFrame() {
        final long currentTimeMillis = System.currentTimeMillis();
        this.repaint();
        try {
            if (currentTimeMillis + 70L - System.currentTimeMillis() <= 0L) {
                Thread.sleep(70L);
            }
            else {
                Thread.yield();
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Same timing as pauseFrame: a 70 ms sleep only after a repaint call of 70 ms or more, else a
     * yield.
     */
    void waitFrame() {
        final long currentTimeMillis = System.currentTimeMillis();
        this.repaint();
        try {
            if (currentTimeMillis + 70L - System.currentTimeMillis() <= 0L) {
                Thread.sleep(70L);
            }
            else {
                Thread.yield();
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * 23 lines make 3 pages and 20 make 2. Keys 2 and 8 turn pages within 0 to pageCount - 1; key
     * 5 returns to the menu.
     */
    private void showTextPages(final String[] array) {
        // ten lines per page
        PaintManager.pageCount = array.length / 10 + ((array.length % 10 == 0) ? 0 : 1);
        // An identity test: only the Config.helpPages array itself picks timeline 14; any other
        // array shows as 7.
        if (array == Config.helpPages) {
            this.timeline = 14;
        }
        else {
            this.timeline = 7;
        }
        this.renderer.startScroll(0.5);
        this.repaint();
        PaintManager.textPage = 0;
        while (true) {
            switch (nextKeyBit(true)) {
                case 2: {
                    if (PaintManager.textPage > 0) {
                        --PaintManager.textPage;
                    }
                    break;
                }
                case 8: {
                    if (PaintManager.textPage < PaintManager.pageCount - 1) {
                        ++PaintManager.textPage;
                    }
                    break;
                }
                case 5: {
                    this.timeline = 1;
                    this.repaint();
                    return;
                }
            }
            this.waitFrame();
        }
    }
    
    /**
     * Shows the credits until key 5 is pressed, then returns to timeline 1.
     */
    private void showCredits() {
        this.renderer.layered = true;
        this.renderer.scrolling = true;
        this.renderer.startScroll(0.5);
        this.timeline = 4;
        while (!isKeyHeld(5, true)) {
            this.waitFrame();
        }
        this.timeline = 1;
    }
    
    /**
     * Frees the menu arrows and level images, loads groups 1 and 3, places the cloud backgrounds,
     * then waits for key 5.
     */
    private void levelIntro() {
        PaintManager.cuentaTexto = 0;
        PaintManager.yLine = 0;
        this.renderer.layered = true;
        this.renderer.startScroll(0.5);
        this.gfxManager.releaseImages(6);
        this.renderer.arrows = null;
        this.gfxManager.releaseImages(4);
        this.gfxManager.loadImages(1, true);
        this.gfxManager.loadImages(3, true);
        final int backgroundCount = Config.nubeImages.length;
        // This level's cloud is set to minus its image height, and the previous one snaps to its
        // target: with four cloud images, index 5 resets cloud 1 and snaps cloud 0.
        PaintManager.nubesY[this.levelIndex % backgroundCount] = -this.gfxManager.getImage(Config.nubeImages[this.levelIndex % backgroundCount]).getHeight();
        // Java's remainder keeps the dividend's sign, so at index 0, (0 - 1) % n is -1 and the
        // snap is skipped.
        if ((this.levelIndex - 1) % backgroundCount >= 0) {
            PaintManager.nubesY[(this.levelIndex - 1) % backgroundCount] = PaintManager.nubesYObjetivo[(this.levelIndex - 1) % backgroundCount];
        }
        this.renderer.loadBackground();
        this.timeline = 5;
        while (!isKeyHeld(5, true)) {
            this.waitFrame();
        }
        this.renderer.layered = true;
    }
    
    /**
     * Swaps image groups 1 and 3 for group 4 under loading screens, loads the level's steps,
     * clears shots and particles and resets the player. timeline becomes 2 last, and only then
     * does keyReleased start clearing key bits.
     */
    public void startLevel(final int level) {
        this.levelIndex = level;
        System.out.println("-1-");
        // Tracks 1 to 3 cycle by level: index 4 plays track 2.
        this.musicPlayer.play(this.levelIndex % 3 + 1);
        System.out.println("-2-");
        this.timeline = 10;
        this.renderer.setLoading(1, false);
        this.gfxManager.releaseImages(1);
        this.gfxManager.releaseImages(3);
        this.gfxManager.loadImages(4, true);
        this.renderer.setLoading(4, false);
        this.spawner.loadSteps(Config.levelSteps[level]);
        this.particles.clear();
        this.shots.clear();
        this.player.resetPosition();
        this.renderer.setLoading(5, false);
        this.renderer.hud.fadeIn(Config.levelFade);
        this.timeline = 2;
    }
    
    /**
     * KEY_NUMn maps to bit n - 1 (KEY_NUM0 to bit 9, star to bit 10, pound to bit 11), so
     * isKeyHeld(n) tests key n. Codes -1 to -7 share the bits of keys 2, 8, 4, 6, 5, star and
     * pound; other codes are ignored.
     */
    protected void keyPressed(final int keyCode) {
        // Presses come on the event thread; the lock keeps them from being lost in the game
        // thread's read-modify-write of keyState.
        synchronized (GameCanvas.class) {
        switch (keyCode) {
            case KEY_NUM1: {
                GameCanvas.keyState |= 0x1;
                break;
            }
            case KEY_NUM2:
            case -1: {
                GameCanvas.keyState |= 0x2;
                break;
            }
            case KEY_NUM3: {
                GameCanvas.keyState |= 0x4;
                break;
            }
            case KEY_NUM4:
            case -3: {
                GameCanvas.keyState |= 0x8;
                break;
            }
            case KEY_NUM5:
            case -5: {
                GameCanvas.keyState |= 0x10;
                break;
            }
            case KEY_NUM6:
            case -4: {
                GameCanvas.keyState |= 0x20;
                break;
            }
            case KEY_NUM7: {
                GameCanvas.keyState |= 0x40;
                break;
            }
            case KEY_NUM8:
            case -2: {
                GameCanvas.keyState |= 0x80;
                break;
            }
            case KEY_NUM9: {
                GameCanvas.keyState |= 0x100;
                break;
            }
            case KEY_NUM0: {
                GameCanvas.keyState |= 0x200;
                break;
            }
            case KEY_STAR:
            case -6: {
                GameCanvas.keyState |= 0x400;
                break;
            }
            case KEY_POUND:
            case -7: {
                GameCanvas.keyState |= 0x800;
                break;
            }
        }
        }
    }
    
    /**
     * Only during play, and only for keys 2, 4, 5, 6 and 8, does a release clear the bit. On other
     * screens, and for other keys, a press stays pending until something consumes it.
     */
    protected void keyReleased(final int keyCode) {
        if (this.timeline == 2) {
            synchronized (GameCanvas.class) {
            switch (keyCode) {
                case KEY_NUM2:
                case -1: {
                    GameCanvas.keyState &= ~0x2;
                    break;
                }
                case KEY_NUM4:
                case -3: {
                    GameCanvas.keyState &= ~0x8;
                    break;
                }
                case KEY_NUM5:
                case -5: {
                    GameCanvas.keyState &= ~0x10;
                    break;
                }
                case KEY_NUM6:
                case -4: {
                    GameCanvas.keyState &= ~0x20;
                    break;
                }
                case KEY_NUM8:
                case -2: {
                    GameCanvas.keyState &= ~0x80;
                    break;
                }
            }
            }
        }
    }
    
    /**
     * Earlier entries win when several keys are pending; -1 means none of them is.
     */
    public static short pollAnyKey(final short[] keys, final boolean consume) {
        for (int i = 0; i < keys.length; ++i) {
            if (isKeyHeld(keys[i], consume)) {
                return keys[i];
            }
        }
        return -1;
    }
    
    // returns the number of the highest pressed key bit, 0 if none
    public static synchronized short nextKeyBit(final boolean consume) {
        // Halving until zero counts the position of the highest set bit: 0x410 gives 11. With
        // consume set, every pending bit is discarded, not only that one.
        short bit = 0;
        final short pending = GameCanvas.keyState;
        while (GameCanvas.keyState > 0) {
            GameCanvas.keyState /= 2;
            ++bit;
        }
        if (!consume) {
            GameCanvas.keyState = pending;
        }
        else {
            isKeyHeld(bit, consume);
        }
        return bit;
    }
    
    // key -1 matches any key; when consume is set the matched bits are cleared
    public static synchronized boolean isKeyHeld(final int key, final boolean consume) {
        // Key n tests bit n - 1: key 5 gives 1 << 4 = 0x10. The any-key mask covers all twelve
        // bits in use, so isKeyHeld(-1, true) clears every pending key. As a static synchronized
        // method it holds the GameCanvas.class lock, the same one keyPressed takes.
        int mask;
        if (key == -1) {
            mask = 0xFFFFFF;
        }
        else {
            mask = 1 << key - 1;
        }
        if ((GameCanvas.keyState & mask) != 0x0) {
            if (consume) {
                GameCanvas.keyState &= ~mask;
            }
            return true;
        }
        return false;
    }
}
