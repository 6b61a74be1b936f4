/*
 * Calls CGame.tick repeatedly until runState reaches 100, printing exceptions and carrying on.
 */
package yc.game;

final class GameLoopThread extends Thread {

	public final void run() {
		while (CGame.runState < 100) {
			try {

				CGame.tick();

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
}
