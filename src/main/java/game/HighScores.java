/*
 * Keeps a high-score table in static fields shared by every instance, plus a name for each
 * instance. reset refills the rows with defaults and names the player.
 */
package game;

class HighScores 
{
    public static int maxPlayers=8;
    public static HighScoreEntry [] players=new HighScoreEntry[maxPlayers];
    public String playerName;
    public static int score;
    int [] codes={35,2,5,1,6,42,57};
    
    public void reset() 
    {
        initPlayers();
        setDefaultName();
    }
    
    public void setScore(int val) {
        score=val;
    }
    
    public void setDefaultName() {
        playerName="USER1";
    }
    
    public void initPlayers() 
    {
        for (int i=0; i<maxPlayers; i++)
        {
            HighScoreEntry entry=new HighScoreEntry();
            entry.name="PLAYER";
            // Scores fall by 10000 per row: row 0 is 100000 and row 7 is 30000.
            entry.score=100000-i*10000;
            players[i]=entry;
        }
        
        score=players[0].score;
        
    }
    
}
