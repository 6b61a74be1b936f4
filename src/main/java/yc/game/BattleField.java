package yc.game;

/** The running level: its objects. */
public class BattleField {

	public void registerObject(XObject o) {
		throw new UnsupportedOperationException("levels: issue 3");
	}
}
