package yc.game;

import javax.microedition.lcdui.Graphics;

/** One playing effect. */
public class CartoonControl {

	public CartoonControl(short actorID, short actionID, int x, int y, int rgb, int showTm,
			boolean isMotion, byte group, int priority) {
		throw new UnsupportedOperationException("effects: issue 3");
	}

	public boolean isActionOver() {
		throw new UnsupportedOperationException("effects: issue 3");
	}

	public void paint(Graphics g, int x, int y, int scale) {
		throw new UnsupportedOperationException("effects: issue 3");
	}
}
