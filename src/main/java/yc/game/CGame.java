package yc.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.message.MessageSMS;
import yc.soundmanager.SoundManage;

/**
 * The game: its state switch, the input queue and one frame per tick, painted on a 640x384
 * image that the host shows. All state is static; the one instance is CMIDlet.display.
 */
public class CGame {

	public static final int SCREEN_WIDTH = 640;
	public static final int SCREEN_HEIGHT = 384;

	/** Milliseconds per frame. */
	public static int FPS_RATE = 50;

	/**
	 * -1 until the first setState.
	 */
	public static byte gameState = -1;
	public static byte preState = -1;
	/** The loop runs while this is under 100. */
	public static int runState = 0;

	/** Frames that one tip stays on screen. */
	static final int TIP_FRAMES = 40;

	public static Vector tips = new Vector();
	static int tipFrames;
	public static boolean isShowTip;
	public static String tipToShow = "";

	public static boolean isFirstTime = true;
	public static String[] helpLines;
	public static boolean initFireFly;
	public static Animation[] CGAnimations = new Animation[1];
	public static Image[][] CGaniMlgs = new Image[1][];
	public static Image storyBorderImage;
	public static Image storyImage;

	public static short[] systemVariates = new short[100];
	public static int curLevelID;
	public static int totalMoney;
	public static int totalMojin;
	public static boolean[] played = new boolean[1];
	public static long gameLogicTime;

	public static XHero curHero;
	public static XHero[] heros = new XHero[1];
	public static BattleField curBF;
	public static GameMap curMap;
	public static String[] levelStrings;
	public static String[][] battleSceneInfo;
	public static int sceneType;
	public static XSysTrailer m_currentTrailerCamera;
	public static int m_currentTrailerID = -1;
	public static boolean showChuanSong;
	public static int chuanSongTime;
	public static short preHeroX;
	public static short preHeroY;
	public static short oldHP;
	public static short oldMP;
	public static int curshowHP;
	public static int maxshowHP;
	public static String showName = "";
	public static String dlgName = "";
	public static int num_killedEnemy;
	/** The animations by ID: the hero, the summon gate, the enemy, the effects and the city's people. */
	public static Animation[] animations = new Animation[5];
	static final String[] ANIMATION_NAMES = { "hero", "gate", "enemy", "effect", "npc" };
	public static short effectAniID = 3;
	/** Where the hero starts a new game. */
	static final int START_X = 80, START_Y = 293;
	/** The camera's left edge in the level, and the trailer point it moves to. */
	public static int camX;
	static int trailerPoint;
	static final int TRAILER_SPEED = 8;
	/** Frames played in state 4. */
	public static int frameCount;
	/** The dialog line a script shows, and its side. */
	public static String dlgText;
	static int dlgType;
	/** A level a script sends the hero to: {level, x, y}, taken after the frame's objects. */
	private static int[] pendingGoto;
	public static Image equipFlagImage;

	/** The frame that every tick paints, and its Graphics. */
	public static Image frame;
	static Graphics frameGraphics;
	/** Told after each frame, so that the host shows it. */
	public static Runnable frameListener;

	/** Input from the host, handled at the start of the next tick: {kind, x, y}. */
	private static final Vector inputQueue = new Vector();
	public static final int INPUT_PRESS = 0;
	public static final int INPUT_DRAG = 1;
	public static final int INPUT_RELEASE = 2;
	static final int INPUT_KEY = 3;

	private static int shakeFrames;
	private static int shakeRange;

	/** The host's touch: kind INPUT_PRESS, INPUT_DRAG or INPUT_RELEASE on the 640x384 screen. */
	public static void postPointer(int kind, int x, int y) {
		// Called from the host's thread. Vector's methods are synchronized, and only handleInput
		// takes items out.
		inputQueue.addElement(new int[] { kind, x, y });
	}

	/** The host's key, as a game key code (1 up, 2 down, 3 left, 4 right, 5 fire, 18 back). */
	public static void postKey(int code) {
		inputQueue.addElement(new int[] { INPUT_KEY, code, 0 });
	}

