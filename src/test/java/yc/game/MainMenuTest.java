/*
 * Drives the main menu through GameHarness on a 640x384 landscape screen, and checks static game
 * fields, pixels of the drawn frame and started Android intents. Each test starts from a fresh
 * harness advanced two frames, when CGame.gameState is already 2. Taps use fixed screen
 * coordinates, so the MENU, BACK, CONFIRM, CANCEL and CLOSE tables only hold for the screen set in
 * @Config. The save tests write record files and static fields directly, then re-run the menu's
 * init so it reads them.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.view.KeyEvent;

import yc.message.MessageSMS;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class MainMenuTest {

	/** Centres of the menu's buttons (form 3 blocks 1 to 6), of the back button and of form 52's. */
	static final int[][] MENU = { {}, { 60, 348 }, { 164, 348 }, { 268, 348 }, { 372, 348 },
			{ 476, 348 }, { 580, 348 } };
	static final int[] BACK = { 582, 352 };
	/**
	 * CONFIRM and CANCEL share one row of form 52's dialog, and CLOSE sits above and right of
	 * them. The delete prompt below uses all three.
	 */
	static final int[] CONFIRM = { 220, 273 }, CANCEL = { 420, 273 }, CLOSE = { 504, 104 };

	GameHarness game;

	@Before
	public void start() {
		game = new GameHarness();
		game.tick(2);
	}

	@Test
	public void menuPlaysTheCgAndLightsAPressedButton() {
		assertEquals(2, CGame.gameState);
		// The resting colour inside the first button is sampled before any press, so the lit
		// colour can be told apart from it.
		int restInside = game.pixel(60, 336);
		java.util.Set<Integer> looks = new java.util.HashSet<>();
		// region gives one int per area and frame. Forty frames of values in a set holding more
		// than one entry shows the CG area changed over time.
		for (int i = 0; i < 40; i++) {
			looks.add(game.region(130, 40, 80, 160));
			game.tick(1);
		}
		assertTrue("the CG moves", looks.size() > 1);
		// press without a release keeps the button held, so the pixel read below sees it lit.
		game.press(MENU[1][0], MENU[1][1]);
		assertNotEquals("lit while pressed", restInside, game.pixel(60, 336));
	}

	@Test
	public void helpAndAboutPagesOpenAndGoBack() {
		game.tap(MENU[3][0], MENU[3][1]);
		assertEquals(UI_Mainmenu.MENU_STATE_HELP_PAGE, UI_Mainmenu.MM_State);
		assertEquals(0x1e3a2a, game.pixel(300, 200));
		game.tap(BACK[0], BACK[1]);
		assertEquals(UI_Mainmenu.MENU_STATE_PAGE, UI_Mainmenu.MM_State);

		game.tap(MENU[4][0], MENU[4][1]);
		assertEquals(UI_Mainmenu.MENU_STATE_ABOUT_PAGE, UI_Mainmenu.MM_State);
		// The about text area is sampled, then sampled again five frames later; a different value
		// means it scrolled.
		int text = game.region(92, 85, 447, 299);
		game.tick(5);
		assertNotEquals("the about text scrolls", text, game.region(92, 85, 447, 299));
		game.tap(BACK[0], BACK[1]);
		assertEquals(UI_Mainmenu.MENU_STATE_PAGE, UI_Mainmenu.MM_State);
	}

	@Test
	public void moreGamesAsksToViewTheAddress() {
		game.tap(MENU[6][0], MENU[6][1]);
		// Robolectric records activities started by the harness's activity instead of launching
		// them, and this reads the next one back.
		Intent intent = shadowOf(game.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1", intent.getDataString());
	}

	@Test
	public void startWithNoSavePlaysTheStoryUntilTheFireKey() {
		// With no record file present, the first button goes straight to state 15.
		game.tap(MENU[1][0], MENU[1][1]);
		assertEquals(15, CGame.gameState);
		game.tick(10);
		assertNotEquals("the story's picture fades in", 0, game.pixel(320, 60));
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("skipping loads the new game", 4, CGame.gameState);
		assertEquals(0, CGame.curLevelID);
	}

	private static void writeStore(String name, byte[] data) throws IOException {
		// Writes raw bytes to the path Record.file gives for the name and current ID, replacing
		// any file already there, so the menu finds a save the game never made.
		try (FileOutputStream out = new FileOutputStream(Record.file(name, Record.RECORD_CUR_ID))) {
			out.write(data);
		}
	}

	@Test
	public void startOverASaveAsksBeforeDeletingIt() throws IOException {
		writeStore("RMS_SJL_ROL_HD2", new byte[] { 0, 0, 0, 1 });
		MessageSMS.hasBuy[2][7] = true;
		CGame.totalMoney = 900;
		CGame.totalMojin = 40;
		// Stores the purchase record holding hasBuy[2][7], 900 money and 40 mojin before the
		// delete, so the test can show what the delete keeps.
		Record.saveToRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
		// The menu is re-initialised so it sees the file written after setUp.
		UI_Mainmenu.initMainMenu();

		game.tap(MENU[1][0], MENU[1][1]);
		assertTrue(UI_Mainmenu.isDeleteRMS);
		// Cancel, and then the close corner, must both dismiss the prompt and leave the file in
		// place.
		game.tap(CANCEL[0], CANCEL[1]);
		assertFalse(UI_Mainmenu.isDeleteRMS);
		game.tap(MENU[1][0], MENU[1][1]);
		game.tap(CLOSE[0], CLOSE[1]);
		assertFalse(UI_Mainmenu.isDeleteRMS);
		assertTrue(Record.file("RMS_SJL_ROL_HD2", 1).exists());

		game.tap(MENU[1][0], MENU[1][1]);
		game.tap(CONFIRM[0], CONFIRM[1]);
		assertFalse(UI_Mainmenu.isDeleteRMS);
		assertFalse(Record.file("RMS_SJL_ROL_HD2", 1).exists());
		assertTrue(CGame.tips.contains("已删除存档！"));
		// The statics are set to other values before the record is read back, so the asserts prove
		// the read restored them: the purchase is true again, while money and mojin are 0 rather
		// than 900 and 40.
		MessageSMS.hasBuy[2][7] = false;
		CGame.totalMoney = CGame.totalMojin = 7;
		assertTrue(Record.readFromRMS("RMS_SJF_SMS", 1));
		assertTrue("purchases kept", MessageSMS.hasBuy[2][7]);
		assertEquals(0, CGame.totalMoney);
		assertEquals(0, CGame.totalMojin);
		// Clears the purchase flag this test set.
		MessageSMS.hasBuy[2][7] = false;
	}

	@Test
	public void continueWithNoSaveShowsThatTheSaveIsEmpty() {
		// The tip is detected as a pixel change near the screen centre.
		int before = game.pixel(320, 192);
		game.tap(MENU[2][0], MENU[2][1]);
		assertEquals(2, CGame.gameState);
		assertEquals("存档为空", CGame.tips.elementAt(0));
		assertNotEquals("the tip shows", before, game.pixel(320, 180));
		// TIP_FRAMES frames are enough to empty the tip queue.
		game.tick(CGame.TIP_FRAMES);
		assertTrue(CGame.tips.isEmpty());
	}
}
