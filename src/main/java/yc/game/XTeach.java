/*
 * Drives a tutorial that shows a prompt per step and waits for that step's key sequence.
 * initProperty reads the lock and UI-mode flags, the step count and a triple per step (prompt
 * string, key string, effect id). It reserves one cartoon slot per step plus one for the end
 * animation. setTeachingObj makes an object the static curTeach and builds its first key sequence.
 * matchKey consumes keys and moves through the steps until Teachend; drawTeaching then shows the
 * end text or animation before endTeaching clears IsTeaching and drops the slots.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

public class XTeach extends XObject {

	// 基础属性
	public short[] teachInfo;// int16

	public final static byte PRO_OBJ_START_INFO = 0;
	public final static byte PRO_OBJ_KEYARRAY_INFO = 1;
	public final static byte PRO_OBJ_EFFECTID = 2;

	public static int drawTeachingColor = 0x2FF6EF;
	public static XTeach curTeach = new XTeach();
	int frameCounter;
	int teachIndex = 0;
	int keyIndex;
	int[] teachKeys;
	public CartoonControl[] cartoonControls;
	public short teachLen;
	public short endInfo;

	public boolean ISLOCK_KEY;
	public boolean ISUI_TEACH;

	public byte CartoonControlLen;
	public boolean Teachend;
	public static boolean IsTeaching;

	/**
	 * Keys are built only when no tutorial is running, so a second call while teaching swaps
	 * curTeach without building its sequence.
	 */
	public void setTeachingObj(XObject teach) {

		curTeach = (XTeach) teach;

		// 生成按键序列.
		if (!IsTeaching) {
			IsTeaching = true;

			curTeach.buildKeySequence();
		}
	}

	/**
	 * Each character of the step's key string becomes a code, with 'a' becoming 6 and 'b' becoming
	 * 7, so "28a" gives {'2', '8', 6}.
	 */
	private void buildKeySequence() {

		int len = CGame.levelStrings[teachInfo[(teachIndex * 3) + PRO_OBJ_KEYARRAY_INFO]]
				.length();
		int[] keys = new int[len];
		for (int i = 0; i < len; i++) {
			keys[i] = CGame.levelStrings[teachInfo[(teachIndex * 3) + PRO_OBJ_KEYARRAY_INFO]]
					.charAt(i);
			if (keys[i] == 'a')
				keys[i] = 6;
			if (keys[i] == 'b')
				keys[i] = 7;
		}
		teachKeys = keys;
	}

	private void endTeaching() {
		IsTeaching = false;
		setFlag(8192);
		clearFlag(8);
		delAllCartoonControl();
	}

	/**
	 * Returns false only when ISLOCK_KEY is set and the key misses; once Teachend is set, every
	 * key passes.
	 */
	final boolean matchKey(int key) {
		if (Teachend)
			return true;

		// 按键码转换为对应的数字键字符
		switch (key) {
		// Codes 1 to 5 become the digit characters used in key strings; other codes pass as they
		// are, so 6 and 7 match 'a' and 'b'.
		case 1:
			key = '2';
			break;
		case 2:
			key = '8';
			break;
		case 3:
			key = '4';
			break;
		case 4:
			key = '6';
			break;
		case 5:
			key = '5';
			break;

		default:
			break;
		}

		// Outside UI mode, every sixth call resets progress, so a sequence must be finished within
		// that span.
		if (!ISUI_TEACH) {
			frameCounter++;
			if (frameCounter >= 6) {
				frameCounter = 0;
				keyIndex = 0;
			}
		}

		if (key == (teachKeys[keyIndex])) {
			keyIndex++;
			if (keyIndex == teachKeys.length) {
				keyIndex = 0;
				// 如果该组按键输入结束.
				teachIndex++;

				// After the last step Teachend is set; otherwise the next step's keys are built.
				if (teachIndex >= teachLen)
					Teachend = true;
				else
					buildKeySequence();
				// 输入结束.
			}
		} else {
			// 直接封住按键
			if (ISLOCK_KEY)
				return false;
		}

		return true;
	}

	public static boolean needRoll = false;

	public static int counter = 0;

	public void drawTeaching(Graphics g) {

		int barY = 0;
		if (ISUI_TEACH) {

			if (CGame.gameState == 17)
				barY = 15;
			else
				barY = 230;

			int fontHeight = FontDrawer.FONT_HEIGHT;

			// The color alternates every seventh call, since counter climbs to 6 before the reset.
			if (counter++ > 5) {
				counter = 0;
				drawTeachingColor = drawTeachingColor == 0x2FF6EF ? -1 : 0x2FF6EF;
			}

			Tools.fillPolygon(g, 0, barY, CGame.SCREEN_WIDTH, fontHeight + 10, 0XAC000000);

			StringBuffer drawStr = new StringBuffer();

			if (Teachend) {

				// matchKey leaves frameCounter alone in UI mode, so here it shows the end text for
				// ten calls and ends on the eleventh.
				if ((++frameCounter) > 10) {
					endTeaching();
				} else {

					drawStr.append(CGame.levelStrings[endInfo]);

					FontDrawer.drawString(g, drawStr.toString(), 320,
							(barY + 5), Graphics.HCENTER | Graphics.TOP,
							drawTeachingColor);
				}

			} else {

				drawStr.append(CGame.levelStrings[teachInfo[(teachIndex * 3)
						+ PRO_OBJ_START_INFO]]);
				String str = drawStr.toString();

				needRoll = false;

				if ((str.length() * dConfig.SF_WIDTH) > (CGame.SCREEN_WIDTH - 5)) {
					needRoll = true;
				}

				if (needRoll) {
					rollOffset++;
				}

				// rollOffset wraps from past SCREEN_WIDTH to -SCREEN_WIDTH, so the text drifts
				// left from center and reenters from the right.
				if (rollOffset > CGame.SCREEN_WIDTH) {
					rollOffset = -CGame.SCREEN_WIDTH;
				}

				int xOff = CGame.SCREEN_WIDTH / 2;
				FontDrawer.drawString(g, drawStr.toString(), needRoll ? xOff
						- rollOffset : xOff, (barY + 5), Graphics.HCENTER
						| Graphics.TOP, drawTeachingColor);
			}

		} else {

			if (Teachend) {

				// Slot CartoonControlLen holds the end animation, since addCartoonControl fills
				// the first free slot and initProperty adds it after the counted step effects.
				if (cartoonControls[CartoonControlLen] != null) {

					cartoonControls[CartoonControlLen].paint(g, 320,
							192, 100);
					if (cartoonControls[CartoonControlLen].isActionOver()) {
						endTeaching();
					}
				} else {
					endTeaching();
				}
			} else {
				if (cartoonControls[teachIndex] != null)
					cartoonControls[teachIndex].paint(g, 320,
							106, 100);
			}
		}
	}

	static int rollOffset = 0;

	/**
	 * Returns the slot used, or -1 when all slots are taken.
	 */
	public int addCartoonControl(short actorID, short actionID, int x, int y,
			int rgb, int showTm, boolean isMotion, byte group, int priority) {
		for (int i = 0; i < cartoonControls.length; i++) {
			if (cartoonControls[i] == null) {
				cartoonControls[i] = new CartoonControl(actorID, actionID, x,
						y, rgb, showTm, isMotion, group, priority);
				return i;
			}
		}
		return -1;
	}

	public void delAllCartoonControl() {
		if (cartoonControls != null) {
			for (int i = cartoonControls.length; --i > 0;) {
				delCartoonControl(i);
			}
		}
		cartoonControls = null;
	}

	public void delCartoonControl(int index) {
		if (cartoonControls[index] != null)
			cartoonControls[index] = null;
	}

	@Override
	public boolean canBeHurt() {
		return false;
	}

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void initProperty() {
		// Reads baseInfo 15 as UI mode, 16 as the key lock, 17 as the step count, 18 as the end
		// string, then triples from 19; two steps use 19 to 21 and 22 to 24.
		ISLOCK_KEY = baseInfo[16] == 1;
		ISUI_TEACH = baseInfo[15] == 1;

		teachLen = baseInfo[17];
		cartoonControls = new CartoonControl[teachLen + 1];
		endInfo = baseInfo[18];

		teachInfo = new short[teachLen * 3];

		for (int i = 0; i < teachLen; i++) {

			teachInfo[(i * 3) + PRO_OBJ_START_INFO] = baseInfo[(i * 3)
					+ PRO_OBJ_START_INFO + 19];
			teachInfo[(i * 3) + PRO_OBJ_KEYARRAY_INFO] = baseInfo[(i * 3)
					+ PRO_OBJ_KEYARRAY_INFO + 19];
			teachInfo[(i * 3) + PRO_OBJ_EFFECTID] = baseInfo[(i * 3)
					+ PRO_OBJ_EFFECTID + 19];

			if (teachInfo[PRO_OBJ_EFFECTID] > 0) {
				addCartoonControl(CGame.effectAniID, teachInfo[(i * 3)
						+ PRO_OBJ_EFFECTID], 0, 0, 0, 0, false, (byte) -1, 100);
				CartoonControlLen++;
			}
		}
		addCartoonControl(CGame.effectAniID, (short) 42, 320, 192, 0, 0, false, (byte) 1, 100);
	}

	@Override
	public void setAction() {

	}

}
