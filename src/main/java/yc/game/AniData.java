package yc.game;

import javax.microedition.lcdui.Image;

/** What animations share: the module images of the animation being drawn. */
public class AniData {

	/**
	 * Static, so every animation shares one set of module images at a time.
	 */
	static Image[][] mlgs;

	public static void setMlgs(Image[][] images) {
		mlgs = images;
	}
}
