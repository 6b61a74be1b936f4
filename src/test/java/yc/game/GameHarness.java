package yc.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.yc.framework.core.YiCaiGameActivity;

import yc.message.MessageSMS;
import yc.soundmanager.SoundManage;

/**
 * Starts the game as the device does, then stops its loop so that a test ticks it itself, and
 * hands it touches and keys through the game's view.
 */
public class GameHarness {

	public final ActivityController<YiCaiGameActivity> controller;
	public final View view;

	public GameHarness() {
		// Statics that one test's play leaves for the next in the same sandbox.
		UI_Mainmenu.MM_State = UI_Mainmenu.MENU_STATE_PAGE;
		UI_Mainmenu.isDeleteRMS = false;
		SoundManage.isSoundON = true;
		for (int i = 0; i < MessageSMS.hasBuy.length; i++)
			java.util.Arrays.fill(MessageSMS.hasBuy[i], false);
		CGame.tips.removeAllElements();
		CGame.gameState = -1;
		XObject.isAllObjectAniPause = false;
		CGame.isShowTip = UI_System.isShowTip = false;
		UI_System.showAchievementType = -1;
		UI_System.isMoving = false;
		controller = Robolectric.buildActivity(YiCaiGameActivity.class).setup();
		view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// This ends the game's own loop. Joining it leaves only tick() to move the game.
		CGame.runState = 100;
		try {
			CMIDlet.loop.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void tick(int frames) {
		for (int i = 0; i < frames; i++)
			CGame.tick();
		// Main-thread work posted during the frames runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are on the 640x384 screen, scaled to the view's size.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 640f,
				y * view.getHeight() / 384f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger down, held for a frame. */
	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Each touch gets its own frame, so down, moves and up are seen on separate ticks.
		tick(1);
	}

	/** The held finger moved to x, y. */
	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		tick(1);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
		tick(1);
	}

	public void tap(int x, int y) {
		press(x, y);
		release(x, y);
	}

	/** A tap in the middle of a block as it is drawn. */
	public void tapBlock(int form, int block) {
		short[] b = UIdata.getOffsetBlock(form, block);
		// For a block {100, 50, 40, 20} this taps (120, 60).
		tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** From the main menu, a new game played past its story and first dialog. */
	public XHero newGame() {
		tick(2);
		// These are the new-game button, then the fire key past the story, then a tap that closes
		// the first dialog.
		tap(60, 348);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		tick(10);
		tap(320, 340);
		return CGame.curHero;
	}

	/** The hero in the first city, its greeting closed. */
	public void toCity() {
		// This loads level 1 with the hero at x 80, y 293.
		CGame.initLoad_Common(1, 80, 293, 1, false);
		tick(1);
		tap(320, 340);
	}

	/** An enemy of the running level's template 10, made and placed as a gate makes one. */
	public XEnemy enemyAt(int x) {
		XEnemy e = (XEnemy) CGame.createObject(CGame.getObject(10), true);
		e.initProperty();
		e.setXY((short) x, (short) 293);
		// Flags 8 and 16 make the enemy active, shown and hittable.
		e.setFlag(8 | 16);
		CGame.curBF.registerObject(e);
		return e;
	}

	public void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		tick(1);
	}

	/** A digest of the frame's pixels in a rectangle. */
	public int region(int x, int y, int w, int h) {
		int[] px = new int[w * h];
		CGame.frame.getBitmap().getPixels(px, 0, w, x, y, w, h);
		// Equal regions give equal digests, but different ones may collide.
		return java.util.Arrays.hashCode(px);
	}

	/** The frame's colour at x, y, without alpha. */
	public int pixel(int x, int y) {
		// The mask drops the alpha byte, leaving 0xRRGGBB.
		return CGame.frame.getBitmap().getPixel(x, y) & 0xFFFFFF;
	}
}
