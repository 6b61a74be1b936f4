package yc.game;

/** An enemy. */
public class XEnemy extends XObject {

	/** Whether an enemy's or gate's HP bar shows on the HUD. */
	public static boolean isshowHpTime;

	public boolean canBeHurt() {
		throw new UnsupportedOperationException("enemies: issue 3");
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean action() {
		throw new UnsupportedOperationException("enemies: issue 3");
	}

	public void setAction() {
		throw new UnsupportedOperationException("enemies: issue 3");
	}

	public byte[][] getSaveInfo() {
		throw new UnsupportedOperationException("saving: issue 4");
	}

	public void initProperty() {
		throw new UnsupportedOperationException("enemies: issue 3");
	}
}
