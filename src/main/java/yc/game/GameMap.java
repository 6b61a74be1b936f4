package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The running level's ground, a placeholder: sky, a ground strip with a post every 160 pixels
 * so that moving shows. The strip is drawn once into a buffer.
 */
public class GameMap {

	public static final int GROUND_Y = 293;
	static final int[] SKY = { 0x304868, 0x3c3050, 0x402828 };
	static final int[] GROUND = { 0x4a6a30, 0x6a5a40, 0x5a3030 };

	private final int width;
	private final int look;
	private Image buffer;

	public GameMap(int width, int look) {
		this.width = width;
		// A negative look stays negative under %, so look must be 0 or more.
		this.look = look % SKY.length;
	}

	private Image buffer() {
		if (buffer == null) {
			// The buffer holds only the strip below GROUND_Y, SCREEN_HEIGHT - 293 pixels tall.
			buffer = Image.createImage(width, CGame.SCREEN_HEIGHT - GROUND_Y);
			Graphics g = buffer.getGraphics();
			g.setColor(GROUND[look]);
			g.fillRect(0, 0, width, CGame.SCREEN_HEIGHT - GROUND_Y);
			g.setColor(0x202020);
			// Each post is 6 pixels wide and 24 tall.
			for (int x = 0; x < width; x += 160)
				g.fillRect(x, 0, 6, 24);
		}
		return buffer;
	}

	public void paint(Graphics g, int camX) {
		g.setColor(SKY[look]);
		g.fillRect(0, 0, CGame.SCREEN_WIDTH, GROUND_Y);
		// camX must run from 0 to width - SCREEN_WIDTH. A region outside the buffer makes
		// drawRegion throw IllegalArgumentException.
		g.drawRegion(buffer(), camX, 0, CGame.SCREEN_WIDTH, CGame.SCREEN_HEIGHT - GROUND_Y, 0, 0,
				GROUND_Y, Graphics.TOP | Graphics.LEFT);
	}

	/** Lets the buffer go; it is drawn again when needed. */
	public void destoryBuffer() {
		buffer = null;
	}
}
