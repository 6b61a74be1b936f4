/*
 * Drives the game activity under Robolectric from a steps file: play() splits each line into words
 * and turns the first into touches, keys, waits or screenshots on the content view. Coordinates
 * are scaled from a 640x384 layout to the view's size, and every wait pumps the main looper in
 * real time. Blank lines and unknown first words match no case and are skipped.
 */
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yc.framework.core.YiCaiGameActivity;

import yc.game.J2meRunner;

/**
 * Starts the game as a device would and plays a steps file (-Dplay.steps=FILE), one step a line:
 * "tap X Y", "drag X1 Y1 X2 Y2", "key up|down|left|right|fire|back", "wait MS", "shot NAME",
 * with coordinates on the 640x384 screen. Each shot is saved as target/play/NAME.png. Run it
 * with: mvn test -Dtest=Play -Dplay.steps=src/test/java/mainmenu.steps
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class Play {

	/**
	 * The first child of the activity's content frame; set in play() and read by touch() and
	 * shot(), so neither may run before it.
	 */
	private View view;

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("play.steps");
		if (steps == null || steps.isEmpty())
			throw new IllegalArgumentException("give the steps file: -Dplay.steps=FILE");
		// setup() takes the activity through create, start and resume, so its view exists before
		// the first step.
		ActivityController<YiCaiGameActivity> controller = Robolectric
				.buildActivity(YiCaiGameActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		view = content.getChildAt(0);
		new File("target/play").mkdirs();
		for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
			// A missing argument, such as tap with one number, throws
			// ArrayIndexOutOfBoundsException and ends the test.
			String[] s = line.trim().split("\\s+");
			switch (s[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, s[1], s[2]);
				waitMs(120);
				touch(MotionEvent.ACTION_UP, s[1], s[2]);
				waitMs(120);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, s[1], s[2]);
				// Five moves 60 ms apart, each a fifth further; the fifth lands on the end point,
				// where the finger then lifts.
				for (int i = 1; i <= 5; i++) {
					waitMs(60);
					touch(MotionEvent.ACTION_MOVE, between(s[1], s[3], i), between(s[2], s[4], i));
				}
				touch(MotionEvent.ACTION_UP, s[3], s[4]);
				waitMs(120);
				break;
			case "key":
				int code = keyCode(s[1]);
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				waitMs(120);
				break;
			case "wait":
				waitMs(Integer.parseInt(s[1]));
				break;
			case "shot":
				shot(s[1]);
				break;
			}
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Integer point i fifths of the way from a to b: 100 to 200 with i 2 gives 100 + 100*2/5 =
	 * 140, and the division truncates toward zero.
	 */
	private static String between(String a, String b, int i) {
		int from = Integer.parseInt(a), to = Integer.parseInt(b);
		return String.valueOf(from + (to - from) * i / 5);
	}

	private static int keyCode(String name) {
		switch (name) {
		case "up":
			return KeyEvent.KEYCODE_DPAD_UP;
		case "down":
			return KeyEvent.KEYCODE_DPAD_DOWN;
		case "left":
			return KeyEvent.KEYCODE_DPAD_LEFT;
		case "right":
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "fire":
			return KeyEvent.KEYCODE_DPAD_CENTER;
		case "back":
			return KeyEvent.KEYCODE_BACK;
		default:
			throw new IllegalArgumentException("no key " + name);
		}
	}

	private void touch(int action, String x, String y) {
		// Integer multiply first, then float divide: on a 1280-wide view, x 320 becomes
		// 320*1280/640 = 640.0.
		float vx = Integer.parseInt(x) * view.getWidth() / 640f;
		float vy = Integer.parseInt(y) * view.getHeight() / 384f;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Wall-clock wait that idles the main looper about every 10 ms; zero or less returns at once.
	 */
	private static void waitMs(int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private void shot(String name) throws Exception {
		// Runs pending main-thread work first so the drawn frame includes it; NATIVE graphics mode
		// gives the bitmap real pixels.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/play/" + name + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
