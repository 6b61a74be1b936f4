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
	public static short effectAniID;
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
		inputQueue.addElement(new int[] { kind, x, y });
	}

	/** The host's key, as a game key code (DESIGN: 1 up, 2 down, 3 left, 4 right, 5 fire, 18 back). */
	public static void postKey(int code) {
		inputQueue.addElement(new int[] { INPUT_KEY, code, 0 });
	}

	public void keyPressed(int code) {
		Key.press(code);
	}

	public static void setState(byte state) {
		if (gameState == 2)
			UI_Mainmenu.exitMainMenu();
		preState = gameState;
		gameState = state;
		switch (state) {
		case 2:
			UI_Mainmenu.initMainMenu();
			SoundManage.playMenu();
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
		if (frame == null) {
			frame = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
			frameGraphics = frame.getGraphics();
		}
		handleInput();
		MessageSMS.checkReslut();
		synchronized (frame) {
			paintFrame(frameGraphics);
		}
		Key.initKey();
		if (frameListener != null)
			frameListener.run();
		long spent = System.currentTimeMillis() - start;
		if (spent < FPS_RATE) {
			try {
				Thread.sleep(FPS_RATE - spent);
			} catch (InterruptedException e) {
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
			UI_Mainmenu.doGameStory();
			break;
		case 4:
			throw new UnsupportedOperationException("play state: issue 3");
		case 17:
			UI_System.handlerTip();
			UI_System.drawUIForm(g);
			break;
		}
		drawTips(g);
	}

	private static void handleInput() {
		while (!inputQueue.isEmpty()) {
			int[] in = (int[]) inputQueue.elementAt(0);
			inputQueue.removeElementAt(0);
			if (in[0] == INPUT_KEY) {
				CMIDlet.display.keyPressed(in[1]);
				continue;
			}
			int x = in[1], y = in[2];
			switch (in[0]) {
			case INPUT_PRESS:
				UI_System.pointX = UI_System.TouchX = x;
				UI_System.pointY = UI_System.TouchY = y;
				UI_System.isPoint = true;
				if (gameState == 2)
					UI_Mainmenu.doPointer(CMIDlet.display, x, y);
				break;
			case INPUT_DRAG:
				UI_System.pointX = x;
				UI_System.pointY = y;
				if (gameState == 17) {
					UI_System.dopointerDragged(x, y);
					UI_System.isPointDragged = true;
				}
				break;
			case INPUT_RELEASE:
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
		shakeFrames = millis / FPS_RATE;
	}

	/**
	 * Loads the animations named in names (one data file each, with the module images it names)
	 * into anis[ids[i]] and mlgs[ids[i]].
	 */
	public static void loadAnimation(String name, int[] ids, Animation[] anis, Image[][] mlgs) {
		for (int i = 0; i < ids.length; i++) {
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

	public static void initGameBattle() {
		throw new UnsupportedOperationException("battle progress: issue 5");
	}

	public static void initLoad_newGame(int levelID) {
		throw new UnsupportedOperationException("a new game: issue 3");
	}

	public static void initLoad_continue(int levelID) {
		throw new UnsupportedOperationException("continue: issue 4");
	}

	public static void initLoad_Common(int levelID, int x, int y, int face, boolean isBattle) {
		throw new UnsupportedOperationException("levels: issue 3");
	}

	public static XObject getObject(int id) {
		throw new UnsupportedOperationException("levels: issue 3");
	}

	public static XObject createObject(XObject template, boolean b) {
		throw new UnsupportedOperationException("levels: issue 3");
	}

	public static int getTrailerIDByCameraID(short cameraID) {
		throw new UnsupportedOperationException("trailers: issue 3");
	}

	public static void updateInterface(Graphics g) {
		throw new UnsupportedOperationException("HUD: issue 3");
	}

	public static void drawHeroPro(Graphics g, int topForm, int bottomForm) {
		throw new UnsupportedOperationException("HUD: issue 3");
	}

	public static void saveToRms() {
		throw new UnsupportedOperationException("saving: issue 4");
	}

	public static void destoryGameRun() {
		throw new UnsupportedOperationException("back to the menu: issue 4");
	}

	public static void releaseImage() {
		throw new UnsupportedOperationException("back to the menu: issue 4");
	}
}