	/** A game key; while a lesson runs it sees the key first and may swallow it. */
	public void keyPressed(int code) {
		// Only in play: a key the running lesson does not match is dropped.
		if (gameState == 4 && XTeach.IsTeaching && !XTeach.curTeach.matchKey(code))
			return;
		Key.press(code);
	}

	public static void setState(byte state) {
		// The state being left is closed before gameState changes.
		if (gameState == 2)
			UI_Mainmenu.exitMainMenu();
		if (gameState == 15)
			UI_Mainmenu.exitGameStory();
		preState = gameState;
		gameState = state;
		switch (state) {
		case 2:
			UI_Mainmenu.initMainMenu();
			SoundManage.playMenu();
			break;
		case 4:
			Key.initKey();
			if (curHero != null)
				curHero.walkFrames = 0;
			break;
		case 15:
			UI_Mainmenu.initGameStory();
			storyBorderImage = Tools.loadImage("storyborder", storyBorderImage);
			break;
		}
	}

	/** One frame: input, the state's logic, painting, and a sleep to keep FPS_RATE. */
	public static void tick() {
		long start = System.currentTimeMillis();
		// Made on the first tick, so the view draws nothing until then.
		if (frame == null) {
			frame = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
			frameGraphics = frame.getGraphics();
		}
		handleInput();
		MessageSMS.checkReslut();
		// This is the same lock as the host view's onDraw.
		synchronized (frame) {
			paintFrame(frameGraphics);
		}
		// Called after the frame, so the keys posted in handleInput reach this frame's logic
		// first.
		Key.initKey();
		if (frameListener != null)
			frameListener.run();
		long spent = System.currentTimeMillis() - start;
		// Only the rest of the frame is slept. For example, 12 ms spent at 50 sleeps 38. A slow
		// frame is not slowed further.
		if (spent < FPS_RATE) {
			try {
				Thread.sleep(FPS_RATE - spent);
			} catch (InterruptedException e) {
				// An interrupt ends the loop.
				runState = 100;
			}
		}
	}

	/** The current state's logic and painting. */
	private static void paintFrame(Graphics g) {
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		switch (gameState) {
		case 2:
			if (UI_Mainmenu.MM_State == UI_Mainmenu.MENU_STATE_HELP_PAGE)
				UI_Mainmenu.doHelpAbout();
			UI_Mainmenu.drawMainMenu(g);
			if (UI_Mainmenu.MM_State == UI_Mainmenu.MENU_STATE_PAGE && !UI_Mainmenu.isDeleteRMS)
				UI_System.drawFrame(g, 3);
			break;
		case 15:
			UI_Mainmenu.drawGameStory(g);
			// Drawing may leave state 15. Its logic runs only if the state is still 15.
			if (gameState == 15)
				UI_Mainmenu.doGameStory();
			break;
		case 4:
			play();
			// play() may switch to state 17. That state paints play itself beneath the form.
			if (gameState == 4)
				paintPlay(g);
			break;
		case 17:
			if (curBF != null)
				paintPlay(g);
			UI_System.handlerTip();
			UI_System.drawUIForm(g);
			if (UI_System.curUIState == 98) {
				UI_System.drawFrame(g, 55);
				UIdata.drawTxt(g, MessageSMS.STR_SMSTIPShow[2][7], 55, 2, 20, 0xFFE080, -1, 0);
			}
			break;
		}
		drawTips(g);
	}

