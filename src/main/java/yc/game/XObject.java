package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * An object of a level: baseInfo as the level data gives it ([1] ID, [3] state, [7] action, [8]
 * x, [9] y, [16] facing, then the class's own fields), its flags (8 active, 16 shown and hittable,
 * 8192 dead or done, 16384 dying) and its animation.
 */
public abstract class XObject {

	public static final byte[] SAVED_INFO_DEFAULT = new byte[0];

	public static boolean isAllObjectAniPause;

	public short[] baseInfo;
	public int[] property;
	public int flags;
	/** The animation sequence controller: {frame, tick}. */
	public short[] asc = new short[2];
	public short for_dir;
	public short nextFace;
	public short preState;
	public int logicRunTime;
	public boolean isinvincible;
	public int cameraState;

	public abstract boolean canBeHurt();

	public abstract boolean canBeChucked();

	public boolean action() {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public abstract void setAction();

	public abstract byte[][] getSaveInfo();

	public abstract void initProperty();

	public void setFlag(int flag) {
		flags |= flag;
	}

	public void clearFlag(int flag) {
		flags &= ~flag;
	}

	public boolean checkFlag(int flag) {
		return (flags & flag) != 0;
	}

	public void setXY(short x, short y) {
		baseInfo[8] = x;
		baseInfo[9] = y;
	}

	public void setState(short state) {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public boolean scanScript() {
		throw new UnsupportedOperationException("scripts: issue 3");
	}

	public Animation getAnimation() {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public void setAnimationAction(short action) {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public boolean isActionOver() {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public short[] getActivateBox() {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public boolean hurtBy(XObject attacker) {
		return false;
	}

	public void paint(Graphics g, int x, int y) {
		throw new UnsupportedOperationException("world objects: issue 3");
	}

	public void active() {
	}
}
