package yc.game;

import javax.microedition.lcdui.Graphics;

/** Draws numbers; the style picks their colour. */
public class UntilNum {

	static final int[] STYLE_COLOURS = { 0xFFFFFF, 0xFFE060, 0xFFFFFF, 0x60FF60, 0xFF6060,
			0x60C0FF, 0xFFFFFF, 0xFFE060, 0xFFC080 };

	static int colour(int style) {
		// style must not be negative; 9 and up wrap round the colours.
		return STYLE_COLOURS[style % STYLE_COLOURS.length];
	}

	public static void drawStringNumInPos(Graphics g, String num, int x, int y, int style, int anchor) {
		// Anchor 0 means top left.
		FontDrawer.drawString(g, num, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor,
				colour(style));
	}

	/** In the block as drawn: centred when centre is true, else from its left. */
	public static void drawStringNumInBlockWithDeviation(Graphics g, String num, int form, int block,
			boolean centre, int style) {
		short[] b = UIdata.getOffsetBlock(form, block);
		// The number's line is centred in the block's height.
		int y = b[1] + (b[3] - FontDrawer.FONT_HEIGHT) / 2;
		if (centre)
			FontDrawer.drawString(g, num, b[0] + b[2] / 2, y, Graphics.TOP | Graphics.HCENTER, colour(style));
		else
			FontDrawer.drawString(g, num, b[0] + 2, y, Graphics.TOP | Graphics.LEFT, colour(style));
	}

	/** Centred in the block as drawn. */
	public static void drawStringNumInBlock(Graphics g, String num, int form, int block, int style) {
		drawStringNumInBlockWithDeviation(g, num, form, block, true, style);
	}

	/** At offX, offY from the block's corner, as drawn. */
	public static void drawStringNumInBlockWithPianyi(Graphics g, String num, int form, int block,
			int offX, int offY, int style) {
		short[] b = UIdata.getOffsetBlock(form, block);
		// offX, offY give the number's bottom right corner, since the anchor is BOTTOM and RIGHT.
		FontDrawer.drawString(g, num, b[0] + offX, b[1] + offY, Graphics.BOTTOM | Graphics.RIGHT, colour(style));
	}
}