	private static void handleInput() {
		while (!inputQueue.isEmpty()) {
			// Inputs are handled oldest first.
			int[] in = (int[]) inputQueue.elementAt(0);
			inputQueue.removeElementAt(0);
			// Keys go through keyPressed, so a running lesson sees them.
			if (in[0] == INPUT_KEY) {
				CMIDlet.display.keyPressed(in[1]);
				continue;
			}
			int x = in[1], y = in[2];
			switch (in[0]) {
			case INPUT_PRESS:
				// TouchX/TouchY keep where the press began, while pointX/pointY follow drags.
				UI_System.pointX = UI_System.TouchX = x;
				UI_System.pointY = UI_System.TouchY = y;
				UI_System.isPoint = true;
				if (gameState == 2)
					UI_Mainmenu.doPointer(CMIDlet.display, x, y);
				else if (gameState == 4)
					pointerPlay(x, y);
				break;
			case INPUT_DRAG:
				UI_System.pointX = x;
				UI_System.pointY = y;
				// Drags act only in state 17.
				if (gameState == 17) {
					UI_System.dopointerDragged(x, y);
					UI_System.isPointDragged = true;
				}
				break;
			case INPUT_RELEASE:
				UI_System.onlyTipOnce = false;
				if (gameState == 17)
					UI_System.doPointerRelease(CMIDlet.display, x, y);
				UI_System.isPoint = false;
				UI_System.isPointDragged = false;
				break;
			}
		}
	}

	public static void addTips(String tip) {
		tips.addElement(tip);
	}

	/** Shows the queued tips one at a time, each for TIP_FRAMES frames. */
	static void drawTips(Graphics g) {
		if (tips.isEmpty())
			return;
		UIUtil.promptString(g, (String) tips.elementAt(0));
		// At 50 ms a frame, 40 frames keep a tip up about 2 seconds.
		if (++tipFrames >= TIP_FRAMES) {
			tipFrames = 0;
			tips.removeElementAt(0);
			UIUtil.clearData();
		}
	}

	/** Fills the screen with one colour. */
	public static void cls(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/** Gives the whole screen back to the clip. */
	public static void clips(Graphics g) {
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	public static void setSysShakeScreen(int range, int millis) {
		shakeRange = range;
		// Milliseconds become frames. For example, 500 ms at 50 gives 10 frames, and under 50 ms
		// gives 0.
		shakeFrames = millis / FPS_RATE;
	}

	/**
	 * Loads the animations named in names (one data file each, with the module images it names)
	 * into anis[ids[i]] and mlgs[ids[i]].
	 */
	public static void loadAnimation(String name, int[] ids, Animation[] anis, Image[][] mlgs) {
		for (int i = 0; i < ids.length; i++) {
			// Only empty slots are loaded, so loaded animations are kept. Every id gets the
			// animation named name.
			if (anis[ids[i]] == null) {
				anis[ids[i]] = Animation.load(name);
				mlgs[ids[i]] = anis[ids[i]].loadModules();
			}
		}
	}

	public static void releaseAni(int[] ids, Animation[] anis, Image[][] mlgs) {
		for (int i = 0; i < ids.length; i++) {
			anis[ids[i]] = null;
			mlgs[ids[i]] = null;
		}
	}

	/** Clears what a game in progress keeps, before a new game or a continue. */
	public static void init_GAME_DoUI() {
		tips.removeAllElements();
		Key.initKey();
		UI_System.curUIState = -1;
		UI_System.isShowTip = false;
	}

	/** A battle's records anew: its time, largest hit and combo, and how it was fought. */
	public static void initGameBattle() {
		UI_System.battleFrames = 0;
		UI_System.maxBattleHurt = 0;
		UI_System.maxBattleLianji = 0;
		AchievementRecord.hasUsePill = false;
		AchievementRecord.beHurt = false;
	}

	/** Whether the running level is a battle, and whether it has been won. */
	public static boolean inBattle;
	static boolean battleWon;
	/** Frames the hero stands on the teleporter before the dungeons show. */
	static final int CHUANSONG_FRAMES = 20;

	/** A battle is won when no gate or enemy is left: its card passed, the next one opened. */
	private static void checkBattleEnd() {
		for (int i = 0; i < curBF.objects.size(); i++) {
			XObject o = (XObject) curBF.objects.elementAt(i);
			// A gate or enemy with flag 8 or 16384 still counts as left.
			if ((o instanceof XSummon || o instanceof XEnemy) && (o.checkFlag(8) || o.checkFlag(16384)))
				return;
		}
		battleWon = true;
		int city = UI_System.getCityID(), card = UI_System.getLevelID();
		GameData.isBattlePass[city][card] = true;
		// Passing the last card opens no further card.
		if (card + 1 < GameData.isBattleOpen[city].length)
			GameData.isBattleOpen[city][card + 1] = true;
		boolean all = true;
		for (int i = 0; i < GameData.isBattlePass[city].length; i++)
			all &= GameData.isBattlePass[city][i];
		// When every card of the city is passed, the next city opens, if there is one.
		if (all && city + 1 < GameData.isMapOpen.length)
			GameData.isMapOpen[city + 1] = true;
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_OPENMAP);
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_FINISHMAP);
		// battleWon makes the next play frame return to the city.
		XObject.isAllObjectAniPause = true;
		UI_System.setUIState(16);
		setState((byte) 17);
	}

