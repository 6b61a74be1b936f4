package yc.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animation read from /ani/NAME.txt: actions made of frames, each frame lasting some ticks and
 * drawing placeholder shapes relative to the object's foot point. Lines:
 * "action ID", then "frame TICKS SHAPE X Y W H COLOUR [| SHAPE X Y W H COLOUR]..." with SHAPE
 * rect or oval, and COLOUR RRGGBB, or sP for the colour of the suit worn on part P.
 */
public class Animation extends AniData {

	/** [action][frame] the frame's shapes: {shape, x, y, w, h, colour} each. */
	int[][][][] frames;
	/** Colours of the suits, by suit index plus part. */
	static final int[] SUIT_COLOURS = { 0xb03030, 0xc0c0c8, 0x3060c0, 0xd0a030, 0x30a060,
			0x8040a0, 0x806040, 0x401850 };

	/** [action][frame] ticks. */
	int[][] ticks;

	public static Animation load(String name) {
		Animation a = new Animation();
		// Action IDs must be 0 to 63. A "frame" line must come after an "action" line, since
		// current starts at -1.
		Vector[] actions = new Vector[64];
		int current = -1, count = 0;
		for (String line : Tools.readDataLines("/ani/" + name + ".txt")) {
			if (line.startsWith("action ")) {
				current = Integer.parseInt(line.substring(7).trim());
				actions[current] = new Vector();
				// count is one past the highest ID. Skipped IDs stay null in frames and ticks, and
				// drawFrame, frameCount and the sequence update treat them as empty.
				count = Math.max(count, current + 1);
			} else if (line.startsWith("frame ")) {
				actions[current].addElement(line.substring(6).trim());
			}
		}
		a.frames = new int[count][][][];
		a.ticks = new int[count][];
		for (int i = 0; i < count; i++) {
			if (actions[i] == null)
				continue;
			a.frames[i] = new int[actions[i].size()][][];
			a.ticks[i] = new int[actions[i].size()];
			for (int f = 0; f < actions[i].size(); f++) {
				String[] shapes = ((String) actions[i].elementAt(f)).split("\\|");
				// Only the first part carries TICKS. Splitting it off gives every part the same
				// layout.
				String[] first = shapes[0].trim().split("\\s+", 2);
				a.ticks[i][f] = Integer.parseInt(first[0]);
				shapes[0] = first[1];
				a.frames[i][f] = new int[shapes.length][];
				for (int s = 0; s < shapes.length; s++) {
					String[] p = shapes[s].trim().split("\\s+");
					// "sP" is stored as -1 - P, so suit colours are negative and RRGGBB colours
					// are not. For example, s0 becomes -1 and s2 becomes -3.
					a.frames[i][f][s] = new int[] { p[0].equals("oval") ? 1 : 0, Integer.parseInt(p[1]),
							Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]),
							p[5].charAt(0) == 's' ? -1 - Integer.parseInt(p[5].substring(1))
									: Integer.parseInt(p[5], 16) };
				}
			}
		}
		return a;
	}

	/** The module images this animation draws from: its frames are shapes, so none. */
	public Image[] loadModules() {
		return new Image[0];
	}

	/**
	 * Every part has suit 0.
	 */
	static final short[] NO_SUIT = new short[6];

	/** Draws a frame of an action at x, y; mirrored left-right when flip is set, upside down when vFlip is. */
	public void drawFrame(Graphics g, int action, short frame, int x, int y, boolean flip, boolean vFlip) {
		drawFrame(g, action, frame, x, y, flip, NO_SUIT, vFlip);
	}

	public void drawFrameWithNoSuit(Graphics g, int action, short frame, int x, int y, boolean flip,
			boolean vFlip) {
		drawFrame(g, action, frame, x, y, flip, NO_SUIT, vFlip);
	}

	/** drawFrame with the suit worn on each part. */
	public void drawFrame(Graphics g, int action, short frame, int x, int y, boolean flip, short[] suit,
			boolean vFlip) {
		if (action >= frames.length || frames[action] == null)
			return;
		// The frame index wraps, so any frame number picks a frame.
		int[][] shapes = frames[action][frame % frames[action].length];
		for (int i = 0; i < shapes.length; i++) {
			int[] s = shapes[i];
			// A flip mirrors the shape about the foot point. A shape at x 4 with width 10 is drawn
			// from -14 to -4.
			int sx = flip ? -s[1] - s[3] : s[1], sy = vFlip ? -s[2] - s[4] : s[2];
			// -1 - s[5] gives the part P back, and the index is suit[P] + P mod 8. For example, s2
			// with suit[2] = 3 uses SUIT_COLOURS[5]. With NO_SUIT it is SUIT_COLOURS[P]. P must be
			// under suit.length.
			g.setColor(s[5] >= 0 ? s[5] : SUIT_COLOURS[(suit[-1 - s[5]] - 1 - s[5]) % SUIT_COLOURS.length]);
			if (s[0] == 1)
				g.fillArc(x + sx, y + sy, s[3], s[4], 0, 360);
			else
				g.fillRect(x + sx, y + sy, s[3], s[4]);
		}
	}

	/** Number of frames of an action. */
	public int frameCount(int action) {
		return action < frames.length && frames[action] != null ? frames[action].length : 0;
	}

	/**
	 * Moves the sequence {frame, tick} of an action on by one tick; after its last frame it
	 * starts again at {0, 0}.
	 */
	public void updateActionSquenceController(short action, short[] asc) {
		if (action >= frames.length || frames[action] == null)
			return;
		// A frame lasts TICKS calls. With TICKS of 0 or 1 it advances on every call.
		if (++asc[1] >= ticks[action][asc[0] % ticks[action].length]) {
			asc[1] = 0;
			if (++asc[0] >= frames[action].length)
				asc[0] = 0;
		}
	}
}
