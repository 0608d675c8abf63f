/*
 * Holds one name and score pair, one row of the high-score table.
 */
package game;

class HighScoreEntry 
{
    String name;
    int score;
}
