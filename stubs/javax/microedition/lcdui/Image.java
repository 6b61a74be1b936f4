/*
 * Stand-in for the J2ME image class (javax.microedition.lcdui.Image) on Android: an image is an
 * android.graphics.Bitmap. No registry serves J2ME for Android, so only the members this game
 * calls are here.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {

	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Reads a PNG from the class path, as J2ME reads it from the jar; name starts with '/'. */
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no image " + name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("unreadable image " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	/** A mutable image, drawn on through getGraphics(). */
	public static Image createImage(int width, int height) {
		// Starts fully transparent; J2ME fills a new mutable image with white.
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int[] pixels = rgb;
		if (!processAlpha) {
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = rgb[i] | 0xFF000000;
		}
		b.setPixels(pixels, 0, width, 0, 0, width, height);
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** The Android bitmap behind this image, for the host view that shows the frame. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