	/** Standing on the teleporter (systemVariates[80], set by its script) opens the dungeons. */
	private static void teleport() {
		if (systemVariates[80] != 1)
			return;
		showChuanSong = true;
		// == fires once, on frame 20. Later frames only count on.
		if (++chuanSongTime == CHUANSONG_FRAMES) {
			UI_System.setUIState(15);
			setState((byte) 17);
		}
	}

	/** A new hero, new progress, and level levelID played from its start. */
	public static void initLoad_newGame(int levelID) {
		GameData.initGameData();
		XHero hero = new XHero();
		hero.initProperty();
		heros[0] = curHero = hero;
		oldHP = hero.property[XHero.PRO_HP];
		oldMP = hero.property[XHero.PRO_MP];
		java.util.Arrays.fill(AchievementRecord.ShowAchievement, -1);
		num_killedEnemy = 0;
		for (int i = 0; i < Mission.missions.length; i++)
			Mission.missions[i].value = 0;
		// The hero faces right at the start point.
		initLoad_Common(levelID, START_X, START_Y, 1, false);
	}

	/** The saved hero, with his goods and place, in the saved level. */
	public static void initLoad_continue(int levelID) {
		XHero hero = new XHero();
		heros[0] = curHero = hero;
		int[] place;
		try {
			place = Record.readRole(hero);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		hero.refreshStats();
		oldHP = hero.property[XHero.PRO_HP];
		oldMP = hero.property[XHero.PRO_MP];
		java.util.Arrays.fill(AchievementRecord.ShowAchievement, -1);
		// place is {x, y, face}.
		initLoad_Common(levelID, place[0], place[1], place[2], false);
		try {
			// This is read after the level is built, so it applies to curBF's objects.
			Record.readScene(curBF);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes the hero to level levelID at x, y facing face (0 left, 1 right). Leaving for a battle
	 * keeps the city's return point; any other level's return point is where he comes in.
	 */
	public static void initLoad_Common(int levelID, int x, int y, int face, boolean isBattle) {
		// Loaded once and kept across levels until releaseImage empties the array.
		for (int i = 0; i < animations.length; i++)
			if (animations[i] == null)
				animations[i] = Animation.load(ANIMATION_NAMES[i]);
		equipFlagImage = Tools.loadImage("equipflag", equipFlagImage);
		curLevelID = levelID;
		curBF = BattleField.load(levelID);
		// Objects are set up only after the whole level is read, so each can find the others.
		for (int i = 0; i < curBF.objects.size(); i++)
			((XObject) curBF.objects.elementAt(i)).initProperty();
		// A battle's map comes from sceneType; any other level's map comes from its own ID.
		curMap = new GameMap(curBF.width, isBattle ? sceneType : levelID);
		curHero.setXY((short) x, (short) y);
		curHero.baseInfo[16] = (short) face;
		curHero.setState(XHero.STATE_IDLE);
		m_currentTrailerCamera = null;
		m_currentTrailerID = -1;
		XTeach.IsTeaching = false;
		dlgText = null;
		// Cleared so that a goto from the old level is not taken in the new one.
		pendingGoto = null;
		followHero();
		// The city is set only for non-battle levels, so after a battle getRealCityID gives the
		// city that was left.
		if (!isBattle)
			UI_System.setRealCityID(levelID);
		else
			initGameBattle();
		inBattle = isBattle;
		battleWon = false;
		systemVariates[80] = 0;
		showChuanSong = false;
		chuanSongTime = 0;
		ScreenUI.setScreenUIState(ScreenUI.curScreenUIState);
		setState((byte) 4);
	}

	/** Runs a script command: var, form, active, say, goto, tip or task. */
	static void runCommand(String command) {
		String[] c = command.split("\\s+", 2);
		String[] a = c.length > 1 ? c[1].split("\\s+") : new String[0];
		switch (c[0]) {
		case "var":
			systemVariates[Integer.parseInt(a[0])] = Short.parseShort(a[1]);
			break;
		case "form":
			int form = Integer.parseInt(a[0]);
			// Form 98 is skipped once the game is bought.
			if (form == 98 && MessageSMS.hasBuyGame())
				break;
			if (form == 13)
				UI_System.dealer_index = Byte.parseByte(a[1]);
			UI_System.setUIState(form);
			setState((byte) 17);
			break;
		case "active":
			XObject o = getObject(Integer.parseInt(a[0]));
			if (o instanceof XTeach)
				XTeach.curTeach.setTeachingObj(o);
			else
				o.active();
			break;
		case "say":
			// "say NAME L|R TEXT": the text keeps its spaces, and anything other than L goes on
			// the right.
			String[] say = c[1].split("\\s+", 3);
			dlgName = say[0];
			dlgType = say[1].equals("L") ? UI_Mainmenu.DLG_TYPE_LEFT : UI_Mainmenu.DLG_TYPE_RIGHT;
			dlgText = say[2];
			UI_Mainmenu.dlgNameFrameCount = UI_Mainmenu.dlgNameNeedInit;
			UI_Mainmenu.DialogDrawFrameCount = 8;
			break;
		case "goto":
			// This is only noted here. play() takes it after curBF.run, so the other objects
			// finish this frame first.
			pendingGoto = new int[] { Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]) };
			break;
		case "tip":
			addTips(c[1]);
			break;
		case "task":
			Mission.missions[Integer.parseInt(a[0])].value = Short.parseShort(a[1]);
			break;
		default:
			throw new IllegalArgumentException("no script command " + command);
		}
	}

	public static boolean isDialogShown() {
		return dlgText != null;
	}

	/** One frame of play. */
	static void play() {
		frameCount++;
		// A dialog halts play until key 16 or a touch closes it. frameCount still counts.
		if (isDialogShown()) {
			if (Key.IsKeyPressed(16))
				dlgText = null;
			return;
		}
		if (isShowTip && UIUtil.showOver && Key.IsAnyKeyPressed()) {
			isShowTip = false;
			UIUtil.clearData();
		}
		if (battleWon) {
			// Back in the city at the place saved in preHeroX/preHeroY, facing right.
			initLoad_Common(UI_System.getRealCityID(), preHeroX, preHeroY, 1, false);
			return;
		}
		holdHudKeys();
		curBF.run();
		if (pendingGoto != null) {
			int[] to = pendingGoto;
			initLoad_Common(to[0], to[1], to[2], 1, false);
			return;
		}
		curHero.action();
		curHero.nextFrame();
		moveCamera();
		if (inBattle) {
			UI_System.battleFrames++;
			checkBattleEnd();
		}
		teleport();
		// 1000 / 50 = 20 frames, so play time is recorded once a second. FPS_RATE must stay
		// between 1 and 1000 or this divides by zero.
		if (frameCount % (1000 / FPS_RATE) == 0)
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_GAMETIME);
		// Only one badge shows at a time, the first one pending.
		if (UI_System.showAchievementType < 0) {
			for (int i = 0; i < AchievementRecord.ShowAchievement.length; i++) {
				if (AchievementRecord.ShowAchievement[i] != -1) {
					UI_System.initAchieveShow((byte) AchievementRecord.ShowAchievement[i]);
					AchievementRecord.ShowAchievement[i] = -1;
					break;
				}
			}
		}
		UI_System.doAchieveShow();
	}

