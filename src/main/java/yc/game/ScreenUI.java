/*
 * Draws the in-game HUD in one of two layouts and animates switching between them, with all state
 * in static fields. The normal layout uses UI ids 48 (top) and 49 (bottom), and mohua uses 50 and
 * 51. drawScreenUI runs only while system variable 66 is 1, and it either draws the current layout
 * through drawUI or steps a transition. A transition moves the current layout's parts out, then
 * initScreenUI places the next layout, whose parts move in until both report done.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

public class ScreenUI {
	/**
	 * Layout keys held in curScreenUIState and nextScreenUIState. normal selects UI ids 48/49 and
	 * mohua selects 50/51 everywhere in this class.
	 */
	public static final int state_screenUI_normal = 0;
	public static final int state_screenUI_mohua = 1;

	public static int curScreenUIState; // 当前界面状态
	public static int nextScreenUIState; // 下一个界面状态
	/**
	 * Set by setNextUI or setScreenUIState, and cleared in drawScreenUI once both incoming parts
	 * report done.
	 */
	public static boolean isChange;
	public static boolean isChangeUI_IN; //逐渐显示ui完成
	public static boolean isChangeUI_OUT;//隐藏ui完成

	/**
	 * Runs only when system variable 65 is 1. It draws animation 8 when the gauge is full and 9
	 * otherwise, then draws animation 12 clipped to the filled width.
	 */
	public static void drawChange(Graphics g, short bottomId) {
		if (CGame.systemVariates[65] == 1) {
			if (CGame.curHero.property[XHero.PRO_GAUGE] == CGame.curHero.property[XHero.PRO_MAXGAUGE]) {
				UIdata.drawSLAni(g, bottomId, 8);
			} else {
				UIdata.drawSLAni(g, bottomId, 9);
			}
			// gauge is clipped in proportion to the hero's PRO_GAUGE against PRO_MAXGAUGE
			short[] gaugeBlock = UIdata.getOffsetBlock(bottomId, 12);
			// Integer division: gaugeBlock[2]=100, PRO_GAUGE=30, PRO_MAXGAUGE=60 gives 50.
			// PRO_MAXGAUGE must be non-zero, or this throws ArithmeticException.
			int gaugeWidth = gaugeBlock[2] * CGame.curHero.property[XHero.PRO_GAUGE]
					/ CGame.curHero.property[XHero.PRO_MAXGAUGE];
			// The +1 keeps the clip at least one pixel wide even when the gauge is zero.
			g.setClip(gaugeBlock[0], gaugeBlock[1], gaugeWidth + 1, gaugeBlock[3]);
			UIdata.drawSLAni(g, bottomId, 12);
			// Restores the full-screen clip so later drawing in drawUI is not cut to the gauge
			// area.
			g.setClip(0, 0, CGame.SCREEN_WIDTH, CGame.SCREEN_HEIGHT);
		}
	}

	/**
	 * Highlights a block only when drawOrNo is true and the pointer position stored in UI_System
	 * lies inside that block.
	 */
	public static void drawPosSelectUI(Graphics g, int infoId, int posId, boolean drawOrNo) {
		if (drawOrNo) {
			if (UIUtil.isPointerInBlock(infoId, posId, UI_System.pointX, UI_System.pointY))
				UIdata.drawSLAni(g, infoId, posId);
		}
	}

	public static void drawPosUI(Graphics g, int infoId, int posId, boolean drawOrNo) {
		if (drawOrNo)
			UIdata.drawBlock(g, infoId, posId);
	}

	public static void drawScreenUI(Graphics g) {
		if (CGame.systemVariates[66] == 1) {
			CGame.updateInterface(g);
			if (isChange) {
				// Out phase: parts move with the last argument true. isChangeUI_OUT becomes true
				// only in a frame where both calls return true.
				if (!isChangeUI_OUT) {
					switch (curScreenUIState) {
						case state_screenUI_normal : {
							// both checks run every frame, each moves its own UI part
							boolean topDone = UITools.checkUIMoveDest(48, false, true, true);
							boolean bottomDone = UITools.checkUIMoveDest(49, false, true, true);
							drawUI(g, (short) 48, (short) 49);
							CGame.drawHeroPro(g, 48, 49);
							isChangeUI_OUT = topDone && bottomDone;
							break;
						}
						case state_screenUI_mohua : {
							boolean topDone = UITools.checkUIMoveDest(50, false, true, true);
							drawUI(g, (short) 50, (short) 51);
							CGame.drawHeroPro(g, 50, 51);
							boolean bottomDone = UITools.checkUIMoveDest(51, false, true, true);
							isChangeUI_OUT = topDone && bottomDone;
							break;
						}
						default :
							break;
					}
					// The next layout gets its start positions here. From the following frame the
					// in phase runs, because isChangeUI_OUT is now true.
					if(isChangeUI_OUT){
						initScreenUI(nextScreenUIState);
					}
				} else {
					// In phase: the same ids move with the last argument false.
					switch (nextScreenUIState) {
						case state_screenUI_normal : {
							boolean topDone = UITools.checkUIMoveDest(48, false, true, false);
							boolean bottomDone = UITools.checkUIMoveDest(49, false, true, false);
							drawUI(g, (short) 48, (short) 49);
							CGame.drawHeroPro(g, 48, 49);
							isChangeUI_IN = topDone && bottomDone;
							break;
						}
						case state_screenUI_mohua : {
							boolean topDone = UITools.checkUIMoveDest(50, false, true, false);
							boolean bottomDone = UITools.checkUIMoveDest(51, false, true, false);
							drawUI(g, (short) 50, (short) 51);
							CGame.drawHeroPro(g, 50, 51);
							isChangeUI_IN = topDone && bottomDone;
							break;
						}
						default :
							break;
					}
					// isChangeUI_OUT is reset so the next transition begins with the out phase.
					// isChangeUI_IN needs no reset because each in-phase frame of a known layout
					// reassigns it.
					if (isChangeUI_IN) {
						isChange = false;
						isChangeUI_OUT = false;
						curScreenUIState = nextScreenUIState;
					}
				}
			} else {
				switch (curScreenUIState) {
					case state_screenUI_normal :
						drawUI(g, (short) 48, (short) 49);
						break;
					case state_screenUI_mohua :
						drawUI(g, (short) 50, (short) 51);
						break;
					default :
						break;
				}
			}
		}
	}

	public static void drawSelectUI(Graphics g, int infoId, int posId, boolean drawOrNo) {
		if (drawOrNo) {
			UIdata.drawSLAni(g, infoId, posId);
		}
	}

	/**
	 * Skill slots 0 to 3 draw animations 13 to 16 while unlearned and blocks 3 to 6 once learned.
	 * Boxes 3 to 5 follow system variables 62 to 64.
	 */
	public static void drawUI(Graphics g, short topId, short bottomId) {
		drawPosUI(g, topId, 1, true);
		drawPosUI(g, topId, 2, true);
		drawPosUI(g, topId, 3, CGame.systemVariates[62] == 1);// hpbox
		drawPosUI(g, topId, 4, CGame.systemVariates[63] == 1);// mpbox
		drawPosUI(g, topId, 5, CGame.systemVariates[64] == 1);// expbox
		if (CGame.systemVariates[64] == 1)
			UIdata.drawSLAni(g, topId, 13);
		drawPosUI(g, topId, 6, true);// infobox
		drawPosUI(g, bottomId, 2, true);// skillbox
		drawSelectUI(g, bottomId, 13, !(CGame.curHero.skills[0].hasLearn()));//skill1
		drawSelectUI(g, bottomId, 14, !(CGame.curHero.skills[1].hasLearn()));//skill2
		drawSelectUI(g, bottomId, 15, !(CGame.curHero.skills[2].hasLearn()));//skill3
		drawSelectUI(g, bottomId, 16, !(CGame.curHero.skills[3].hasLearn()));//skill4
		drawPosUI(g, bottomId, 3, CGame.curHero.skills[0].hasLearn());// xslunpan
		drawPosUI(g, bottomId, 4, CGame.curHero.skills[1].hasLearn());// xslunpan
		drawPosUI(g, bottomId, 5, CGame.curHero.skills[2].hasLearn());// xslunpan
		drawPosUI(g, bottomId, 6, CGame.curHero.skills[3].hasLearn());// xslunpan
		drawPosUI(g, bottomId, 7, true);// joyleft
		drawPosUI(g, bottomId, 8, true);// joymiddle
		drawPosUI(g, bottomId, 9, true);// joyright
		drawPosUI(g, bottomId, 10, true);// back
		drawPosUI(g, bottomId, 11, CGame.systemVariates[65] == 1);// skillunpan
		drawChange(g, bottomId);
		CGame.drawHeroPro(g, topId, bottomId);
		drawChange(g, bottomId);
		// Pointer highlights appear only while UI_System.isPoint is set and the game state is
		// neither 17 nor 9.
		if (UI_System.isPoint && CGame.gameState != 17
				&& CGame.gameState != 9) {
			drawPosSelectUI(g, topId, 3, CGame.systemVariates[62] == 1);
			drawPosSelectUI(g, topId, 4, CGame.systemVariates[63] == 1);
			drawPosSelectUI(g, topId, 5, CGame.systemVariates[64] == 1);
			drawPosSelectUI(g, topId, 6, true);// infobox
			drawPosSelectUI(g, bottomId, 2, true);// skillbox
			drawPosSelectUI(g, bottomId, 3, CGame.curHero.skills[0].hasLearn());// xslunpan
			drawPosSelectUI(g, bottomId, 4, CGame.curHero.skills[1].hasLearn());// xslunpan
			drawPosSelectUI(g, bottomId, 5, CGame.curHero.skills[2].hasLearn());// xslunpan
			drawPosSelectUI(g, bottomId, 6, CGame.curHero.skills[3].hasLearn());// xslunpan
			drawPosSelectUI(g, bottomId, 7, CGame.systemVariates[65] == 1);// joyleft
			drawPosSelectUI(g, bottomId, 8, CGame.systemVariates[65] == 1);// joymiddle
			drawPosSelectUI(g, bottomId, 9, CGame.systemVariates[65] == 1);// joyright
			drawPosSelectUI(g, bottomId, 10, CGame.systemVariates[65] == 1);// back
		}
	}

	/**
	 * Calls initUIPos with 3 for the top part and 2 for the bottom part. Any other state leaves
	 * positions unchanged.
	 */
	public static void initScreenUI(int screenState) {
		switch (screenState) {
			case state_screenUI_normal :
				UITools.initUIPos(48, 3);
				UITools.initUIPos(49, 2);
				break;
			case state_screenUI_mohua :
				UITools.initUIPos(50, 3);
				UITools.initUIPos(51, 2);
				break;
			default :
				break;
		}
	}

	/**
	 * Asking for the layout already in curScreenUIState starts nothing. curScreenUIState changes
	 * only when the in phase completes.
	 */
	public static void setNextUI(int nextScreenUIState) {
		if (nextScreenUIState != curScreenUIState) {
			isChange = true;
			ScreenUI.nextScreenUIState = nextScreenUIState;
		}
	}
	
	/**
	 * Skips the out phase: the target is positioned at once and isChangeUI_OUT is set. There is no
	 * comparison with curScreenUIState, so even the current layout is animated in again.
	 */
	public static void setScreenUIState(int nextScreenUIState){
		ScreenUI.nextScreenUIState = nextScreenUIState;
		initScreenUI(nextScreenUIState);
		isChange = true;
		isChangeUI_OUT = true;
	}
}
