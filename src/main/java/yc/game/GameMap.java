package yc.game;

/** The running level's ground. */
public class GameMap {

	public void destoryBuffer() {
		throw new UnsupportedOperationException("levels: issue 3");
	}
}