	/** The HUD's forms: normal or mohua. */
	static int hudTop() {
		// The bottom form is always the one after this.
		return ScreenUI.curScreenUIState == ScreenUI.state_screenUI_mohua ? 50 : 48;
	}

	/** While a finger holds the HUD's walk blocks, the hero walks. */
	private static void holdHudKeys() {
		// HUD touches count only while systemVariates[66] is 1.
		if (!UI_System.isPoint || systemVariates[66] != 1)
			return;
		int bottom = hudTop() + 1;
		// This runs every frame the finger stays down, so the hero keeps walking.
		if (UIUtil.isPointerInBlock(bottom, 7, UI_System.pointX, UI_System.pointY))
			CMIDlet.display.keyPressed(3);
		if (UIUtil.isPointerInBlock(bottom, 9, UI_System.pointX, UI_System.pointY))
			CMIDlet.display.keyPressed(4);
	}

	/** A touch in play: the dialog, a tip or badge, then the HUD's attack, skills and transform. */
	private static void pointerPlay(int x, int y) {
		if (isDialogShown()) {
			dlgText = null;
			return;
		}
		if (UI_System.showAchievementType >= 0 || isShowTip) {
			// The touch becomes key 17 for a badge or key 6 for a tip, and does nothing else.
			CMIDlet.display.keyPressed(UI_System.showAchievementType >= 0 ? 17 : 6);
			return;
		}
		if (systemVariates[66] != 1)
			return;
		int bottom = hudTop() + 1;
		if (UIUtil.isPointerInBlock(bottom, 8, x, y))
			CMIDlet.display.keyPressed(5);
		// Every skill block that holds the point casts.
		for (int i = 0; i < UI_System.SKILL_NUM; i++)
			if (UIUtil.isPointerInBlock(bottom, 3 + i, x, y))
				curHero.castSkill(i);
		if (systemVariates[65] == 1 && UIUtil.isPointerInBlock(bottom, 2, x, y))
			curHero.transform();
		// Blocks are tried in this order: 14, 12, 8, then 41. The first two need systemVariates 63
		// and 64 set to 1.
		int form = UIUtil.isPointerInBlock(hudTop(), 4, x, y) && systemVariates[63] == 1 ? 14
				: UIUtil.isPointerInBlock(hudTop(), 5, x, y) && systemVariates[64] == 1 ? 12
				: UIUtil.isPointerInBlock(hudTop(), 6, x, y) ? 8 : UIUtil.isPointerInBlock(bottom, 10, x, y) ? 41 : -1;
		// hsItemList is keyed by the item ID as a string. With no potion, form 96 replaces any
		// form picked above.
		if (systemVariates[62] == 1 && UIUtil.isPointerInBlock(hudTop(), 3, x, y)) {
			CGoods potion = (CGoods) curHero.hsItemList.get("" + POTION_ID);
			if (potion != null)
				addTips(XHero.USE_RESULT[curHero.useItem(potion)]);
			else
				form = 96;
		}
		if (form != -1) {
			UI_System.setUIState(form);
			setState((byte) 17);
		}
	}

