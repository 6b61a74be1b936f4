package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * An object of a level: baseInfo as the level data gives it ([1] ID, [2] its flags at the start,
 * [3] state, [4] animation ID, [7] action, [8] x, [9] y, [10..13] activate box {x, y, w, h},
 * [16] facing (0 left, 1 right), then the class's own fields), its flags (8 active, 16 shown
 * and hittable, 8192 dead or done, 16384 dying), its animation and its script.
 */
public abstract class XObject {

	/**
	 * An empty save record, shared by every object that uses it.
	 */
	public static final byte[] SAVED_INFO_DEFAULT = new byte[0];

	public static boolean isAllObjectAniPause;

	public short[] baseInfo;
	public int[] property;
	public int flags;
	/** The animation sequence controller: {frame, tick}. */
	public short[] asc = new short[2];
	public short nextFace;
	public short preState;
	public int logicRunTime;
	public boolean isinvincible;
	public int cameraState;

	/** The script's lines: "on start COMMAND" and "on enter COMMAND". */
	public String[] script = new String[0];
	private boolean started;
	private boolean heroInside;
	private boolean actionOver;

	public abstract boolean canBeHurt();

	public abstract boolean canBeChucked();

	public abstract void setAction();

	public abstract byte[][] getSaveInfo();

	public abstract void initProperty();

	/** One frame of the object's own logic: its script. */
	public boolean action() {
		return scanScript();
	}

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
		// The old state is kept in preState, and the state's frame count restarts at zero.
		// setAction() runs last so that it sees the new state.
		preState = baseInfo[3];
		baseInfo[3] = state;
		logicRunTime = 0;
		setAction();
	}

	/**
	 * Runs the "on start" commands the first time, and the "on enter" commands each time the hero
	 * comes into the activate box (not where the level puts him); true when a command ran.
	 */
	public boolean scanScript() {
		boolean ran = false;
		// This is worked out before the first-run check, so a hero who starts inside the box
		// counts as already inside. "on enter" then waits until he leaves and comes back.
		boolean inside = Tools.isPointInRect(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9],
				getActivateBox());
		if (!started) {
			started = true;
			heroInside = inside;
			ran |= runScript("on start ");
		}
		// This fires only on the frame the hero crosses in from outside. Staying inside never
		// repeats it.
		if (inside && !heroInside)
			ran |= runScript("on enter ");
		heroInside = inside;
		return ran;
	}

	private boolean runScript(String when) {
		boolean ran = false;
		for (int i = 0; i < script.length; i++) {
			// The prefix ends with a space, and the command is whatever follows it. Lines with
			// neither prefix never run, and an empty script returns false.
			if (script[i].startsWith(when)) {
				CGame.runCommand(script[i].substring(when.length()));
				ran = true;
			}
		}
		return ran;
	}

	public Animation getAnimation() {
		return CGame.animations[baseInfo[4]];
	}

	public void setAnimationAction(short action) {
		baseInfo[7] = action;
		// The action restarts at frame 0, tick 0, and is not over until it wraps round again.
		asc[0] = asc[1] = 0;
		actionOver = false;
	}

	/** Whether the current action has played through once. */
	public boolean isActionOver() {
		return actionOver;
	}

	/** Moves the animation on one tick. */
	public void nextFrame() {
		Animation ani = getAnimation();
		// While paused, asc and actionOver stay as they are.
		if (ani == null || isAllObjectAniPause)
			return;
		ani.updateActionSquenceController(baseInfo[7], asc);
		// Being back at {0, 0} counts as having played through. The flag stays true until the next
		// setAnimationAction().
		if (asc[0] == 0 && asc[1] == 0)
			actionOver = true;
	}

	/** {x, y, w, h} in the level. */
	public short[] getActivateBox() {
		// This returns a new array on every call, so changing it does not move the box.
		return new short[] { baseInfo[10], baseInfo[11], baseInfo[12], baseInfo[13] };
	}

	public boolean hurtBy(XObject attacker) {
		return false;
	}

	/** Draws the object with its foot at x, y on the screen. */
	public void paint(Graphics g, int x, int y) {
		Animation ani = getAnimation();
		if (ani != null)
			ani.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 0, false);
	}

	public void active() {
	}
}
