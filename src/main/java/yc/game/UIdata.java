package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Point;

/**
 * The UI forms' layout, read from /ui/forms.txt: per block x, y, w, h and how its placeholder
 * draws (a kind, a colour, a word). Block 0 is the form's background. Blocks are drawn at rest
 * (drawBlock) or lit (drawSLAni), moved by moveSpace while a form slides.
 */
public class UIdata {

	/**
	 * Form numbers in forms.txt must be below this.
	 */
	public static final int FORM_COUNT = 100;

	/** Kinds: not drawn; a filled panel; a button, its word on a border, filled when lit; a
	 * cell, a border, see-through filled when lit; a mark shown only when lit; a bar, always filled. */
	static final String[] KINDS = { "none", "panel", "button", "cell", "mark", "bar" };
	/**
	 * A block's kind is its index in KINDS. A word not there reads as -1 and draws nothing.
	 */
	static final byte NONE = 0, PANEL = 1, BUTTON = 2, CELL = 3, MARK = 4, BAR = 5;

	/** [form][block] {x, y, w, h}. */
	public static short[][][] m_formData;
	static byte[][] kinds;
	static int[][] colours;
	static String[][] words;

	public static Point[][] moveSpace;
	public static StateHolder[] uiShake;

	/** Margins of a mark drawn in a cell's corner. */
	public static int UI_offset_X = 2;
	public static int UI_offset_Y = 2;

	/** No block of this layout plays an animation: getAniID answers -1 for all. */
	public static short UIactionID;
	public static int UIanimationID = -1;
	public static Image[][] UIaniMlgs;
	public static AniPlayer uianiPlayer = new AniPlayer();

	/**
	 * Reads the file once. m_formData is set last, so once it is non-null, moveSpace and uiShake
	 * are in place too. A line that fails to parse leaves it null, and the next call reads the
	 * file again.
	 */
	public static void loadUI() {
		if (m_formData != null)
			return;
		short[][][] data = new short[FORM_COUNT][][];
		kinds = new byte[FORM_COUNT][];
		colours = new int[FORM_COUNT][];
		words = new String[FORM_COUNT][];
		for (String line : Tools.readDataLines("/ui/forms.txt")) {
			// form block x y w h kind colour [word]
			String[] f = line.split("\\s+", 9);
			int form = Integer.parseInt(f[0]), block = Integer.parseInt(f[1]);
			// Blocks may come in any order: each form's arrays grow to the highest block seen,
			// keeping what is already there.
			if (data[form] == null || data[form].length <= block) {
				data[form] = grow(data[form], block + 1);
				kinds[form] = java.util.Arrays.copyOf(kinds[form] == null ? new byte[0] : kinds[form], block + 1);
				colours[form] = java.util.Arrays.copyOf(colours[form] == null ? new int[0] : colours[form], block + 1);
				words[form] = java.util.Arrays.copyOf(words[form] == null ? new String[0] : words[form], block + 1);
			}
			// A repeated form and block overwrites the earlier line.
			data[form][block] = new short[] { Short.parseShort(f[2]), Short.parseShort(f[3]),
					Short.parseShort(f[4]), Short.parseShort(f[5]) };
			kinds[form][block] = (byte) java.util.Arrays.asList(KINDS).indexOf(f[6]);
			// Hex digits without a prefix.
			colours[form][block] = Integer.parseInt(f[7], 16);
			words[form][block] = f.length > 8 ? f[8] : null;
		}
		moveSpace = new Point[FORM_COUNT][];
		uiShake = new StateHolder[FORM_COUNT];
		for (int form = 0; form < FORM_COUNT; form++) {
			uiShake[form] = new StateHolder();
			if (data[form] == null)
				continue;
			moveSpace[form] = new Point[data[form].length];
			for (int b = 0; b < data[form].length; b++) {
				moveSpace[form][b] = new Point();
				// Blocks with no line get {0, 0, 0, 0} and kind none, so they draw nothing.
				if (data[form][b] == null)
					data[form][b] = new short[4];
			}
		}
		m_formData = data;
	}

	private static short[][] grow(short[][] blocks, int length) {
		return java.util.Arrays.copyOf(blocks == null ? new short[0][] : blocks, length);
	}

	/** {x, y, w, h} at rest. */
	public static short[] getBlock(int form, int block) {
		loadUI();
		// The layout's own array: writing to it changes the form.
		return m_formData[form][block];
	}

	/** {x, y, w, h} as drawn now: moved while the form slides. */
	public static short[] getOffsetBlock(int form, int block) {
		short[] b = getBlock(form, block);
		Point m = moveSpace[form][block];
		// A new array each call. Sums past the short range wrap.
		return new short[] { (short) (b[0] + m.x), (short) (b[1] + m.y), b[2], b[3] };
	}

	/** The block at rest, moved and shaken. */
	public static void drawBlock(Graphics g, int form, int block) {
		short[] b = getOffsetBlock(form, block);
		StateHolder shake = uiShake[form];
		// Only x shakes, 3 pixels either way as count alternates.
		int dx = shake.isShaking ? (shake.count % 2 == 0 ? 3 : -3) : 0;
		drawPlaceholder(g, form, block, b[0] + dx, b[1], b[2], b[3], false);
	}

	/** The form's block drawn with the form's origin (block 0) at x, y. */
	public static void drawBlockInPos(Graphics g, int form, int block, int x, int y) {
		short[] b = getBlock(form, block), origin = getBlock(form, 0);
		// Ignores the slide and the shake.
		drawPlaceholder(g, form, block, x + b[0] - origin[0], y + b[1] - origin[1], b[2], b[3], false);
	}