	/** The potion that the HUD's HP box drinks. */
	static final int POTION_ID = 4;

	private static void followHero() {
		// This centres the hero, kept within 0 to width - 640. For example, at width 1600 the hero
		// at 900 gives 580, and at 100 gives 0. A level narrower than 640 gives 0.
		camX = Math.max(0, Math.min(curBF.width - SCREEN_WIDTH, curHero.baseInfo[8] - SCREEN_WIDTH / 2));
	}

	/** The camera follows the current trailer's path, or else the hero. */
	private static void moveCamera() {
		if (m_currentTrailerCamera == null) {
			followHero();
			return;
		}
		short[] path = (short[]) curBF.trailers.elementAt(m_currentTrailerID);
		// Point k's x is path[1 + 2k]. Going past the last point ends the trailer and hands its
		// camera object back.
		if (1 + trailerPoint * 2 >= path.length) {
			m_currentTrailerCamera.cameraState = -1;
			m_currentTrailerCamera.setFlag(8192);
			m_currentTrailerCamera.clearFlag(8);
			m_currentTrailerCamera.clearFlag(16);
			m_currentTrailerCamera = null;
			trailerPoint = 0;
			return;
		}
		int to = Math.max(0, Math.min(curBF.width - SCREEN_WIDTH, path[1 + trailerPoint * 2] - SCREEN_WIDTH / 2));
		// The camera moves at most 8 px a frame and never overshoots. For example, from 100 toward
		// 120 it goes 108, 116, 120.
		camX = to > camX ? Math.min(to, camX + TRAILER_SPEED) : Math.max(to, camX - TRAILER_SPEED);
		// Once a point is reached, the next frame heads for the next one.
		if (camX == to)
			trailerPoint++;
	}

