/*
 * Runs its script on each action call; it is never hurt or chucked, keeps no save data and sets no
 * animation.
 */
package yc.game;

public class XSysScript extends XObject {

	@Override
	public boolean canBeHurt() {

		return false;
	}

	@Override
	public boolean canBeChucked() {

		return false;
	}

	@Override
	public boolean action() {

		scanScript();
		return false;
	}

	@Override
	public void setAction() {

		return;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void initProperty() {
	}

}
