/*
 * Checks the game's forms by tapping UIdata blocks through GameHarness, with money and mojin
 * zeroed after a new game so each money assertion starts from a known value. open() taps a HUD
 * block on form 48, tab() picks a role tab on form 18, give() puts goods of a data ID in the
 * hero's hands, and useInBag() finds a goods in a bag category and taps a tip-panel button. Tests
 * cover the role, equipment, skills, achievements, tasks, system and save forms, the shop's buying
 * and selling, the HP box, and the hero's and skills' rule methods called directly.
 */
package yc.game;

import static org.junit.Assert.assertArrayEquals;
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

import yc.soundmanager.SoundManage;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class FormsTest {

	GameHarness game;
	XHero hero;

	@Before
	public void newGame() {
		game = new GameHarness();
		hero = game.newGame();
		CGame.totalMoney = 0;
		CGame.totalMojin = 0;
	}

	/** Opens a form from the HUD's top block, or a role tab from form 8, and lets it slide in. */
	void open(int hudBlock) {
		game.tick(10);
		game.tapBlock(48, hudBlock);
		game.tick(30);
	}

	void tab(int form) {
		// Tab blocks sit at form minus 6, so form 9 is block 3, 10 is block 4 and 11 is block 5.
		game.tapBlock(18, form - 6);
		game.tick(30);
		assertEquals(form, UI_System.curUIState);
	}

	CGoods give(int dataID) {
		CGoods e = CGoods.createGoods((short) 1, (short) dataID, null);
		hero.addAEquip(e, false, null);
		return e;
	}

	/** Picks a goods in the bag's category and taps a button of its tip panel. */
	void useInBag(int category, CGoods goods, int button) {
		// Category tabs are blocks 3 to 7 of form 20 and goods cells start at block 8, in the
		// order of showGoods_goodsUI for that category.
		game.tapBlock(20, 3 + category);
		game.tick(10);
		// The shown list is refreshed before it is searched, so a goods given after the bag opened
		// still gets a cell.
		UI_System.initPackList();
		int[] shown = UI_System.showGoods_goodsUI[category];
		// If no cell holds the goods' key, nothing is tapped and the curGoods assertion below
		// fails.
		for (int i = 0; i < shown.length; i++)
			if (shown[i] == goods.getKey())
				game.tapBlock(20, 8 + i);
		game.tick(10);
		assertEquals(goods, UI_System.curGoods);
		game.tapBlock(36, button);
	}

	@Test
	public void theRoleFormEquipsWithItsRefusalsUsesAndDiscards() {
		// Spear 1 is refused for level, sword 14 raises a tip panel that a tap closes, and shoes
		// 11 are worn and add 3 dodge.
		CGoods spear = give(1), sword = give(14), shoes = give(11);
		open(6);
		assertEquals(8, UI_System.curUIState);
		useInBag(0, spear, 3);
		assertTrue(CGame.tips.contains("所需等级不够!"));
		useInBag(0, sword, 3);
		assertTrue(UI_System.isShowTip);
		game.tap(320, 200);
		int dodge = hero.property[XHero.PRO_DODGE];
		useInBag(2, shoes, 3);
		assertEquals(1, shoes.property[CGoods.P_WORN]);
		assertEquals(dodge + 3, hero.property[XHero.PRO_DODGE]);
		// Potion key "0" heals 50 to 150 and leaves 4; button 7, unlike button 3, discards the
		// spear.
		hero.property[XHero.PRO_HP] = 50;
		CGoods potion = (CGoods) hero.hsItemList.get("0");
		useInBag(4, potion, 3);
		assertEquals(150, hero.property[XHero.PRO_HP]);
		assertEquals(4, potion.property[CGoods.P_COUNT]);
		useInBag(0, spear, 7);
		assertNull(hero.hsEquipList.get("" + spear.getKey()));
	}

	@Test
	public void theEquipmentFormPreviewsSuitsAndUpgradesBoughtOnesWithXuantie() {
		// A clone, since previewing overwrites suitInfo in place.
		short[] look = hero.suitInfo.clone();
		open(6);
		tab(9);
		game.tapBlock(22, 5);
		assertEquals("the first mall weapon previewed", 1, hero.suitInfo[0]);
		// Holding 5 pixels inside block 15's corner with no bought piece shows updateInfo[3]; the
		// release at 1, 1 lands off the block.
		game.press(UIdata.getBlock(22, 15)[0] + 5, UIdata.getBlock(22, 15)[1] + 5);
		assertTrue(CGame.tips.contains(CGoods.updateInfo[3]));
		game.release(1, 1);
		game.tapBlock(17, 3);
		game.tick(30);
		assertArrayEquals("his own look again", look, hero.suitInfo);

		// Data 6 is a mall piece; holding 60 frames upgrades it once, costing 50 plus its
		// P_UPGRADE_EXP from the 60 mojin.
		CGoods bought = give(6);
		CGame.totalMojin = 60;
		open(6);
		tab(9);
		game.tapBlock(22, 5);
		short[] b = UIdata.getBlock(22, 15);
		game.press(b[0] + 5, b[1] + 5);
		game.tick(60);
		game.release(b[0] + 5, b[1] + 5);
		assertEquals(1, bought.property[CGoods.P_UPGRADE]);
		assertEquals("a 玄铁 an EXP", 60 - 50 - bought.property[CGoods.P_UPGRADE_EXP], CGame.totalMojin);
		assertTrue(CGame.tips.contains(CGoods.updateInfo[0]));
	}

	@Test
	public void theSkillsFormLearnsALevelWithSkillPoints() {
		open(6);
		tab(10);
		// Block 3 of form 24 picks the first skill and block 3 of form 37 learns it; with no
		// points the tip is dText.AddResult[1].
		game.tapBlock(24, 3);
		game.tapBlock(37, 3);
		assertTrue(CGame.tips.contains("技能点不足"));
		hero.property[XHero.PRO_SKILL_POINT] = 1;
		game.tapBlock(24, 3);
		game.tapBlock(37, 3);
		assertEquals(1, hero.skills[0].getLevel());
		assertEquals(0, hero.property[XHero.PRO_SKILL_POINT]);
	}

	@Test
	public void theAchievementsFormPagesAndShowsADetail() {
		open(6);
		tab(11);
		// Block 9 turns the page and clears the pick to -1; block 8 turns back.
		game.tapBlock(25, 4);
		assertEquals(1, UI_System.curAchievenmentIndex);
		game.tapBlock(25, 9);
		assertEquals(1, UI_System.curAchievementPageIndex);
		assertEquals(-1, UI_System.curAchievenmentIndex);
		game.tapBlock(25, 8);
		assertEquals(0, UI_System.curAchievementPageIndex);
	}

	@Test
	public void theTasksFormListsTheTasksUnderWay() {
		open(5);
		assertEquals(12, UI_System.curUIState);
		assertEquals(1, UI_System.sortMission.size());
		assertEquals(Mission.missions[0], UI_System.sortMission.elementAt(0));
	}

	/** Walks the hero into the first city's object at x. */
	void walkTo(int x) {
		// The ticks before the move let objects run their first check with the hero elsewhere,
		// since XObject.scanScript fires "on enter" only on a change from outside to inside.
		game.toCity();
		game.tick(10);
		hero.baseInfo[8] = (short) x;
		game.tick(30);
	}

	/** Picks shelf tab and goods cell in the shop. */
	void pick(int tab, int cell) {
		// Shelf tabs are blocks 4 and up of form 43, goods cells blocks 10 and up.
		game.tapBlock(43, 4 + tab);
		game.tapBlock(43, 10 + cell);
		assertNotNull(UI_System.curShopGoods);
	}

	@Test
	public void theDealerSellsForMoneyByTheCountAndAtHalfPriceOnDiscount() {
		walkTo(160);
		assertEquals(13, UI_System.curUIState);
		int potions = ((CGoods) hero.hsItemList.get("0")).property[CGoods.P_COUNT];
		pick(5, 0);
		// Block 4 of form 42 raises the count to 2 and block 5 buys; at 20 each two cost 40 of the
		// 100.
		game.tapBlock(42, 4);
		game.tapBlock(42, 5);
		assertTrue(CGame.tips.contains("金钱不足!"));
		CGame.totalMoney = 100;
		game.tapBlock(42, 5);
		assertEquals(100 - 2 * 20, CGame.totalMoney);
		assertEquals(potions + 2, ((CGoods) hero.hsItemList.get("0")).property[CGoods.P_COUNT]);
		pick(0, 0);
		int price = UI_System.curShopGoods.getPrice();
		// With money equal to the price, price - price / 2 is left, so a price of 300 leaves 150.
		CGame.totalMoney = price;
		game.tapBlock(42, 5);
		assertEquals(price - price / 2, CGame.totalMoney);
	}

	@Test
	public void theDealerBuysForATenthButNotWhatIsWorn() {
		CGoods spear = give(1);
		walkTo(160);
		// Block 19 switches the shop to selling, shop_type 1.
		game.tapBlock(43, 19);
		game.tick(30);
		assertEquals(1, UI_System.shop_type);
		game.tapBlock(43, 9);
		// A plus with nothing picked must pass without effect or error.
		game.tapBlock(42, 4); // plus, with no goods picked yet
		game.tapBlock(43, 5);
		for (int i = 0; i < UI_System.shopGood.length; i++)
			if (UI_System.shopGood[i] != null && UI_System.shopGood[i].property[CGoods.P_WORN] == 1)
				game.tapBlock(43, 10 + i);
		game.tapBlock(42, 5);
		assertTrue(CGame.tips.contains("不能出售正在使用的装备!"));
		for (int i = 0; i < UI_System.shopGood.length; i++)
			if (UI_System.shopGood[i] == spear)
				game.tapBlock(43, 10 + i);
		game.tapBlock(42, 5);
		// The spear sells for a tenth of 300, and money started at 0.
		assertEquals(300 / 10, CGame.totalMoney);
		assertNull(hero.hsEquipList.get("" + spear.getKey()));
	}

	@Test
	public void theSavePointSavesAndTheMenusContinueResumesTheHero() {
		walkTo(300);
		assertEquals(39, UI_System.curUIState);
		give(13);
		hero.property[XHero.PRO_LEVEL] = 4;
		hero.property[XHero.PRO_HP] = 10;
		CGame.totalMoney = 345;
		// Saving refills HP and tips; 20 frames later play resumes in state 4.
		game.tapBlock(39, 3);
		assertEquals(hero.property[XHero.PRO_MAXHP], hero.property[XHero.PRO_HP]);
		assertTrue(CGame.tips.contains("成功存档"));
		game.tick(20);
		assertEquals(4, CGame.gameState);

		game.tick(10);
		// Back to the menu through the system form, then money is zeroed so only loading can
		// restore 345.
		game.tapBlock(49, 10);
		game.tick(30);
		game.tapBlock(41, 4);
		assertEquals(2, CGame.gameState);
		CGame.totalMoney = 0;
		game.tick(2);
		game.tap(164, 348);
		assertEquals(4, CGame.gameState);
		assertEquals(1, CGame.curLevelID);
		XHero again = CGame.curHero;
		assertEquals(4, again.property[XHero.PRO_LEVEL]);
		assertEquals(300, again.baseInfo[8]);
		assertEquals(345, CGame.totalMoney);
		assertEquals(hero.hsEquipList.size(), again.hsEquipList.size());
		assertEquals(100, Mission.missions[1].value);
	}

	@Test
	public void theSystemFormShowsHelpSwitchesSoundAndResumes() {
		game.tick(10);
		game.tapBlock(49, 10);
		game.tick(30);
		assertEquals(41, UI_System.curUIState);
		game.tapBlock(41, 2);
		assertTrue(UI_System.ishelp);
		game.tapBlock(7, 1);
		assertFalse(UI_System.ishelp);
		// Sound starts on from GameHarness, so this tap turns it off.
		game.tapBlock(41, 3);
		assertFalse(SoundManage.isSoundON);
		game.tapBlock(41, 1);
		game.tick(30);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void theHpBoxDrinksAPotionOrOffersToBuySome() {
		game.tick(10);
		// Potion key "4" refills HP from the HP box and leaves 2; once it is gone, the same tap
		// reaches state 17 and UI 96.
		CGoods potion = (CGoods) hero.hsItemList.get("4");
		hero.property[XHero.PRO_HP] = 10;
		game.tapBlock(48, 3);
		assertEquals(hero.property[XHero.PRO_MAXHP], hero.property[XHero.PRO_HP]);
		assertEquals(2, potion.property[CGoods.P_COUNT]);
		hero.hsItemList.remove("4");
		game.tapBlock(48, 3);
		assertEquals(17, CGame.gameState);
		assertEquals(96, UI_System.curUIState);
	}

	@Test
	public void equippingSellingAndLearningFollowTheirRules() {
		// testEquipOn answers 0 for allowed, 1 for level too low, 2 for another's.
		assertEquals("level too low", 1, hero.testEquipOn(give(15)));
		assertEquals("another's", 2, hero.testEquipOn(give(14)));
		hero.property[XHero.PRO_LEVEL] = 10;
		assertEquals(0, hero.testEquipOn(give(15)));
		CGoods worn = (CGoods) hero.hsEquipList.get("" + hero.getEquipPartKey(XHero.PRO_EQUIP_KEY, 0));
		assertFalse("what is worn stays", hero.dropAEquip(worn, 1));
		assertTrue(give(6).getisRMBEquip());
		assertEquals("a mall piece has no price to sell at", 0, give(6).getPrice());
		hero.property[XHero.PRO_LEVEL] = 1;
		// upLevel answers dText.AddResult indexes: 3 for level too low, 0 for learnt, 1 for points
		// short; two levels spend 1 then 2 of the 5 points.
		hero.property[XHero.PRO_SKILL_POINT] = 5;
		assertEquals("skill 4 needs level 9", 3, hero.skills[3].upLevel());
		assertEquals(0, hero.skills[0].upLevel());
		hero.property[XHero.PRO_LEVEL] = 30;
		assertEquals(0, hero.skills[0].upLevel());
		assertEquals("points spent: 1 + 2", 2, hero.property[XHero.PRO_SKILL_POINT]);
		assertEquals(1, hero.skills[0].upLevel());
	}
}
