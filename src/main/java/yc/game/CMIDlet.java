package yc.game;

/** The MIDlet: starting it opens the main menu and starts the game loop. */
public class CMIDlet {

	/** The game that the loop runs and the host hands input to. */
	public static CGame display;

	static GameLoopThread loop;

	public void startApp() {
		display = new CGame();
		// runState is set before the loop thread starts, so its first tick sees the new state.
		CGame.runState = 0;
		CGame.setState((byte) 2);
		loop = new GameLoopThread();
		loop.start();
	}

	/** Ends the loop and waits for its last tick. */
	public void destroyApp() {
		CGame.runState = 100;
		try {
			loop.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
