/*
 * Draws strings in the small default font and colour given; FONT_HEIGHT is that font's line
 * height, used for layout.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

/** Draws text in the default font. */
public class FontDrawer {

	public static final int FONT_HEIGHT = dConfig.F_SMALL_DEFAULT.getHeight();

	public static void drawString(Graphics g, String str, int x, int y, int anchor, int color) {
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}
}
