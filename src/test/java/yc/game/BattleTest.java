/*
 * Checks the dungeon cards and battles: the Before method starts a new game, stands the hero on
 * the teleporter and waits for UI state 15, drag() swipes the cards, a tap on form 31 picks a
 * difficulty, and win() hurts every hurtable object until the game leaves state 4. Assertions then
 * read GameData's pass and open tables, the reward paid and the stars from battleFrames.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class BattleTest {

	GameHarness game;
	XHero hero;

	/** A new game, in the first city, standing on the teleporter until the dungeons show. */
	@Before
	public void toTheTeleporter() {
		game = new GameHarness();
		hero = game.newGame();
		game.toCity();
		hero.baseInfo[8] = 440;
		// CHUANSONG_FRAMES plus 30 spare frames before UI state 15 is checked.
		game.tick(CGame.CHUANSONG_FRAMES + 30);
		assertEquals(15, UI_System.curUIState);
	}

	/** Drags the cards from x1 to x2, and lets them settle. */
	void drag(int x1, int x2) {
		game.press(x1, 200);
		game.drag(x2, 200);
		game.release(x2, 200);
		game.tick(10);
	}

	/** Beats every gate and enemy of the battle. */
	void win() {
		hero.hitAttack = 9999;
		// At most ten rounds; size() is re-read on each step, so objects added during a round are
		// still reached.
		for (int round = 0; round < 10 && CGame.gameState == 4; round++) {
			for (int i = 0; i < CGame.curBF.objects.size(); i++) {
				XObject o = (XObject) CGame.curBF.objects.elementAt(i);
				if (o.canBeHurt())
					o.hurtBy(hero);
			}
			game.tick(10);
		}
	}

	@Test
	public void aLockedCardIsRefusedAndADifficultyStartsTheOpenOne() {
		drag(320, 200);
		assertEquals(1, UI_System.curLevelIndex);
		game.tapBlock(31, 9);
		assertTrue(CGame.tips.contains("关卡尚未开启"));
		assertEquals(17, CGame.gameState);
		drag(200, 320);
		assertEquals(0, UI_System.curLevelIndex);
		game.tapBlock(31, 10);
		assertEquals(4, CGame.gameState);
		assertEquals(2, CGame.curLevelID);
		assertTrue(CGame.inBattle);
		// Expects 1.5 times 120, that is 180 max HP, from a template-10 enemy after block 10 was
		// picked.
		XEnemy hard = (XEnemy) CGame.createObject(CGame.getObject(10), true);
		hard.initProperty();
		assertEquals("stronger when hard", 120 * 3 / 2, hard.property[XEnemy.PRO_MAXHP]);
	}

	@Test
	public void winningPassesTheCardOpensTheNextAndPaysTheResultOnceBackInTheCity() {
		game.tapBlock(31, 9);
		game.tick(100);
		win();
		assertTrue(GameData.isBattlePass[0][0]);
		assertTrue(GameData.isBattleOpen[0][1]);
		assertFalse(GameData.isMapOpen[1]);
		assertEquals(16, UI_System.curUIState);
		int stars = UI_System.maxStar;
		assertTrue(stars >= 1 && stars <= 3);
		int money = CGame.totalMoney;
		// A tap before the 50 ticks must not pay; after them two taps pay battelReward[stars -
		// 1][0], stars 1 to 3 giving rows 0 to 2.
		game.tap(320, 200);
		assertEquals("no tap counts before the result has shown", money, CGame.totalMoney);
		game.tick(50);
		game.tap(320, 200);
		game.tap(320, 200);
		assertEquals(money + UI_System.battelReward[stars - 1][0], CGame.totalMoney);
		game.tick(30);
		assertEquals(1, CGame.curLevelID);
		assertEquals(440, hero.baseInfo[8]);
	}

	@Test
	public void passingEveryCardOpensTheNextMap() {
		// With cards 1 and 2 marked passed, winning card 0 completes the map, unlike the test
		// above, where map 1 stays shut.
		GameData.isBattlePass[0][1] = GameData.isBattlePass[0][2] = true;
		game.tapBlock(31, 9);
		win();
		assertTrue(GameData.isMapOpen[1]);
	}

	@Test
	public void theStarsFollowTheBattlesTime() {
		// The bounds are inclusive: 1800 frames still earns 3 stars and 3600 still 2, while one
		// frame more drops a star.
		long[] times = { 1800, 1801, 3600, 3601 };
		int[] stars = { 3, 2, 2, 1 };
		for (int i = 0; i < times.length; i++) {
			UI_System.battleFrames = times[i];
			UI_System.initUIForm(16);
			assertEquals(stars[i], UI_System.maxStar);
		}
	}
}
