package game;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * Plays looping MIDI tracks loaded from resources, keeping all state in static fields. The
 * constructor records the base path and file names and allocates one SoundClip per name, which
 * must happen before preload or play. preload creates and realizes a Player for each index in a
 * range and records its VolumeControl. play starts the chosen clip looping in place of the
 * previous one. stopAll stops it and blocks playback until enable is called.
 */
class SoundManager 
{

    static boolean playing=false;
    /**
     * volumeControls is sized from Config.soundNames, not from the names given to the constructor,
     * so createPlayer needs which below that length.
     */
    public static final int maxSounds=Config.soundNames.length;
    static int count;
    static String basePath;
    static String [] fileNames;
    static SoundClip [] entries;
    static int current=0;
    public static int volume=100;
    private static Player currentPlayer=null;
    private static Player loopPlayer=null;
    public static VolumeControl [] volumeControls=
            new VolumeControl[maxSounds];

    public SoundManager(MIDlet midlet, String path, String [] names) 
    {
        // Constructing again replaces the shared clip table for all callers.
        count=names.length;
        basePath=path;
        fileNames=names;
        entries=new SoundClip[count];
        for (int i=0; i<count; i++) 
        {
            entries[i]=new SoundClip();
        }
        
    }
    
    private static Player createPlayer(int which) 
    {
        Player p=null;
        Exception ex=null;
        
        try 
        {
            System.out.println(""+basePath+fileNames[which]);
            p=Manager.createPlayer(entries.getClass().
                    getResourceAsStream(basePath+fileNames[which]),
                    "audio/midi");
            
            // The player is realized first so its VolumeControl can be fetched.
            p.realize();
            volumeControls[which]=(VolumeControl)((Controllable)p).
                    getControl("VolumeControl");
            
        } catch (Exception e) {
            System.out.println("sfxManager.createPlayer index = "+which);
            p=null;
        }
        return p;
    }
    
	public void enable() 
    { 
        playing=true;
    }
    
    public static void stopAll() 
    {
        stopMusic();
        playing=false;
    }
    
    public boolean preload(int startIndex, int endIndex) 
    {
        boolean ok=true;
        try 
        {
            // endIndex is exclusive. Loaded clips are skipped, so a repeated call only retries
            // failed ones.
            for (int i=startIndex; i<endIndex; i++) 
            {
                if (!entries[i].loaded) 
                {
                    entries[i].player=createPlayer(i);
                    if (entries[i].player!=null) entries[i].loaded=true;
                    else ok=false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false if any clip in the range failed.
        return ok;
    }
    
    private static void closePlayer(Player p) 
    {
        if (p==null) return;
        try 
        {
            p.stop();
            p.deallocate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void stopMusic() 
    {
        if (loopPlayer!=null) {
            closePlayer(loopPlayer);
            loopPlayer=null;
        }
    }
    
    static void applyVolume() 
    {
       // Slots of clips that did not load have no control and are skipped.
       for (int i=0; i<volumeControls.length; i++) 
            if (volumeControls[i]!=null) volumeControls[i].setLevel(volume);
    }

    public static void play(int which) 
    {
        current=which;
        
        // Even while disabled, current is still recorded and any music is stopped.
        if (!playing) { stopAll(); return; }
        
        // When the same clip is already looping, play(2) called twice leaves it running instead of
        // restarting it.
        if (loopPlayer!=entries[which].player) 
        {
            stopMusic();
            loopPlayer=(entries[which].player);
            try 
            {
                loopPlayer.setMediaTime(0L);
                // A loop count of -1 repeats without end, following the JSR-135 Player rules.
                loopPlayer.setLoopCount(-1);
                loopPlayer.start();
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }
}
