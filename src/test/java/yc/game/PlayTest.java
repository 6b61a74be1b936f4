/*
 * Plays the first level through GameHarness.newGame, which returns the hero, and checks the fields
 * that walking, fighting, dying, transforming, levelling and purchases change. Input arrives as
 * harness key events and taps at HUD block centres, and time passes only through tick, so each
 * assertion concerns the state after a known number of frames. The tests read and set
 * hero.baseInfo[8] as the hero's x; the camera settling at 590 - 320 for x 590 follows half the
 * 640-pixel screen width. Tests that set MessageSMS.hasBuy entries clear them again within the
 * test.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.view.KeyEvent;

import yc.message.MessageSMS;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class PlayTest {

	/** Centres of the HUD's bottom blocks: transform, skill 1, left, attack, right. */
	static final int[] TRANSFORM = { 330, 342 }, SKILL1 = { 398, 348 }, LEFT = { 48, 342 },
			ATTACK = { 266, 342 }, RIGHT = { 132, 342 };

	GameHarness game;
	XHero hero;

	@Before
	public void newGame() {
		game = new GameHarness();
		hero = game.newGame();
	}

	@Test
	public void aNewGameStartsThePrologueWithItsHudAndDialog() {
		assertEquals(4, CGame.gameState);
		assertEquals(0, CGame.curLevelID);
		// A new game leaves state 4 on level 0, with system variable 66 set to 1 and HP full.
		assertEquals(1, CGame.systemVariates[66]);
		assertEquals(hero.property[XHero.PRO_MAXHP], hero.property[XHero.PRO_HP]);
		assertEquals("the first words", "项羽", CGame.dlgName);
		// The speaker's name stays set after a tap closed the dialog, so the first line is checked
		// through dlgName.
		assertFalse("a tap closed them", CGame.isDialogShown());
	}

	@Test
	public void theLessonMovesOnWithTheKeysAndTouchesItAsksFor() {
		assertTrue(XTeach.IsTeaching);
		XTeach lesson = XTeach.curTeach;
		// Two right presses move the lesson from step 0 to step 1, and the attack tap finishes it.
		// Twelve more frames let the lesson close and set flag 8192.
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, lesson.teachIndex);
		game.tap(ATTACK[0], ATTACK[1]);
		assertTrue(lesson.Teachend);
		game.tick(12);
		assertFalse(XTeach.IsTeaching);
		assertTrue(lesson.checkFlag(8192));
	}

	@Test
	public void walkingIntoTheTrailersBoxMovesTheCameraAlongItsPath() {
		// x 590 puts the hero inside the trailer's trigger box, and one frame starts the camera
		// path.
		hero.baseInfo[8] = 590;
		game.tick(1);
		assertNotNull(CGame.m_currentTrailerCamera);
		XSysTrailer trailer = CGame.m_currentTrailerCamera;
		int furthest = 0;
		// The furthest camX is taken over 200 frames. The level is 1600 wide and the screen 640,
		// so 960 is the furthest the camera can go; afterwards it is back at 590 - 320 = 270.
		for (int i = 0; i < 200; i++) {
			game.tick(1);
			furthest = Math.max(furthest, CGame.camX);
		}
		assertEquals("as far as the level goes", 1600 - 640, furthest);
		assertNull(CGame.m_currentTrailerCamera);
		assertTrue(trailer.checkFlag(8192));
		assertEquals("back on the hero", 590 - 320, CGame.camX);
	}

	@Test
	public void theGateSummonsEnemiesAndDiesToHits() {
		// Object 4 of the level is the gate, and sixty frames give it time to summon.
		XSummon gate = (XSummon) CGame.getObject(4);
		game.tick(60);
		int enemies = 0;
		// Only XEnemy objects with flag 8 set are counted.
		for (int i = 0; i < CGame.curBF.objects.size(); i++)
			if (CGame.curBF.objects.elementAt(i) instanceof XEnemy
					&& ((XObject) CGame.curBF.objects.elementAt(i)).checkFlag(8))
				enemies++;
		assertTrue(enemies >= 1);
		hero.baseInfo[8] = 1250;
		// Up to six rounds: the hero is forced idle so the attack tap is accepted, then six frames
		// let the hit land. The loop stops early once the gate has flag 8192, and after the first
		// hit the HUD shows 250 HP.
		for (int i = 0; i < 6 && !gate.checkFlag(8192); i++) {
			hero.setState(XHero.STATE_IDLE);
			game.tap(ATTACK[0], ATTACK[1]);
			game.tick(6);
			if (i == 0)
				assertEquals("the gate's HP shows", 250, CGame.curshowHP);
		}
		assertTrue(gate.checkFlag(8192));
	}

	@Test
	public void theHeroAndAnEnemyFightUntilItDiesAndPays() {
		// With dodge at 0 every enemy hit lands; the enemy is placed 40 pixels to the hero's
		// right.
		hero.property[XHero.PRO_DODGE] = 0;
		XEnemy enemy = game.enemyAt(hero.baseInfo[8] + 40);
		game.tick(12);
		assertTrue("the enemy hits back", hero.property[XHero.PRO_HP] < hero.property[XHero.PRO_MAXHP]);
		int money = CGame.totalMoney;
		// HP is reset to 400 each round to keep the hero alive. The loop ends when the enemy gets
		// flag 16384 or 8192, and twenty more frames let the death finish and pay 40 exp, 20
		// money, one kill and a combo of at least 2.
		for (int i = 0; i < 20 && !enemy.checkFlag(16384) && !enemy.checkFlag(8192); i++) {
			hero.property[XHero.PRO_HP] = 400;
			hero.setState(XHero.STATE_IDLE);
			game.key(KeyEvent.KEYCODE_DPAD_CENTER);
			game.tick(6);
		}
		game.tick(20);
		assertTrue(enemy.checkFlag(8192));
		assertFalse(enemy.canBeHurt());
		assertEquals(40, hero.property[XHero.PRO_EXP]);
		assertEquals(money + 20, CGame.totalMoney);
		assertEquals(1, CGame.num_killedEnemy);
		assertTrue(UI_System.maxBattleLianji >= 2);
	}

	@Test
	public void atNoHpTheHeroDiesAndTheReviveDialogOpens() {
		int deaths = GameData.deadCount;
		hero.property[XHero.PRO_DODGE] = 0;
		// With 1 HP and no dodge the first hit kills. Sixty frames cover the death, the counter,
		// state 17 and UI state 52.
		hero.property[XHero.PRO_HP] = 1;
		game.enemyAt(hero.baseInfo[8] + 40);
		game.tick(60);
		assertTrue(hero.checkFlag(8192) && hero.checkFlag(16384));
		assertEquals(deaths + 1, GameData.deadCount);
		assertEquals(17, CGame.gameState);
		assertEquals(52, UI_System.curUIState);
	}

	@Test
	public void aFullGaugeTransformsTheHeroUntilItDrains() {
		// The first tap with an empty gauge is ignored; filled to 100, the same tap transforms the
		// hero.
		game.tap(TRANSFORM[0], TRANSFORM[1]);
		assertFalse("not with the gauge empty", hero.transformed);
		hero.property[XHero.PRO_GAUGE] = 100;
		game.tap(TRANSFORM[0], TRANSFORM[1]);
		assertTrue(hero.transformed);
		assertEquals(ScreenUI.state_screenUI_mohua, ScreenUI.nextScreenUIState);
		int gauge = hero.property[XHero.PRO_GAUGE];
		// Ten frames drain 10, one a frame. With hasBuy[2][3] the next ten drain 5, giving gauge -
		// 15. A hundred more frames at one a frame use up the rest, so the transform ends.
		game.tick(10);
		assertEquals(gauge - 10, hero.property[XHero.PRO_GAUGE]);
		MessageSMS.hasBuy[2][3] = true;
		game.tick(10);
		assertEquals("half as fast with the mohua purchase", gauge - 15, hero.property[XHero.PRO_GAUGE]);
		MessageSMS.hasBuy[2][3] = false;
		game.tick(100);
		assertFalse(hero.transformed);
		assertEquals(ScreenUI.state_screenUI_normal, ScreenUI.nextScreenUIState);
	}

	@Test
	public void theHudsBlocksWalkAttackAndCastLearnedSkills() {
		int x = hero.baseInfo[8];
		// Left is held five frames and right ten, so the hero ends right of where it started.
		game.press(LEFT[0], LEFT[1]);
		game.tick(5);
		game.release(LEFT[0], LEFT[1]);
		assertTrue(hero.baseInfo[8] < x);
		game.tick(5);
		game.press(RIGHT[0], RIGHT[1]);
		game.tick(10);
		game.release(RIGHT[0], RIGHT[1]);
		assertTrue(hero.baseInfo[8] > x);
		game.tick(5);
		// The attack tap sets STATE_ATTACK at once, and ten frames let it end before the skill
		// tap.
		game.tap(ATTACK[0], ATTACK[1]);
		assertEquals(XHero.STATE_ATTACK, hero.baseInfo[3]);
		game.tick(10);
		game.tap(SKILL1[0], SKILL1[1]);
		assertEquals("not learned", XHero.STATE_IDLE, hero.baseInfo[3]);
		// One skill point lets upLevel raise skill 0, returning 0. The cast then sets state 7's
		// value 21 and takes the level-1 MP cost from 100.
		hero.property[XHero.PRO_SKILL_POINT] = 1;
		assertEquals(0, hero.skills[0].upLevel());
		game.tap(SKILL1[0], SKILL1[1]);
		assertEquals(XHero.STATE_SKILL, hero.baseInfo[3]);
		assertEquals(21, hero.baseInfo[7]);
		assertEquals(100 - hero.skills[0].getMPCost(1), hero.property[XHero.PRO_MP]);
	}

	@Test
	public void theWayOutLeadsToTheFirstCity() {
		// x 1570 is near the level's 1600 edge; two frames move the hero to level 1 at x 80.
		hero.baseInfo[8] = 1570;
		game.tick(2);
		assertEquals(1, CGame.curLevelID);
		assertEquals(80, hero.baseInfo[8]);
	}

	@Test
	public void anAchievementOfTheFullGameShowsItsBadgeUntilTapped() {
		// 1000 money does not count while hasBuy[2][7] is false. With it set, one more coin marks
		// the achievement. A frame later it is shown and its slot 0 reads -1, and after 40 frames
		// a tap hides it.
		hero.addMoney(1000);
		assertFalse("nothing counts before the game is bought", GameData.ACHIEVEMENT_FINISHED[AchievementRecord.AC_MONEY_1000]);
		MessageSMS.hasBuy[2][7] = true;
		hero.addMoney(1);
		MessageSMS.hasBuy[2][7] = false;
		assertTrue(GameData.ACHIEVEMENT_FINISHED[AchievementRecord.AC_MONEY_1000]);
		game.tick(1);
		assertEquals(AchievementRecord.AC_MONEY_1000, UI_System.showAchievementType);
		assertEquals(-1, AchievementRecord.ShowAchievement[0]);
		game.tick(40);
		game.tap(320, 200);
		assertEquals(-1, UI_System.showAchievementType);
	}

	@Test
	public void expRaisesLevelsUpToTheTopAndHpComesBackTwiceAsFastWithResume() {
		// 350 exp gives level 3 with 50 left and 2 skill points, as 100 and then 200 were spent on
		// levels 2 and 3. LevelUp(100) stops at MAX_LEVEL.
		hero.addEXP(100 + 200 + 50);
		assertEquals(3, hero.property[XHero.PRO_LEVEL]);
		assertEquals(50, hero.property[XHero.PRO_EXP]);
		assertEquals(2, hero.property[XHero.PRO_SKILL_POINT]);
		hero.LevelUp(100);
		assertTrue(hero.isMaxLevel());
		assertEquals(XHero.MAX_LEVEL, hero.property[XHero.PRO_LEVEL]);
		// HP regained from 100 over twenty frames is measured twice; with hasBuy[2][4] the second
		// gain must be exactly double.
		hero.property[XHero.PRO_HP] = 100;
		game.tick(20);
		int slow = hero.property[XHero.PRO_HP] - 100;
		hero.property[XHero.PRO_HP] = 100;
		MessageSMS.hasBuy[2][4] = true;
		game.tick(20);
		MessageSMS.hasBuy[2][4] = false;
		assertEquals(2 * slow, hero.property[XHero.PRO_HP] - 100);
	}
}
