/*
 * Stand-in for the J2ME drawing class (javax.microedition.lcdui.Graphics) on Android: it draws on
 * an android.graphics.Canvas over a Bitmap. No registry serves J2ME for Android, so only the
 * members this game calls are here, with J2ME's anchors and region transforms.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int clipSave;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	public Graphics(Bitmap target) {
		canvas = new Canvas(target);
		paint.setColor(0xFF000000);
		clipSave = canvas.save();
		setClip(0, 0, target.getWidth(), target.getHeight());
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/** Replaces the clip, as J2ME does. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(x, y, x + w, y + h, -startAngle, -arcAngle, true, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		int w = font.stringWidth(str);
		if ((anchor & HCENTER) != 0)
			x -= w / 2;
		else if ((anchor & RIGHT) != 0)
			x -= w;
		Paint.FontMetricsInt m = p.getFontMetricsInt();
		// An anchor with VCENTER is drawn as TOP here, where J2ME throws IllegalArgumentException.
		if ((anchor & BOTTOM) != 0)
			y -= m.descent;
		else if ((anchor & BASELINE) == 0)
			y -= m.ascent;
		canvas.drawText(str, x, y, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/**
	 * Draws a region of an image turned by one of J2ME's eight transforms (0 none, 1 mirror and
	 * 180°, 2 mirror, 3 180°, 4 mirror and 270°, 5 90°, 6 270°, 7 mirror and 90°), anchored by
	 * the turned region's box.
	 */
	public void drawRegion(Image src, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		boolean turned = transform >= 4;
		int dw = turned ? h : w, dh = turned ? w : h;
		if ((anchor & HCENTER) != 0)
			x -= dw / 2;
		else if ((anchor & RIGHT) != 0)
			x -= dw;
		if ((anchor & VCENTER) != 0)
			y -= dh / 2;
		else if ((anchor & BOTTOM) != 0)
			y -= dh;
		// Each row maps a region pixel (u, v) into the box: u' = a u + b v + c, v' = d u + e v + f.
		float[][] maps = { { 1, 0, 0, 0, 1, 0 }, { 1, 0, 0, 0, -1, h }, { -1, 0, w, 0, 1, 0 },
				{ -1, 0, w, 0, -1, h }, { 0, 1, 0, 1, 0, 0 }, { 0, -1, h, 1, 0, 0 },
				{ 0, 1, 0, -1, 0, w }, { 0, -1, h, -1, 0, w } };
		// The mask accepts any transform and checks no region bounds, where J2ME throws
		// IllegalArgumentException for a value outside 0 to 7.
		float[] t = maps[transform & 7];
		Matrix m = new Matrix();
		m.setValues(new float[] { t[0], t[1], t[2] + x, t[3], t[4], t[5] + y, 0, 0, 1 });
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(src.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(0, 0, w, h), null);
		canvas.restore();
	}
}
