package yc.game;

import javax.microedition.lcdui.Graphics;

/** One playing effect: an action of an animation of CGame.animations, played once. */
public class CartoonControl {

	final short actorID;
	final short actionID;
	/** Where the factory's effects play. */
	final int x, y;
	/**
	 * The sequence state that updateActionSquenceController advances. When both values are back at
	 * 0, the action is over.
	 */
	private final short[] asc = new short[2];
	private boolean over;

	public CartoonControl(short actorID, short actionID, int x, int y, int rgb, int showTm,
			boolean isMotion, byte group, int priority) {
		this.actorID = actorID;
		this.actionID = actionID;
		this.x = x;
		this.y = y;
	}

	public boolean isActionOver() {
		return over;
	}

	/** Draws the current frame at x, y and moves on; the scale is in percent, 100 as drawn. */
	public void paint(Graphics g, int x, int y, int scale) {
		Animation ani = CGame.animations[actorID];
		// While the animation is not loaded, nothing is drawn and the effect never ends.
		if (over || ani == null)
			return;
		// Drawing comes before advancing, so frame 0 shows first.
		ani.drawFrameWithNoSuit(g, actionID, asc[0], x, y, false, false);
		ani.updateActionSquenceController(actionID, asc);
		over = asc[0] == 0 && asc[1] == 0;
	}
}
