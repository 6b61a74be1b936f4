package yc.game;

/**
 * Pressed game keys as a mask: game key code k sets bit 1 << (k - 1). A press is seen by one
 * frame's logic and then cleared.
 */
public class Key {

	private static int pressed;

	public static void press(int code) {
		// Code 1 sets bit 0, so codes must run from 1 to 32.
		pressed |= 1 << (code - 1);
	}

	public static boolean IsKeyPressed(int mask) {
		return (pressed & mask) != 0;
	}

	public static boolean IsAnyKeyPressed() {
		return pressed != 0;
	}

	/**
	 * This clearing is what ends a press after one frame.
	 */
	public static void initKey() {
		pressed = 0;
	}
}
