package yc.game;

import javax.microedition.lcdui.Graphics;

/** The playing effects, by slot (slot 4 the achievement badge). */
public class CartoonControlFactory {

	public static CartoonControl[] cartoonsUnderCtrl = new CartoonControl[8];

	public static void produceACartoonControl(byte slot, short aniID, short action, int x, int y,
			Object target, byte group) {
		// A new effect replaces the one playing in its slot. The constructor keeps only the actor,
		// action, x and y.
		cartoonsUnderCtrl[slot] = new CartoonControl(aniID, action, x, y, 0, 0, false, group, 100);
	}

	/** Plays every effect at its place. */
	public static void paint(Graphics g) {
		// Finished effects stay in their slots, and their paint returns at once.
		for (int i = 0; i < cartoonsUnderCtrl.length; i++) {
			CartoonControl c = cartoonsUnderCtrl[i];
			if (c != null)
				c.paint(g, c.x, c.y, 100);
		}
	}
}