	/** The block lit or selected. */
	public static void drawSLAni(Graphics g, int form, int block) {
		short[] b = getOffsetBlock(form, block);
		drawPlaceholder(g, form, block, b[0], b[1], b[2], b[3], true);
	}

	private static void drawPlaceholder(Graphics g, int form, int block, int x, int y, int w, int h,
			boolean lit) {
		int kind = kinds[form][block], colour = colours[form][block];
		String word = words[form][block];
		switch (kind) {
		case PANEL:
		case BAR:
			g.setColor(lit ? lighter(colour) : colour);
			g.fillRect(x, y, w, h);
			if (kind == PANEL) {
				g.setColor(lighter(colour));
				g.drawRect(x, y, w - 1, h - 1);
			}
			break;
		case MARK:
			// A mark not lit draws neither its fill nor its word.
			if (!lit)
				return;
			g.setColor(colour);
			g.fillRect(x, y, w, h);
			break;
		case BUTTON:
		case CELL:
			if (lit && kind == BUTTON) {
				g.setColor(colour);
				g.fillRect(x, y, w, h);
			} else if (lit) {
				Tools.fillPolygon(g, x, y, w, h, 0x70000000 | colour);
			}
			g.setColor(lit ? 0xFFFFFF : colour);
			// Two nested rectangles make a 2-pixel border. drawRect covers one pixel more than its
			// size.
			g.drawRect(x, y, w - 1, h - 1);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
			break;
		default:
			return;
		}
		if (word != null)
			FontDrawer.drawString(g, word, x + w / 2, y + (h - FontDrawer.FONT_HEIGHT) / 2,
					Graphics.TOP | Graphics.HCENTER, lit || kind == PANEL || kind == BAR ? 0xFFFFFF : lighter(colour));
	}

	private static int lighter(int colour) {
		int r = (colour >> 16) & 0xFF, gr = (colour >> 8) & 0xFF, b = colour & 0xFF;
		// Each channel goes halfway to 255: 0x204080 gives 0x8F9FBF.
		return ((r + 255) / 2 << 16) | ((gr + 255) / 2 << 8) | (b + 255) / 2;
	}

	/**
	 * Text wrapped in the block as drawn: anchor 17 centres each line, 20 starts it at the left;
	 * colour -1 is white; a shadow colour of -1 draws none; the first skipLines lines are
	 * skipped.
	 */
	public static void drawTxt(Graphics g, String str, int form, int block, int anchor, int color,
			int shadow, int skipLines) {
		drawTxtIn(g, str, getOffsetBlock(form, block), anchor, color, shadow, skipLines);
	}

	/** drawTxt in a rectangle {x, y, w, h}. */
	static void drawTxtIn(Graphics g, String str, short[] b, int anchor, int color, int shadow,
			int skipLines) {
		// 4 pixels each side. Wrapped lines start at index 1, and skipLines more are passed over.
		String[] lines = Tools.breakLongMsg(str, dConfig.F_SMALL_DEFAULT, b[2] - 8);
		int x = (anchor & Graphics.HCENTER) != 0 ? b[0] + b[2] / 2 : b[0] + 4;
		int y = b[1] + 4;
		// Stops once a line would start below the block; the last one drawn may run past its
		// bottom.
		for (int i = 1 + skipLines; i < lines.length && y < b[1] + b[3]; i++) {
			if (shadow != -1)
				FontDrawer.drawString(g, lines[i], x + 1, y + 1, anchor, shadow);
			FontDrawer.drawString(g, lines[i], x, y, anchor, color == -1 ? 0xFFFFFF : color);
			y += FontDrawer.FONT_HEIGHT + 2;
		}
	}

	public static int getAniID(int form, int block) {
		return -1;
	}

	public static short getActionID(int form, int block) {
		return 0;
	}

	/** Plays the UI animation player's current action. */
	public static void drawUIAni(Graphics g) {
		uianiPlayer.draw(g);
	}

	/** The lit state of a block drawn in another block's place. */
	public static void drawSLAniInBlock(Graphics g, int form, int block, int destForm, int destBlock) {
		short[] b = getOffsetBlock(destForm, destBlock);
		drawPlaceholder(g, form, block, b[0], b[1], b[2], b[3], true);
	}

	/** A shop entry's lit mark, blinking, the entries in turn by index. */
	public static void drawSHopLAni(Graphics g, int form, int block, int index) {
		// Every 400 ms, shown for two periods of three. index shifts the phase, so neighbours
		// blink apart.
		if ((System.currentTimeMillis() / 400 + index) % 3 != 0)
			drawSLAni(g, form, block);
	}

	/** drawTxt from the block's first line. */
	public static void drawProString(Graphics g, String str, int form, int block, int anchor,
			int color, int shadow) {
		drawTxt(g, str, form, block, anchor, color, shadow, 0);
	}

	/** drawTxt moved by offX, offY. */
	public static void drawProStringWithOFF(Graphics g, String str, int form, int block,
			int anchor, int color, int shadow, int offX, int offY) {
		short[] b = getOffsetBlock(form, block);
		drawTxtIn(g, str, new short[] { (short) (b[0] + offX), (short) (b[1] + offY), b[2], b[3] }, anchor,
				color, shadow, 0);
	}
}
