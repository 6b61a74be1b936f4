package yc.game;

import javax.microedition.lcdui.Graphics;

/** Forms sliding in and out, and scrolling text. */
public class UITools {

	/** Pixels a form moves per frame. */
	static final int STEP_X = 80;
	static final int STEP_Y = 48;

	/** The side each form comes from and goes to: 0 right, 1 left, 2 bottom, 3 top. */
	private static final int[] sides = new int[UIdata.FORM_COUNT];

	/**
	 * One scroll state serves all callers. Drawing a different string starts it again from offset
	 * 0.
	 */
	private static String scrollText;
	private static int scrollOffset;

	/** Puts the form off screen on one side: 0 right, 1 left, 2 bottom, 3 top. */
	public static void initUIPos(int form, int side) {
		UIdata.loadUI();
		sides[form] = side;
		// A form with no line in forms.txt has no moveSpace row and fails here.
		for (int b = 0; b < UIdata.moveSpace[form].length; b++) {
			UIdata.moveSpace[form][b].set(offX(side), offY(side));
		}
	}

	private static int offX(int side) {
		return side == 0 ? CGame.SCREEN_WIDTH : side == 1 ? -CGame.SCREEN_WIDTH : 0;
	}

	private static int offY(int side) {
		return side == 2 ? CGame.SCREEN_HEIGHT : side == 3 ? -CGame.SCREEN_HEIGHT : 0;
	}

	/**
	 * Moves the form one step, horizontally and/or vertically, to its place (out false) or off
	 * screen on its side (out true); true once it is there.
	 */
	public static boolean checkUIMoveDest(int form, boolean horizontal, boolean vertical, boolean out) {
		UIdata.loadUI();
		int destX = out ? offX(sides[form]) : 0, destY = out ? offY(sides[form]) : 0;
		boolean there = true;
		for (int b = 0; b < UIdata.moveSpace[form].length; b++) {
			android.graphics.Point m = UIdata.moveSpace[form][b];
			if (horizontal)
				m.x = step(m.x, destX, STEP_X);
			if (vertical)
				m.y = step(m.y, destY, STEP_Y);
			// True only once every block has reached the destination on each axis that moves.
			there &= (!horizontal || m.x == destX) && (!vertical || m.y == destY);
		}
		return there;
	}

	private static int step(int from, int to, int step) {
		// Never passes the target: 100 toward 0 by 80 gives 20, then 0.
		return from < to ? Math.min(to, from + step) : Math.max(to, from - step);
	}

	/**
	 * Text wrapped in the box x, y, w, h, scrolling up one pixel a frame, and coming in again from
	 * the box's bottom once it has passed its top. lineSpace -1 takes the font's; a shadow
	 * colour of 0 draws none.
	 */
	public static void drawVScrollString(Graphics g, String str, int lineSpace, int x, int y, int w,
			int h, int anchor, int color, int shadow) {
		// str must not be null.
		if (!str.equals(scrollText)) {
			scrollText = str;
			scrollOffset = 0;
		}
		String[] lines = Tools.breakLongMsg(str, dConfig.F_SMALL_DEFAULT, w);
		int lineHeight = (lineSpace == -1 ? FontDrawer.FONT_HEIGHT : lineSpace) + 6;
		int height = (lines.length - 1) * lineHeight;
		// Once past the last line's top, the offset jumps to -h, which puts the first line at the
		// box's bottom. Three lines of a 20-pixel font (26 a line) give height 78.
		if (++scrollOffset > height)
			scrollOffset = -h;
		g.setClip(x, y, w, h);
		int tx = (anchor & Graphics.HCENTER) != 0 ? x + w / 2 : x;
		// Wrapped lines are read from index 1.
		for (int i = 1; i < lines.length; i++) {
			int ty = y + (i - 1) * lineHeight - scrollOffset;
			if (shadow != 0)
				FontDrawer.drawString(g, lines[i], tx + 1, ty + 1, anchor, shadow);
			FontDrawer.drawString(g, lines[i], tx, ty, anchor, color);
		}
		CGame.clips(g);
	}

	/**
	 * One line in the block {x, y, w, h}: placed by the anchor when it fits, else moving left two
	 * pixels a frame and coming in again from the right.
	 */
	public static void drawAutoHScrolStr(Graphics g, String str, short[] block, int anchor, int color) {
		int w = dConfig.F_SMALL_DEFAULT.stringWidth(str);
		int y = block[1] + (block[3] - FontDrawer.FONT_HEIGHT) / 2;
		if (w <= block[2]) {
			int x = (anchor & Graphics.HCENTER) != 0 ? block[0] + block[2] / 2 : block[0];
			// y is already the top of a line centred in the block, so VCENTER gives way to TOP.
			FontDrawer.drawString(g, str, x, y, anchor & ~Graphics.VCENTER | Graphics.TOP, color);
			return;
		}
		// Two pixels every 40 ms of clock time, looping over w plus the block's width. Text 300
		// wide in a 200 block loops in 10 seconds.
		int shift = (int) (System.currentTimeMillis() / 40 * 2 % (w + block[2]));
		g.setClip(block[0], block[1], block[2], block[3]);
		FontDrawer.drawString(g, str, block[0] + block[2] - shift, y, Graphics.TOP | Graphics.LEFT, color);
		CGame.clips(g);
	}
}
