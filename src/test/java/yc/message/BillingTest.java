/*
 * Checks purchases end to end. The game's menus or MessageSMS.sendMessage ask cn.game189.sms.SMS,
 * whose answer depends only on setPaidForTest, and the tests then read what the game granted. Each
 * test starts a new game and runs ten frames, and @After sets the answer back to unpaid. Menus are
 * reached with GameHarness.tapBlock, given a form number and a block number, and the open UI is
 * read from UI_System.curUIState.
 */
package yc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.game189.sms.SMS;
import yc.game.CGame;
import yc.game.CGoods;
import yc.game.GameData;
import yc.game.GameHarness;
import yc.game.J2meRunner;
import yc.game.UI_System;
import yc.game.XHero;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class BillingTest {

	GameHarness game;
	XHero hero;

	@Before
	public void newGame() {
		game = new GameHarness();
		hero = game.newGame();
		game.tick(10);
	}

	@After
	public void unpaid() {
		SMS.setPaidForTest(false);
	}

	/** The mall from the HUD's MP box, its first weapon chosen and its purchase confirmed. */
	void buyFirstWeapon() {
		// Thirty frames after the MP box tap the mall (UI 14) is open. The first tap on form 30's
		// block 7 previews the weapon and the second asks to buy; form 37's block 3 confirms, and
		// one frame handles the answer.
		game.tapBlock(48, 4);
		game.tick(30);
		assertEquals(14, UI_System.curUIState);
		game.tapBlock(30, 7);
		assertEquals("previewed", 1, hero.suitInfo[0]);
		game.tapBlock(30, 7);
		assertTrue(UI_System.shangchengtipToBuy);
		game.tapBlock(37, 3);
		game.tick(1);
	}

	@Test
	public void anUnpaidPurchaseGrantsNothingAndShowsNoSuccess() {
		int held = hero.hsEquipList.size();
		buyFirstWeapon();
		// When unpaid, Billing reports FAIL, no equipment is added, the purchase flag stays false
		// and no tip shows.
		assertEquals(Billing.FAIL, Billing.getResult());
		assertEquals(held, hero.hsEquipList.size());
		assertFalse(MessageSMS.hasBuy[0][0]);
		assertFalse(CGame.isShowTip);
	}

	@Test
	public void aPaidWeaponLandsOnceAndIsNotSoldTwice() {
		SMS.setPaidForTest(true);
		int held = hero.hsEquipList.size();
		buyFirstWeapon();
		// Three frames let the paid weapon land in the list.
		game.tick(3);
		assertEquals(held + 1, hero.hsEquipList.size());
		assertTrue(MessageSMS.hasBuy[0][0]);
		assertTrue(GameData.hasBuyRMBEquip[0]);
		assertTrue(CGame.isShowTip);
		// Choosing the weapon again only gives the already-bought tip, and sendMessage(0, 0)
		// refuses it. Two more frames leave the list at held + 1.
		game.tapBlock(30, 7);
		assertTrue(CGame.tips.contains("已经购买"));
		assertFalse(MessageSMS.sendMessage(0, 0));
		game.tick(2);
		assertEquals(held + 1, hero.hsEquipList.size());
	}

	/** A paid purchase of row 2, and a frame for its reward. */
	void buy(int index) {
		// sendMessage must return true here, so the purchase was accepted and answered paid; the
		// frame lets the reward be applied.
		assertTrue(MessageSMS.sendMessage(2, index));
		game.tick(1);
	}

	@Test
	public void eachPaidRewardOfTheThirdRowLandsOnce() {
		SMS.setPaidForTest(true);
		int mojin = CGame.totalMojin, money = CGame.totalMoney, level = hero.property[XHero.PRO_LEVEL];
		// The first three rewards add 500 mojin, 5000 money and five levels, checked after three
		// more frames.
		buy(0);
		buy(1);
		buy(2);
		game.tick(3);
		assertEquals(mojin + 500, CGame.totalMojin);
		assertEquals(money + 5000, CGame.totalMoney);
		assertEquals(level + 5, hero.property[XHero.PRO_LEVEL]);
		buy(3);
		buy(4);
		assertTrue(MessageSMS.hasBuyMohua() && MessageSMS.hasBuyResume());
		// Item "4"'s count is read before buy(6) so its +20 can be checked exactly.
		int potions = ((CGoods) hero.hsItemList.get("4")).property[CGoods.P_COUNT];
		buy(6);
		assertEquals(potions + 20, ((CGoods) hero.hsItemList.get("4")).property[CGoods.P_COUNT]);
		// Money is zeroed so buy(7)'s reward shows as exactly 500.
		CGame.totalMoney = 0;
		buy(7);
		assertTrue(MessageSMS.hasBuyGame());
		assertEquals(500, CGame.totalMoney);
		assertFalse("a one-time purchase is refused again", MessageSMS.sendMessage(2, 3));
	}

	@Test
	public void fiveLevelsAreRefusedAtTheTopLevel() {
		SMS.setPaidForTest(true);
		// At MAX_LEVEL the five-level purchase is refused before billing, with a tip.
		hero.LevelUp(XHero.MAX_LEVEL);
		assertFalse(MessageSMS.sendMessage(2, 2));
		assertTrue(CGame.tips.contains("等级已满"));
	}

	/** Kills the hero, and lets the revive dialog open. */
	void die() {
		// Dodge 0 and 1 HP make the enemy 30 pixels away kill the hero; eighty frames reach UI
		// state 52.
		hero.property[XHero.PRO_DODGE] = 0;
		hero.property[XHero.PRO_HP] = 1;
		game.enemyAt(hero.baseInfo[8] + 30);
		game.tick(80);
		assertEquals(52, UI_System.curUIState);
	}

	@Test
	public void reviveAsksTheStandInAndBringsTheHeroBackWhenPaid() {
		die();
		// Unpaid, block 4 leaves state 17. Paid, one frame gives state 4, full HP and flag 16384
		// cleared.
		game.tapBlock(52, 4);
		assertEquals("unpaid, he stays dead", 17, CGame.gameState);
		SMS.setPaidForTest(true);
		game.tapBlock(52, 4);
		game.tick(1);
		assertEquals(4, CGame.gameState);
		assertEquals(hero.property[XHero.PRO_MAXHP], hero.property[XHero.PRO_HP]);
		assertFalse(hero.checkFlag(16384));
	}

	@Test
	public void cancellingReviveTakesTheHeroBackToTheLevelsStart() {
		// x 300 is set before dying, so the return to x 80 on cancel is visible.
		hero.baseInfo[8] = 300;
		die();
		game.tapBlock(52, 5);
		assertEquals(4, CGame.gameState);
		assertEquals(80, hero.baseInfo[8]);
		assertFalse(hero.checkFlag(8192));
	}

	@Test
	public void withNoPotionTheHpBoxOffersTwentyForMoney() {
		// Without item "4" the HP box opens UI 96 instead of using a potion. Cancel goes back to
		// play, and a paid confirm leaves exactly 20 potions because none were held.
		hero.hsItemList.remove("4");
		game.tapBlock(48, 3);
		game.tick(20);
		assertEquals(96, UI_System.curUIState);
		game.tapBlock(52, 5);
		assertEquals("cancel goes back to play", 4, CGame.gameState);
		game.tapBlock(48, 3);
		game.tick(20);
		SMS.setPaidForTest(true);
		game.tapBlock(52, 4);
		game.tick(1);
		assertEquals(20, ((CGoods) hero.hsItemList.get("4")).property[CGoods.P_COUNT]);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void theTrialsEndAsksToBuyTheFullGame() {
		// In the city, x 520 opens UI 98. Block 4 refuses and moves the hero back to 515. Block 3,
		// paid, buys the game for +500 money. Walking back to 400 and then to 520 no longer stops
		// play.
		game.toCity();
		hero.baseInfo[8] = 520;
		game.tick(2);
		assertEquals(98, UI_System.curUIState);
		game.tapBlock(55, 4);
		assertEquals(515, hero.baseInfo[8]);
		assertEquals(4, CGame.gameState);
		hero.baseInfo[8] = 520;
		game.tick(2);
		SMS.setPaidForTest(true);
		int money = CGame.totalMoney;
		game.tapBlock(55, 3);
		game.tick(1);
		assertTrue(MessageSMS.hasBuyGame());
		assertEquals(money + 500, CGame.totalMoney);
		hero.baseInfo[8] = 400;
		game.tick(2);
		hero.baseInfo[8] = 520;
		game.tick(2);
		assertEquals("no more asking", 4, CGame.gameState);
	}
}
