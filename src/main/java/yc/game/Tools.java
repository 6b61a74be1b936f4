package yc.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Images, see-through fills, text wrapping and scrolling, and chance. */
public class Tools {

	private static final Random RANDOM = new Random();

	/** A one-colour image that see-through fills draw, kept while its colour and size fit. */
	public static Image PolygonImage;

	/** An image resource by name (without "/" and ".png"). */
	public static Image loadImage(String name) {
		try {
			// The leading "/" makes the path absolute in the resources.
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A data resource's lines, trimmed, without blank lines and "#" comments. */
	public static String[] readDataLines(String path) {
		Vector lines = new Vector();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Tools.class.getResourceAsStream(path), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				// The line is trimmed before the check, so an indented "#" line still counts as a
				// comment.
				if (line.length() > 0 && line.charAt(0) != '#')
					lines.addElement(line);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String[] a = new String[lines.size()];
		lines.copyInto(a);
		return a;
	}

	/** The image already loaded, or the named one. */
	public static Image loadImage(String name, Image loaded) {
		return loaded != null ? loaded : loadImage(name);
	}

	/** Fills a rectangle with an ARGB colour, alpha included. */
	public static void fillPolygon(Graphics g, int x, int y, int w, int h, int argb) {
		if (w <= 0 || h <= 0)
			return;
		Image img = PolygonImage;
		// One image is cached. Fills that alternate in size or colour build a new image on every
		// call.
		if (img == null || img.getWidth() != w || img.getHeight() != h
				|| img.getBitmap().getPixel(0, 0) != argb) {
			int[] rgb = new int[w * h];
			java.util.Arrays.fill(rgb, argb);
			PolygonImage = img = Image.createRGBImage(rgb, w, h, true);
		}
		// 20 is Graphics.TOP | Graphics.LEFT.
		g.drawImage(img, x, y, 20);
	}

	/** fillPolygon by two corners. */
	public static void fillPolygon2(Graphics g, int x1, int y1, int x2, int y2, int argb) {
		// When the corners are reversed, w or h is 0 or less, and nothing is drawn.
		fillPolygon(g, x1, y1, x2 - x1, y2 - y1, argb);
	}

	/**
	 * Breaks text into lines no wider than width; '&' and '\n' break a line too. Line 0 holds
	 * nothing, so the text's lines are 1 to length - 1.
	 */
	public static String[] breakLongMsg(String msg, Font font, int width) {
		Vector lines = new Vector();
		// This empty first line is what drawScrollString skips by starting at 1.
		lines.addElement("");
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < msg.length(); i++) {
			char c = msg.charAt(i);
			if (c == '&' || c == '\n') {
				// A break even on an empty line adds a line, so "a&&b" gives a blank line between
				// a and b.
				lines.addElement(line.toString());
				line.setLength(0);
				continue;
			}
			// The length check lets a single character wider than width still stand on a line
			// alone.
			if (line.length() > 0 && font.stringWidth(line.toString() + c) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		// A trailing '&' adds no empty last line.
		if (line.length() > 0)
			lines.addElement(line.toString());
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	/**
	 * Draws text wrapped to block {-, x, y, w, h}, its first line offset pixels below the
	 * block's top and clipped to the block; answers the text's height.
	 */
	public static int drawScrollString(Graphics g, String str, int offset, short[] block, int anchor,
			int color) {
		String[] lines = breakLongMsg(str, dConfig.F_SMALL_DEFAULT, block[3]);
		// Lines sit 4 pixels apart, so three lines take 3 * (FONT_HEIGHT + 4) pixels.
		int lineHeight = FontDrawer.FONT_HEIGHT + 4;
		g.setClip(block[1], block[2], block[3], block[4]);
		// With HCENTER, x is the block's centre, and lines wrap to the block's width.
		int x = (anchor & Graphics.HCENTER) != 0 ? block[1] + block[3] / 2 : block[1];
		for (int i = 1; i < lines.length; i++)
			FontDrawer.drawString(g, lines[i], x, block[2] + offset + (i - 1) * lineHeight, anchor, color);
		// Resets the clip that was narrowed to the block.
		CGame.clips(g);
		return (lines.length - 1) * lineHeight;
	}

	/** A whole number from min to max, both included. */
	public static int random(int min, int max) {
		// max - min + 1 must be positive: random(3, 3) always gives 3, and min > max throws
		// IllegalArgumentException.
		return min + RANDOM.nextInt(max - min + 1);
	}

	/** Whether a roll from 0 to 100 falls within chance percent; 100 percent always happens. */
	public static boolean isHappened(int chance, int roll) {
		// Chance 0 never happens. A roll of 100 fails roll < 100, so the second test makes 100
		// certain.
		return roll < chance || chance >= 100;
	}

	/** count different values of ids, in random order. */
	public static short[] getRandomArrayInArray(short[] ids, int count) {
		// The clone leaves the caller's array untouched, and a count above the length answers
		// every value.
		short[] pool = ids.clone();
		count = Math.min(count, pool.length);
		short[] out = new short[count];
		for (int i = 0; i < count; i++) {
			int k = i + RANDOM.nextInt(pool.length - i);
			out[i] = pool[k];
			// The unpicked value moves into slot k, so a picked slot is not drawn again.
			// Duplicates in ids can still repeat.
			pool[k] = pool[i];
		}
		return out;
	}

	/** Whether (x, y) lies in rect {x, y, w, h}. */
	public static boolean isPointInRect(int x, int y, short[] rect) {
		return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
	}

	/** Of a time in milliseconds: unit 0 the seconds, 1 the minutes, 2 the whole hours. */
	public static int getTime(byte unit, long millis) {
		long seconds = millis / 1000;
		switch (unit) {
		case 2:
			return (int) (seconds / 3600);
		case 1:
			// For example, 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds.
			return (int) (seconds / 60 % 60);
		default:
			return (int) (seconds % 60);
		}
	}
}
