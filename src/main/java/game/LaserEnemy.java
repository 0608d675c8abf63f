/*
 * An enemy that crosses the screen sideways and fires a Streak when it passes over the player.
 */
package game;

class LaserEnemy extends Actor
{
	double direction;
	int fireInterval;
	int cooldown;
	
	// spawns at the left or right edge, in one of two rows
	public LaserEnemy(GameCanvas cv)
	{
		super(((cv.random.nextInt())&1)*143.23809523809524-7.6190476190476195,
		23.510204081632654+((cv.random.nextInt())&1)*58.775510204081634,
		0,(Config.laserEnemyFrames),cv.gfxManager.getFullImage(Config.laserEnemyImage),
		cv,Config.imageFrames[Config.laserEnemyImage],Config.laserEnemyBounds,true);
		
		type=4;
		// Moves toward the far edge of the screen.
		if (x<0) direction=1;
		else direction=-1;
		fireInterval=40;
		cooldown=0;
	}

	public void think()
	{
		if (age>=0)
		{
			x+=direction;
			// Goes inactive once it is more than 26 pixels past either side of the 128-pixel
			// width.
			if (x<-26 || x>128+26) active=false;
			if ((game.frameCount&3)==0) nextFrame();
			// cooldown drops on every think call, so after firing, the next shot needs 40 more
			// calls and alignment within 8 pixels.
			if (--cooldown<0 && Math.abs(x-game.player.x)<8)
			{
				cooldown=fireInterval;
				// The streak grows with level and is capped at 30; level 20 gives 30.
				int maxLength=Math.min(14+game.levelIndex,30);
				try
				{
					game.shots.add(new Streak((int)(x-2),(int)y+6,
						maxLength,4));
				}
				catch (Exception e){
					System.out.println("laser exception");
				}
			}
		}
	}

}
