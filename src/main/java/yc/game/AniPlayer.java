/*
 * Draws one action of an Animation at x, y, and each draw then moves that action's {frame, tick}
 * pair on by one tick.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

/** Plays one action of an animation at a place. */
public class AniPlayer {

	public Animation aniData;
	private int x, y;
	private short action;
	private final short[] asc = new short[2];

	public void setSpriteX(int x) {
		this.x = x;
	}

	public void setSpriteY(int y) {
		this.y = y;
	}

	/**
	 * Only a real change of action restarts the sequence, so setting the same action every frame
	 * keeps it playing.
	 */
	public void setAnimAction(short action) {
		if (this.action != action) {
			this.action = action;
			asc[0] = asc[1] = 0;
		}
	}

	public void draw(Graphics g) {
		if (aniData == null)
			return;
		aniData.drawFrame(g, action, asc[0], x, y, false, false);
		aniData.updateActionSquenceController(action, asc);
	}
}