	/** Paints play: map, objects, hero, effects, HUD, lesson, dialog and tip. */
	static void paintPlay(Graphics g) {
		curMap.paint(g, camX);
		curBF.paint(g, camX);
		curHero.paint(g, curHero.baseInfo[8] - camX, curHero.baseInfo[9]);
		// The effect's frame changes every 4 frames, and it rises 40 px over CHUANSONG_FRAMES. At
		// frame 10 it is 20 px up.
		if (showChuanSong)
			animations[4].drawFrameWithNoSuit(g, 2, (short) (chuanSongTime / 4 % 2), curHero.baseInfo[8] - camX,
					curHero.baseInfo[9] - 40 * chuanSongTime / CHUANSONG_FRAMES, false, false);
		CartoonControlFactory.paint(g);
		if (UI_System.showAchievementType >= 0) {
			FontDrawer.drawString(g, AchievementRecord.getAchievementName(UI_System.showAchievementType),
					320, 240, Graphics.TOP | Graphics.HCENTER, 0xFFE060);
			CartoonControl badge = CartoonControlFactory.cartoonsUnderCtrl[4];
			// True while the badge's cartoon still plays.
			UI_System.bAchieveShowWinMove = badge != null && !badge.isActionOver();
		}
		ScreenUI.drawScreenUI(g);
		if (XTeach.IsTeaching)
			XTeach.curTeach.drawTeaching(g);
		if (isDialogShown()) {
			UI_Mainmenu.showDialog(g, dlgType);
			UI_Mainmenu.ShowdlgName(g, dlgType);
			UIdata.drawTxt(g, dlgText, 54, 1, 20, 0xFFFFFF, -1, 0);
		}
		if (isShowTip)
			UIUtil.promptString(g, tipToShow);
	}

	/** The level object with that ID. */
	public static XObject getObject(int id) {
		return curBF.getObject(id);
	}

	/** A new object of the template's class with a copy of its baseInfo. */
	public static XObject createObject(XObject template, boolean b) {
		// Only classes that BattleField.create knows can be copied. The script array is shared
		// with the template.
		XObject o = BattleField.create(template.getClass().getSimpleName());
		o.baseInfo = template.baseInfo.clone();
		o.script = template.script;
		return o;
	}

	/** The trailer whose path belongs to that camera object. */
	public static int getTrailerIDByCameraID(short cameraID) {
		for (int i = 0; i < curBF.trailers.size(); i++)
			if (((short[]) curBF.trailers.elementAt(i))[0] == cameraID)
				return i;
		return -1;
	}

