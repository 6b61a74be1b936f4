/*
 * Hosts the game on Android: onCreate sets up a fullscreen view, has CGame redraw it after every
 * frame, then starts the MIDlet. onDraw stretches the shared 640x384 frame image over the view.
 * Touches are scaled back to 640x384 and keys are mapped to game codes, and both are queued in
 * CGame. onDestroy stops the MIDlet.
 */
package com.yc.framework.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import yc.game.CGame;
import yc.game.CMIDlet;

/**
 * The Android host: starts the MIDlet, shows the game's 640x384 frame scaled to its view, and
 * hands touches (scaled back to 640x384) and keys to the game.
 */
public class YiCaiGameActivity extends Activity {

	public static YiCaiGameActivity hostActivity;

	private CMIDlet midlet;
	private GameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hostActivity = this;
		view = new GameView(this);
		view.setFocusable(true);
		setContentView(view);
		view.requestFocus();
		// Set before startApp so that even the first tick asks for a redraw; postInvalidate may be
		// called from any thread.
		CGame.frameListener = view::postInvalidate;
		midlet = new CMIDlet();
		midlet.startApp();
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp();
		super.onDestroy();
	}

	/** The game's key code for an Android key, or 0. */
	static int gameKey(int keyCode) {
		// Keys not listed here give 0, and onKeyDown then passes them on to the view's default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return 1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return 2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return 3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return 4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return 5;
		case KeyEvent.KEYCODE_BACK:
			return 18;
		default:
			return 0;
		}
	}

	static class GameView extends View {

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (CGame.frame == null)
				return;
			// Locks the same image that CGame.tick locks while painting, so a half-painted frame
			// is never drawn.
			synchronized (CGame.frame) {
				// A null source rect takes the whole bitmap and stretches it to the view without
				// keeping its aspect ratio.
				canvas.drawBitmap(CGame.frame.getBitmap(), null,
						new Rect(0, 0, getWidth(), getHeight()), null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// On a view 1280 wide, a touch at x 640 becomes 640 * 640 / 1280 = 320; max(1, ...)
			// avoids dividing by zero before layout.
			int x = (int) (e.getX() * CGame.SCREEN_WIDTH / Math.max(1, getWidth()));
			int y = (int) (e.getY() * CGame.SCREEN_HEIGHT / Math.max(1, getHeight()));
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				CGame.postPointer(CGame.INPUT_PRESS, x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
				CGame.postPointer(CGame.INPUT_DRAG, x, y);
				return true;
			case MotionEvent.ACTION_UP:
				CGame.postPointer(CGame.INPUT_RELEASE, x, y);
				return true;
			}
			return false;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int code = gameKey(keyCode);
			if (code == 0)
				return super.onKeyDown(keyCode, event);
			// Only queued; the game handles it at the start of its next tick.
			CGame.postKey(code);
			return true;
		}
	}
}
