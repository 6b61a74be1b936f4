/*
 * Runs the main menu and the intro story. initMainMenu loads the menu images and the CG animation,
 * and reads whether a saved role record exists. doPointer and drawMainMenu then both branch on
 * MM_State. From the page state, a tap either starts a new game, asks first to wipe the saves
 * through the delete dialog, resumes from storage, or opens the help, about and sound screens; the
 * exit* methods send MM_State back to the page and drop the images those screens loaded. The class
 * also holds the story scroller, the dialog geometry helpers and two static item stores.
 */
package yc.game;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.message.MessageSMS;
import yc.resource.ResName;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_Mainmenu {

	/**
	 * Selects the branch taken by both doPointer and drawMainMenu; holds one of the MENU_STATE_*
	 * values. MENU_STATE_START_GAME has no draw branch, and its pointer branch does nothing.
	 */
	public static byte MM_State = 0;

	public static final byte MENU_STATE_PAGE = 0;

	public static final byte MENU_STATE_START_GAME = 1;

	public static final byte MENU_STATE_SETUP_PAGE = 2;

	public static final byte MENU_STATE_ABOUT_PAGE = 3;

	public static final byte MENU_STATE_HELP_PAGE = 4;

	public static final byte MENU_STATE_DELETERMS = 5;

	/**
	 * Matched against the option index in doPointer's tap loop; index 0 is matched there as a
	 * literal case.
	 */
	public static final byte OPTIONS_MM_START_GAME = 0;

	public static final byte OPTIONS_MM_RESUME_GAME = 1;

	public static final byte OPTIONS_MM_HELP = 2;

	public static final byte OPTIONS_MM_ABOUT = 3;

	public static final byte OPTIONS_MM_SETUP = 4;
	
	public static final byte OPTIONS_MM_MOREGAME = 5;

	public static int[] loadAniID;

	public static byte loadRoleProcess = 0;

	public static byte loadRoleShowProcess = 0;

	public static final int HERO_MAX_LOAD_PROCESS = 4;

	public static boolean bInRoleLoading = false;

	public static final String str_about = "游戏:西楚霸王之血海重生&版本号：1.0&游戏类型：角色&公司名称：示例游戏工作室&客服电话：000-00000000&免责声明：本游戏的版权归示例游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，中国电信对此不承担任何法律责任。";

	public static Image back;

	public static Image img_mainmen = null;

	public static Image img_moreGame = null;

	public static Image img_help = null;

	public static Image renyi;

	public static final int MAX_SELECT_HERO_NUM = 3;

	public static int curIndex = 0;

	public static int preIndex = 0;

	/**
	 * Zero while the story text scrolls; any higher value makes doGameStory start the new-game
	 * load on each call.
	 */
	private static byte storyPhase = 0;

	public static boolean ReFromBattle = false;

	/**
	 * A value of 1 runs the fade-in overlay in drawGameStory; it becomes -1 once the overlay alpha
	 * drops below zero.
	 */
	private static byte storyFadeState;

	/**
	 * Height returned by Tools.drawScrollString; phase 0 ends once storyFrame exceeds it by 40.
	 */
	private static int storyScrollHeight;

	/**
	 * Counts drawGameStory calls in phase 0; it also sets the text position (120 - storyFrame) and
	 * the frames at which the pictures switch.
	 */
	private static int storyFrame;

	public static boolean gotoQQCenter = false;

	private static Image[] pageImages = new Image[2];

	public static String[] options_MainMenu = { "开始游戏", "继续游戏", "设置", "帮助", "关于" };

	public static boolean showMMchar = false;

	static int pendingLoadCount = 0;

	static byte menuMode = 0;

	public static int offset_dis = 0;

	static int loadStepIndex = 0;
	static int tickCounter = 0;
	static int selectionAnchor = 0;
	static int pressCounter = 0;
	static int dragOffset = 0;
	static boolean isMenuEnabled = true;
	static int hoverIndex = 0;
	private static int idleTicks = 21;

	private static final String[] soundOptionLabels = { "声音开启", "声音关闭" };

	/**
	 * Set by initHelpAbout and used by doHelpAbout as the upper bound for curIndex.
	 */
	private static int helpPageCount = 0;

	/**
	 * Must run before drawCG and doPointer. It loads the CG animation they use and clears
	 * CGame.isFirstTime, which gates page taps.
	 */
	public static void initMainMenu() {
		CGame.tips.removeAllElements();
		curIndex = 0;
		Record.isCheck = true;

		cgPlayCount = 0;

		initCG();
		CGame.systemVariates[44] = 0;
		img_mainmen = Tools.loadImage("mainmenu", img_mainmen);

		img_moreGame = Tools.loadImage("moregame", img_moreGame);

		// The boolean from readFromRMS decides whether the first option starts a new game or opens
		// the delete dialog.
		hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);

		Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
		CGame.isFirstTime = false;
	}

	/**
	 * Routes one tap by MM_State. On the page, taps are ignored while CGame.isFirstTime is set,
	 * and while the delete dialog is open they go only to that dialog.
	 */
	public static void doPointer(CGame game, int x, int y) {
		switch (MM_State) {
		case MENU_STATE_PAGE:

			
			if (!CGame.isFirstTime) {
				if (isDeleteRMS) {
					handleDeleteRecordPointer(x, y);
					return;
				}
				// Blocks 1 to 6 of block group 3 map to options 0 to 5. The first block hit runs
				// its action, plays the click and breaks, so one tap fires at most one option.
				for (int optionItem = 0; optionItem < 6; optionItem++) {
					if (UIUtil.isPointerInBlock(3, optionItem + 1, x, y)) {
						switch (optionItem) {
						case 0:
							// With no saved role, the game starts at once on level 0 with money
							// cleared. With a saved role, the delete dialog opens instead, so
							// starting over always passes through handleDeleteRecordPointer.
							if (!hasRecoerd) {
								exitStart_Continue();
								CGame.curLevelID = 0;
								start_continue = 0;
								CGame.totalMoney = 0;
								Record
										.readFromRMS("RMS_SJL_PUB_HD2",
												Record.RECORD_CUR_ID);

								Record
										.readFromRMS("RMS_SJF_SMS",
												Record.RECORD_CUR_ID);
								CGame.FPS_RATE = 50;
								CGame.setState((byte) 15);

							} else {
								isDeleteRMS = true;
							}
							// Runs on both branches; its return value is not used here.
							MessageSMS.hasBuyGame();
							break;
						case OPTIONS_MM_RESUME_GAME:
							option_resumeGame();
							break;
						case OPTIONS_MM_HELP:
							MM_State = MENU_STATE_HELP_PAGE;
							img_help = Tools.loadImage("help", img_help);
							break;
						case OPTIONS_MM_ABOUT:
							MM_State = MENU_STATE_ABOUT_PAGE;
							break;
						case OPTIONS_MM_SETUP:
							// Toggles sound in place; the menu never enters MENU_STATE_SETUP_PAGE
							// from here.
							doSetUp();
							break;
						case OPTIONS_MM_MOREGAME:
							MessageSMS.doMoregame();
							break;

						}
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						break;
					}
				}
			}

			break;
		case MENU_STATE_START_GAME:
			break;
		case MENU_STATE_SETUP_PAGE:
			// Each pass tests the same block, and the break stops after the first hit, so the
			// return action runs at most once.
			for (int i = 0; i < 2; i++) {
				if (UIUtil.isPointerInBlock(7, 1, x, y)) {
					MM_State = MENU_STATE_PAGE;
					SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
					back = null;
					break;
				}
			}
			break;
		case MENU_STATE_ABOUT_PAGE:

			if (UIUtil.isPointerInBlock(7, 1, x, y)) {
				exitHelpAbout();
				MM_State = MENU_STATE_PAGE;
				SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			}
			break;
		case MENU_STATE_HELP_PAGE:

			if (UIUtil.isPointerInBlock(7, 1, x, y)) {
				exitHelpAbout();
				MM_State = MENU_STATE_PAGE;
				SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			}
			break;

		case MENU_STATE_DELETERMS:
			handleDeleteRecordPointer(x, y);
			break;
		}

	}

	/**
	 * Block 4 of group 52 confirms and blocks 5 and 3 cancel; both close the dialog and return to
	 * the page. On confirm, each record is read first and deleted only if the read succeeds, and
	 * some deletions also reset in-memory data. The SMS record is kept but saved again with money
	 * and mojin at zero and the purchase flag refreshed.
	 */
	private static void handleDeleteRecordPointer(int x, int y) {
		if (UIUtil.isPointerInBlock(52, 4, x, y)) {
			Record.readRecordInfo();
			
			if (Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
			}
			if (Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
			}

			if (Record.readFromRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID);
				// A fresh array of four zeros replaces the stored training changes.
				XHero.peiyangChange = new int[4];
			}
			if (Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
				CGame.initGameBattle();
				GameData.initGameData();
			}

			if (Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID)) {
				MessageSMS.hasBuy[MessageSMS.shangchengType_function][MessageSMS.TYPE_BUYGAME] = MessageSMS.hasBuyGame();
				CGame.totalMoney = 0;
				CGame.totalMojin = 0;
				Record.saveToRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
			}

			
			// Read again so that the next tap on the start option starts a new game if the role
			// record is gone.
			hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2",
					Record.RECORD_CUR_ID);
			MM_State = MENU_STATE_PAGE;
			CGame.addTips("已删除存档！");
			isDeleteRMS = false;
		} else if (UIUtil.isPointerInBlock(52, 5, x, y)
				|| UIUtil.isPointerInBlock(52, 3, x, y)) {

			MM_State = MENU_STATE_PAGE;
			isDeleteRMS = false;
		}
	}

	/**
	 * Draws the confirm dialog of group 52, with its warning text placed in block 6.
	 */
	private static void drawDeleteDialog(Graphics g) {

		UI_System.drawFrame(g, 52);
		UI_System.drawSelectUI(g, 52);
		UIdata
				.drawTxt(
						g,
						"开始新的征程，游戏内金币及其他已购买项目将全部重置，是否开始新的征程?",
						52, 6, 17, 0xFFF700, 0, 0);

	}

	/**
	 * Key 16 skips the story. It resets the fade to fully covered and the frame to zero, and
	 * raises storyPhase, after which each call starts the new-game load at CGame.curLevelID.
	 */
	public static void doGameStory() {
		if (Key.IsKeyPressed(16)) {

			storyFadeAlpha = 255;
			storyFadeState = 1;
			storyFrame = 0;
			storyPhase++;
		}
		if (storyPhase > 0) {
			CGame.initLoad_newGame(CGame.curLevelID);
		}
	}

	/**
	 * Key 131072 leaves the page. Keys 8 and 4 turn the page, and curIndex stays within 0 to
	 * helpPageCount - 1; with zero pages it never rises.
	 */
	public static void doHelpAbout() {
		if (Key.IsKeyPressed(131072)) {
			Key.initKey();
			exitHelpAbout();
			UI_System.ishelp = false;
		}
		if (Key.IsKeyPressed(8)) {
			if (curIndex < helpPageCount - 1)
				curIndex++;
		} else if (Key.IsKeyPressed(4)) {
			if (curIndex > 0)
				curIndex--;
		}
	}

	public static void doSetUp() {
		SoundManage.setSoundEnable(!SoundManage.isSoundON);
	}

	/**
	 * 显示关于界面
	 * 
	 * @param g
	 */
	public static void drawAbout(Graphics g) {

		// The background is drawn once as is, then again mirrored (Sprite transform 2) with its
		// left edge at the image width, so the two halves form one symmetric backdrop.
		CGame.cls(g, 0);
		if (back == null) {
			back = Tools.loadImage("pauseback");
		}
		g.drawImage(back, 0, 0, 0);
		g.drawRegion(back, 0, 0, back.getWidth(), back.getHeight(), 2, back
				.getWidth(), (0), 0);
		UI_System.drawFrame(g, 7);
		UITools.drawVScrollString(g, str_about, -1, 92, 85, 447, 299,
				17, 0xFFCE78, 0);

	}

	/**
	 * Phase 0 scrolls the story text up one pixel per call, starting at y 119 because the frame is
	 * pre-incremented. Above the text, two pictures fade in and out under a black cover of alpha
	 * storyCoverAlpha. Phase 1 starts the load of level 0. The fade overlay is drawn on top in
	 * both phases.
	 */
	public static void drawGameStory(Graphics g) {
		CGame.cls(g, 0);
		switch (storyPhase) {
		case 0:
			storyScrollHeight = Tools.drawScrollString(g,
					"\u5251\u58eb\u96f7\u8fea\u5c14\u5e73\u9759\u7684\u751f\u6d3b\u968f\u7740\u548c\u5973\u7cbe\u7075\u5361\u7433\u5a1c\u7684\u76f8\u9047\u800c\u7ed3\u675f\uff0c\u4e3a\u4e86\u5e2e\u52a9\u5361\u7433\u5a1c\u5bfb\u627e\u6c34\u6676\u987a\u4fbf\u5bfb\u627e\u5931\u8e2a\u5df2\u4e45\u7684\u5e08\u5085\uff0c\u96f7\u8fea\u5c14\u5e26\u4e0a\u624b\u4e2d\u7684\u5229\u5251\u8e0f\u4e0a\u4e86\u65c5\u9014\u3002\u5f53\u4ed6\u7528\u624b\u4e2d\u7684\u5229\u5251\u6218\u80dc\u9014\u4e2d\u4e00\u4e2a\u4e2a\u5f3a\u5927\u7684\u654c\u4eba\u65f6\uff0c\u51e0\u5341\u5e74\u524d\u90a3\u6bb5\u9ed1\u6697\u7684\u5386\u53f2\uff0c\u4e5f\u4f34\u968f\u7740\u4e00\u4e2a\u4e2a\u7684\u80dc\u5229\uff0c\u6084\u7136\u4ed8\u51fa\u6c34\u9762\u3002\u4ec0\u4e48\u624d\u662f\u7edd\u5bf9\u7684\u6b63\u4e49\u6216\u90aa\u6076\uff1f\u5b83\u4ee5\u6781\u7aef\u7684\u65b9\u5f0f\uff0c\u62f7\u95ee\u7740\u5927\u9646\u4e0a\u7684\u6bcf\u4e00\u4e2a\u5e78\u5b58\u8005\u7684\u5fc3\u7075......",
					120 - ++storyFrame, new short[] { -1, 20, 130, 600, 234 }, 17, 0xFFCE78);
			g.drawImage(CGame.storyBorderImage, 320, 130, 17);
			// Transform 3 turns the border by 180 degrees, and anchor 33 places it by its bottom
			// centre at y 374, so it mirrors the top border at y 130.
			g.drawRegion(CGame.storyBorderImage, 0, 0, CGame.storyBorderImage.getWidth(),
					CGame.storyBorderImage.getHeight(), 3, 320, 374, 33);
			// story pictures fade in and out at fixed frames of the scroll
			switch (storyFrame) {
			case 5:
				if (CGame.storyImage == null) {
					storyCoverAlpha = 255;
					CGame.storyImage = Tools.loadImage("gushi1");
					storyCoverStep = 20;
				}
				break;
			case 80:
				storyCoverStep = -10;
				break;
			case 155:
				CGame.storyImage = null;
				break;
			case 160:
				if (CGame.storyImage == null) {
					storyCoverAlpha = 255;
					CGame.storyImage = Tools.loadImage("gushi2");
				}
				// Set even when the second picture was already loaded, so its reveal speed is
				// always 40.
				storyCoverStep = 40;
				break;
			case 250:
				storyCoverStep = -10;
				break;
			}
			if (CGame.storyImage != null) {
				g.drawImage(CGame.storyImage, 320, 4, 17);
				// A positive step lightens the cover and a negative one darkens it. With step 20,
				// the alpha goes 255, 235, 215 and so on, and is clamped to 0 after 13 frames;
				// step -10 brings it back to 255 in about 26 frames.
				storyCoverAlpha -= storyCoverStep;
				if (storyCoverAlpha < 0) {
					storyCoverAlpha = 0;
				}
				if (storyCoverAlpha > 255) {
					storyCoverAlpha = 255;
				}
				// The colour has the alpha in its top byte and zero RGB, so it is a black cover
				// over the top 130 rows.
				Tools.fillPolygon(g, 0, 0, CGame.SCREEN_WIDTH, 130, storyCoverAlpha << 24);
			}
			// For a scroll height of 500, phase 1 starts at frame 540, leaving the last text in
			// view for 40 more frames.
			if (storyFrame - 40 >= storyScrollHeight) {
				storyFrame = 0;
				storyPhase = 1;
				storyFadeAlpha = 255;
				storyFadeState = 1;
			}
			break;
		case 1:
			CGame.initLoad_newGame(0);
			break;
		}
		switch (storyFadeState) {
		case 1:
			// The alpha starts at 255 and falls by 5 per frame, so the overlay is drawn for 52
			// frames before the state becomes -1.
			storyFadeAlpha -= 5;
			if (storyFadeAlpha >= 0) {
				Tools.fillPolygon(g, 0, 0, CGame.SCREEN_WIDTH, CGame.SCREEN_HEIGHT, storyFadeAlpha << 24);
				break;
			}
			storyFadeState = -1;
			break;
		}
	}

	/**
	 * When nonzero, drawMainMenu draws highlight animation 1, 2 or 3 for MMwaitTime frames and
	 * then sends key code 7 through CMIDlet.display.keyPressed.
	 */
	public static int MMWaitType = 0;
	public static int MMwaitTime = 0;

	public static void drawMainMenu(Graphics g) {
		switch (MM_State) {
		case MENU_STATE_PAGE:
			drawMenuPage(g);
			break;
		case MENU_STATE_SETUP_PAGE:
			drawSetUp(g);
			break;
		case MENU_STATE_ABOUT_PAGE:
			drawAbout(g);
			break;
		case MENU_STATE_HELP_PAGE:
			if (img_help != null)
				g.drawImage(img_help, 0, 0, 0);
			UI_System.drawFrame(g, 7);
			break;
		case MENU_STATE_DELETERMS:
			drawDeleteDialog(g);
			break;
		}

		if (MMWaitType != 0)
		{
			switch (MMWaitType) {
			case 1:
				UIdata.drawSLAni(g, 3, 1);
				break;
			case 2:
				UIdata.drawSLAni(g, 3, 2);
				break;
			case 3:
				UIdata.drawSLAni(g, 3, 3);
				break;
			}
			if (--MMwaitTime <= 0) {
				MMWaitType = 0;
				MMwaitTime = 0;
				CMIDlet.display.keyPressed(7);
			}
		}

	}


	public static boolean isDeleteRMS = false;

	public static void drawMenuPage(Graphics g) {

		// Draw CG
		drawCG(g);

		if (isDeleteRMS) {
			drawDeleteDialog(g);
		}
	}

	
	/**
	 * 显示设置界面
	 * 
	 * @param g
	 */
	public static void drawSetUp(Graphics g) {
		CGame.cls(g, 0);
		if (back == null) {
			back = Tools.loadImage("pauseback");
		}
		g.drawImage(back, 0, 0, 0);

	}

	public static boolean hasRecoerd = false;



	/**
	 * Set to 0 when a new game starts and to 1 when a saved game resumes.
	 */
	public static byte start_continue = 0;

	/**
	 * The animation is released only when both CG arrays exist.
	 */
	public static void exitCG() {
		cgPlayCount = 0;
		Tools.PolygonImage = null;
		 if (CGame.CGAnimations != null && CGame.CGaniMlgs != null)
		 {
	            CGame.releaseAni(new int[1], CGame.CGAnimations, CGame.CGaniMlgs);
		 }
	
	}

	public static void exitGameExit() {
		MM_State = 0;
		curIndex = preIndex;
	}

	public static void exitGameStory() {
		storyPhase = 0;

	}

	/**
	 * Returns to the page and drops the help lines, the help image and the shared background, so
	 * the next help or about visit loads them again.
	 */
	public static void exitHelpAbout() {
		MM_State = 0;
		CGame.helpLines = null;
		curIndex = preIndex;
		if (img_help != null)
			img_help = null;
		back = null;
	}

	public static void exitMainMenu() {
		img_mainmen = null;
		img_moreGame = null;
		curIndex = 0;
		CGame.initFireFly = false;
		exitCG();
	}

	public static void exitSetUp() {
		curIndex = preIndex;
		MM_State = 0;
		back = null;
	}

	public static void exitStart_Continue() {
		curIndex = preIndex;
		MM_State = 0;
	}

	/**
	 * Fills CGame.CGAnimations and CGame.CGaniMlgs, which drawCG draws from and exitCG releases.
	 */
	public static void initCG() 
	{
		CGame.loadAnimation(ResName.FN_CG, 
				new int[1],
				CGame.CGAnimations, 
				CGame.CGaniMlgs 
				);
	}

	public static void initGameExit() {
	}

	public static void initGameStory() {

	}

	/**
	 * For example, 13 lines give (13 - 1) / 6 = 2 pages, and 14 lines give 13 / 6 + 1 = 3 pages;
	 * the first line is not counted.
	 */
	public static void initHelpAbout(String helpString) {
		CGame.helpLines = null;
		CGame.helpLines = Tools.breakLongMsg(helpString, dConfig.F_SMALL_DEFAULT,
				620);
		// A multiple of 6 counted lines fills its last page, so the extra "+ 1" that rounds up a
		// partial page is dropped here.
		if ((CGame.helpLines.length - 1) % 6 == 0) {
			helpPageCount = (CGame.helpLines.length - 1) / 6;
		} else {
			helpPageCount = (CGame.helpLines.length - 1) / 6 + 1;
		}
		curIndex = 0;
	}

	public static void initSetUp() {
		
		// Index 0 means sound on and 1 means off, in the same order as soundOptionLabels.
		curIndex = SoundManage.isSoundON ? 0 : 1;
	}

	public static void initStart_Continue() {
		CGame.init_GAME_DoUI();
		Record.readRecordInfo();

	}

	/**
	 * Key 10 steps forward and key 5 steps back, wrapping at both ends and skipping null or empty
	 * labels. For example, with five labels and label 2 empty, a step forward from 1 lands on 3.
	 */
	public static int navigateMenu(String[] menu, int currentIndex) {

		if (Key.IsKeyPressed(10)) {

			currentIndex = (currentIndex + 1) % menu.length;

			while (menu[currentIndex] == null || menu[currentIndex].equals("")) {
				currentIndex++;
				currentIndex %= menu.length;
			}

		} else if (Key.IsKeyPressed(5)) {
			currentIndex--;
			if (currentIndex < 0) {
				currentIndex = menu.length - 1;
			}
			while (menu[currentIndex] == null || menu[currentIndex].equals("")) {
				currentIndex--;
				if (currentIndex < 0)
					currentIndex = menu.length - 1;
			}
		}
		return currentIndex;
	}

	/**
	 * The public record for the current slot is cleared and saved before the role record is
	 * checked. That covers money, the play timer and the played flag, indexed at RECORD_CUR_ID -
	 * 1, so slot IDs start at 1. Only when a role record exists are all the records read, and the
	 * continue load then starts at CGame.curLevelID.
	 */
	public static void option_resumeGame() {
		CGame.init_GAME_DoUI();
		Record.readRecordInfo();
		CGame.totalMoney = 0;
		Record.play_timer_totle[Record.RECORD_CUR_ID - 1] = 0;
		CGame.played[Record.RECORD_CUR_ID - 1] = false;
		Record.saveToRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
		hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
		if (!hasRecoerd) {

			
			CGame.addTips("存档为空");
		} else {
			exitStart_Continue();
			start_continue = 1;
			Record.readFromRMS("RMS_SJL_SEN_HD2", Record.RECORD_CUR_ID);

			Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
	
			Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);

			Record.readFromRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID);

			Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
			
			Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);

			Record.readFromRMS("RMS_SJF_HEROSMS", Record.RECORD_CUR_ID);
			CGame.initLoad_continue(CGame.curLevelID);
		}
	}

	public static final int DLG_BLOCK_BACK_COLOR = 0;

	/**
	 * Has the same value as DLG_TYPE_LEFT, so getDialogBlock returns the left block for it.
	 */
	public static final int DLG_TYPE_OP_2 = 0x50000;

	public static final int DLG_TYPE_LEFT = 0x50000;

	public static final int DLG_TYPE_RIGHT = 0x50001;

	public static final int DLG_TYPE_PROMPT = 0x50003;

	public static final int DLG_TYPE_OP_3 = 0x50002;

	/**
	 * The rows follow the order of the switch in getDialogBlock, not the numeric order of the
	 * constants. showWindow reads index 4 of a row's first entry, and showDialog uses only that
	 * first entry.
	 */
	private static int[][][] dialogBlocks = {
			{ { -1, 225, 265, 400, 50 }, { -1, 2, 318, 103, 16 }, }, // DLG_TYPE_LEFT

			{ { -1, 150, 219, 480, 60 }, { -1, 523, 318, 103, 16 }, }, // DLG_TYPE_RIGHT

			{ { -1, 0, 326, 640, 58 }, { -1, 0, 310, 16, 16 }, }, // DLG_TYPE_OP_3

			{ { -1, 8, 128, 624, 78 }, }, // DLG_TYPE_PROMPT

	};

	/**
	 * Returns null for any ID not in the switch.
	 */
	public final static int[][] getDialogBlock(int dlgID) {
		int[][] block;
		switch (dlgID) {
		case DLG_TYPE_LEFT:
			block = dialogBlocks[0];
			break;
		case DLG_TYPE_RIGHT:
			block = dialogBlocks[1];
			break;
		case DLG_TYPE_OP_3:
			block = dialogBlocks[2];
			break;
		case DLG_TYPE_PROMPT:
			block = dialogBlocks[3];
			break;
		default:
			block = null;
			break;
		}
		return block;
	}

	public static int DialogDrawFrameCount = 8;

	public static boolean DialogKeyControl = false;

	public final static void showDialog(Graphics g, int dlgID) {
		showWindow(g, getDialogBlock(dlgID)[0]);
	}

	public static int COLOR_WIN_BODY = 0xaf0d002c;

	public static int COLOR_WIN_BODER1 = 0xffffff;

	public static int COLOR_WIN_BODER2 = 0x252437;

	/**
	 * DialogDrawFrameCount rises by 8 per call until it reaches half of block[4], then is held
	 * there. For a height of 50 the values are 16, 24, 32 and then 25, one call overshooting
	 * before the clamp. DialogKeyControl ends true on every call.
	 */
	public final static void showWindow(Graphics g, int block[]) {

		if (DialogDrawFrameCount < (block[4] >> 1)) {
			DialogDrawFrameCount += 8;
		} else {
			DialogDrawFrameCount = (block[4] >> 1);
			DialogKeyControl = true;
		}
		DialogKeyControl = true;

		UI_System.drawFrame(g, 54);

		DialogKeyControl = true;

	}

	/**
	 * Steps the dialog name sideways by half an image width per call. dlgNameNeedInit is the start
	 * marker. Left dialogs go -2, -1, 0 and stay at 0; right dialogs go 2, 1, 0.
	 */
	public static byte dlgNameFrameCount = 0;

	public static byte dlgNameNeedInit = 100;

	public static void ShowdlgName(Graphics g, int dlgID) {

		short imageBlock[] = UIdata.getBlock(4, 4);
		switch (dlgID) {
		case DLG_TYPE_LEFT:
			if (dlgNameFrameCount == dlgNameNeedInit) {
				dlgNameFrameCount = -2;
			} else {
				dlgNameFrameCount = (++dlgNameFrameCount < 0) ? dlgNameFrameCount
						: 0;
			}
			break;
		case DLG_TYPE_RIGHT:
			if (dlgNameFrameCount == dlgNameNeedInit) {
				dlgNameFrameCount = 2;
			} else {
				dlgNameFrameCount = (--dlgNameFrameCount > 0) ? dlgNameFrameCount
						: 0;
			}
			break;
		}

		int hfw = imageBlock[3] >> 1;
		short block[] = UIdata.getBlock(4, 4);
		String str = "" + CGame.dlgName;
		FontDrawer.drawString(g, str, dlgNameFrameCount * hfw + block[1] + hfw
				+ 7 - 150, block[2] - 18 + 140, 17 + 3, 0x66ff);

	}

	public static short actionID = 0;

	static boolean isIntroShown = true;

	/**
	 * Draws the menu image and the four looping CG actions (4 to 7), each with its own sequence
	 * state, and then the two character actions actionID and actionID + 1. It also draws the
	 * sound-off marker and a highlight on any of blocks 1 to 5 under the pointer.
	 */
	public static void drawCG(Graphics g) {

		CGame.cls(g, 0);
		Animation.setMlgs(CGame.CGaniMlgs);

		g.drawImage(img_mainmen, 0, 0, 0);
		int[][] pare = { { 287, 270 }, { 426, 250 }, { 64 + 542, 110 },
				{ 64 + 542, 230 } };
		for (int i = 0; i < 4; i++)
		{
			CGame.CGAnimations[0].drawFrame(g, i + 4, cgSequenceStates[i][0],
					pare[i][0], pare[i][1], false, false);
			CGame.CGAnimations[0].updateActionSquenceController((short) (i + 4),
					cgSequenceStates[i]);
		}
		
		CGame.CGAnimations[0].drawFrame(g, actionID, cgActionIds[0], 170, 190, false,
				false);
		CGame.CGAnimations[0].drawFrame(g, actionID + 1, cgActionIdsB[0], 420, 192, false,
				false);

		CGame.CGAnimations[0].updateActionSquenceController(actionID, cgActionIds);
		CGame.CGAnimations[0].updateActionSquenceController((short) (actionID + 1),
				cgActionIdsB);

		// Once the first controller is back at [0, 0], the character pair switches from actions 0
		// and 1 to 2 and 3, and stays there.
		if (cgActionIds[0] == 0 && cgActionIds[1] == 0) {
			actionID = 2;

		}
		

		if (!SoundManage.isSoundON)
			UIdata.drawSLAni(g, 3, 5);

		

		if (UI_System.isPoint && !isDeleteRMS) {			
			for (int i = 1; i <= 5; i++) {

				if (UIUtil.isPointerInBlock(3, i, UI_System.pointX,
						UI_System.pointY)) {
					UIdata.drawSLAni(g, 3, i);
				}
			}
		}


	}

	/**
	 * Two-value state for updateActionSquenceController; element 0 is the frame passed to
	 * drawFrame.
	 */
	static short cgActionIds[] = new short[2];
	static short cgActionIdsB[] = new short[2];
	
	static short cgSecondaryIds[] = new short[2];

	/**
	 * CG动画的序列控制状态
	 */
	static short[][] cgSequenceStates = new short[4][2];

	static int cgPlayCount = 0;

	static short[] shortPair = new short[2];

	private static short storyFadeAlpha = 255;

	private static short storyCoverAlpha = 255;

	private static byte storyCoverStep = 0;

	/**
	 * Keyed by getKey() turned into a string.
	 */
	public static Hashtable store_ItemList = new Hashtable();

	public static Hashtable store_EquipList = new Hashtable();

	/**
	 * Merges a matching item by adding itemCount to its P_COUNT. Otherwise the item is stored
	 * under its key with that count. Always returns true.
	 */
	public static boolean addAItem(CGoods g, int itemCount) {
		// Matching scans every entry with CGoods.isTheSame, so a merge does not depend on the key.
		Enumeration keys = store_ItemList.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			CGoods goods = (CGoods) store_ItemList.get(key);
			if (CGoods.isTheSame(goods, g)) {

				goods.property[CGoods.P_COUNT] += itemCount;
				return true;
			}
		}

		// The count is cast to short, so values outside the short range wrap. A put replaces any
		// entry under the same key that isTheSame did not match.
		g.property[CGoods.P_COUNT] = ((short) itemCount);
		store_ItemList.put(g.getKey() + "", g);
		return true;
	}

	/**
	 * Equipment is never merged; an entry with the same key is replaced.
	 */
	public static boolean addAEquip(CGoods e) {

		store_EquipList.put(e.getKey() + "", e);
		return true;
	}
}