	/** Moves the HP and MP shown after a hit toward the hero's own, a step a frame. */
	public static void updateInterface(Graphics g) {
		// Each step is a quarter of the gap and at least 1, so the value lands exactly without
		// overshooting. For example, 100 toward 60 goes 90, 83, 78, 74, and so on.
		oldHP += Integer.signum(curHero.property[XHero.PRO_HP] - oldHP) * Math.max(1, Math.abs(curHero.property[XHero.PRO_HP] - oldHP) / 4);
		oldMP += Integer.signum(curHero.property[XHero.PRO_MP] - oldMP) * Math.max(1, Math.abs(curHero.property[XHero.PRO_MP] - oldMP) / 4);
	}

	/**
	 * The hero's numbers in the HUD: HP, MP and EXP bars in the top form's blocks 7 to 9, his
	 * level in block 6, and the HP bar of the enemy or gate being hit in blocks 10 to 12.
	 */
	public static void drawHeroPro(Graphics g, int topForm, int bottomForm) {
		short[] p = curHero.property;
		bar(g, topForm, 7, oldHP, p[XHero.PRO_MAXHP], 0xE03030);
		bar(g, topForm, 8, oldMP, p[XHero.PRO_MAXMP], 0x3070E0);
		bar(g, topForm, 9, p[XHero.PRO_EXP], curHero.nextLevelExp(), 0xE0C030);
		UntilNum.drawStringNumInBlock(g, "Lv" + p[XHero.PRO_LEVEL], topForm, 6, 1);
		if (maxshowHP > 0) {
			UIdata.drawBlock(g, topForm, 10);
			bar(g, topForm, 11, curshowHP, maxshowHP, 0xC02020);
			FontDrawer.drawString(g, showName, UIdata.getOffsetBlock(topForm, 12)[0],
					UIdata.getOffsetBlock(topForm, 12)[1], Graphics.TOP | Graphics.LEFT, 0xFFFFFF);
		}
	}

	/** A bar filled value / max of the block as drawn, with the numbers on it. */
	private static void bar(Graphics g, int form, int block, int value, int max, int colour) {
		short[] b = UIdata.getOffsetBlock(form, block);
		g.setColor(0x202020);
		g.fillRect(b[0], b[1], b[2], b[3]);
		g.setColor(colour);
		// The fill is value clamped to 0..max. max 0 is taken as 1. For example, a 100 px bar at
		// 30/120 fills 25 px.
		g.fillRect(b[0], b[1], b[2] * Math.max(0, Math.min(value, max)) / Math.max(1, max), b[3]);
		UntilNum.drawStringNumInBlock(g, value + "/" + max, form, block, 0);
	}

	/** Writes every store of the current slot. */
	public static void saveToRms() {
		// RECORD_CUR_ID counts from 1.
		Record.play_timer_totle[Record.RECORD_CUR_ID - 1] = curHero.play_timer;
		played[Record.RECORD_CUR_ID - 1] = true;
		String[] stores = { "RMS_SJL_ROL_HD2", "RMS_SJL_PUB_HD2", "RMS_SJL_SEN_HD2", "RMS_SJF_PEIYANG",
				"RMS_SJF_BATTLE", "RMS_SJF_SMS", "RMS_SJF_HEROSMS" };
		for (int i = 0; i < stores.length; i++)
			Record.saveToRMS(stores[i], Record.RECORD_CUR_ID);
	}

	/** Ends the game in progress, before going back to the main menu. */
	public static void destoryGameRun() {
		curBF = null;
		curMap = null;
		m_currentTrailerCamera = null;
		dlgText = null;
		isShowTip = false;
		tips.removeAllElements();
		// The screen UI goes back to normal, so a new game starts without a pending change.
		ScreenUI.curScreenUIState = ScreenUI.nextScreenUIState = ScreenUI.state_screenUI_normal;
		ScreenUI.isChange = false;
	}

	/** Lets the play's images and animations go. */
	public static void releaseImage() {
		// A fresh empty array, so the next initLoad_Common loads every animation again.
		animations = new Animation[animations.length];
		equipFlagImage = null;
		UIUtil.icons.clear();
	}
}
