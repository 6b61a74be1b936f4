/*
 * Drives the in-game menu screens as a per-frame state machine made only of static fields. The
 * screens are the bag, equipment preview, skills, achievements, missions, shop, paid mall, stage
 * select, battle result, save prompt, system menu and three purchase prompts. setUIState or
 * setNextState starts a change, and drawUIForm, called each frame, slides the old panels out with
 * UITools.checkUIMoveDest, calls initUIForm for the next state and slides its panels in. Once the
 * change ends, curUIState holds the new screen. doPointerRelease, dopointerDragged and the
 * handle*Touch methods act on taps for the screen in curUIState and change the shared fields that
 * the draw methods read on the next frame. Closing a screen sets UIwaitTime; drawUIForm then
 * slides it out and hands control back to CGame.preState, and exitUIForm undoes any suit preview
 * or loaded image.
 */
package yc.game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * Every member is static, so the one copy of each field is shared by all screens; a value left
 * behind by one screen, such as pageIndex or shopPageCount, is still in place when another screen
 * reads it.
 */
public class UI_System implements dFormID {
	/** 当前页码 */
	private static int pageIndex;
	public static final int BATTLEPAGECOUNT = 3;
	public static final int BOX_GOODS_ROW = 5;
	public static final int BOX_GOODS_TYPE_ITEM = 4;
	public static final int BOX_GOODS_TYPE_JADE = 3;
	public static final int BOX_GOODS_TYPE_LORICAE = 1;
	public static final int BOX_GOODS_TYPE_SHOES = 2;
	public static final int BOX_GOODS_TYPE_WEAPON = 0;
	public static final int BOX_PAGE_EQUIP = 15;
	/**
	 * A bag slot maps to its list position as good_equip_index + pageIndex * 15; for example, slot
	 * 2 on page 1 is position 17 of showGoods_goodsUI[goods_type_index].
	 */
	public static final int BOX_PER_GOODS_PAGE = 15;
	/**
	 * Shop slot i on a page uses block i + 10 of form 43 for taps, i + 20 for its icon, i + 26 for
	 * its name and i + 32 for its price, so valid slots are 0 to 5.
	 */
	public static final int BOX_PER_SHOP_PAGE = 6;
	public static final byte GOODS_ALL_BASE = 0;
	public static final byte GOODS_ALL_FUNCTION = 2;
	public static final byte GOODS_ALL_SHOW = 1;
	public static final byte GOODS_FIRST_ALL = 1;
	/** 查看 */
	public static final byte GOODS_FIRST_MAIN = 0;
	public static final byte GOODS_FUNCTION_BASE = 0;
	/** 抛弃 */
	public static final byte GOODS_FUNCTION_DROP = 4;
	public static final byte GOODS_FUNCTION_INFO = 2;
	/** 物品合成 */
	public static final byte GOODS_FUNCTION_MAKE = 1;
	public static final byte GOODS_FUNCTION_OPEN = 3;
	public static final byte GOODS_FUNCTION_REMOVE = 5;
	public static int GoodState;
	public static final int GoodState_EquipList = 1;
	public static final int GoodState_packList = 0;
	public static final int LASTREWARDTIME = 10;
	public static final int MAXACHIEVEMENTLINE = 5;
	public static int MAXACHIEVENTPAGE;
	public static int MAXDIF;
	public static byte MAXPAGE;
	public static final int MAXSKILLCOUNT = 12;
	public static final int MAXSKILLLEVEL = 3;
	public static final int MAXTASKLINE = 5;
	public static final int Mode_Touch_DOWN = 2;
	public static final int Mode_Touch_MOVE = 3;
	public static final int Mode_Touch_UP = 1;
	/**
	 * The SHOPLIST values index the rows of shopItemIds: row 0 holds the discounted picks, rows 1
	 * to 4 hold equipment sorted by part, and row 5 holds goods. getCurGoodsPrice halves prices
	 * only while row 0 is the open tab.
	 */
	public static final int SHOPLIST_DAZHE = 0;
	public static final int SHOPLIST__Goods = 5;
	public static final int SHOPLIST__JADE = 4;
	public static final int SHOPLIST__LORICAE = 2;
	public static final int SHOPLIST__SHOES = 3;
	public static final int SHOPLIST__WEAPON = 1;
	public static final byte SHOP_ALL_FUNCTION = 2;
	//购买
	public static final byte SHOP_BUY = 0;
	public static final byte SHOP_FIRST_ALL = 1;
	public static final byte SHOP_FIRST_MAIN = 0;
	public static final byte SHOP_FUNCTION_INTO_SMS = 3;
	//取出
	public static final byte SHOP_PICK = 3;
	//存入
	public static final byte SHOP_SAVE = 2;
	//卖出
	public static final byte SHOP_SELL = 1;
	public static final int SKILL_NUM = 4;
	public static final int SellSpace = 10;
	/** 套餐 */
	public static final byte State_LiBao = 1;
	public static final byte State_MoJin = -1;
	public static final byte State_SMS = 0;
	public static int TouchX;
	public static int TouchY;
	public static int UILogicTime;
	/** 已购买标记图片 */
	static Image hasBuyImage;
	public static int ajustX;
	/** 购买游戏页面的背景图 */
	static Image buyGameImage;
	public static int battelCityID;
	public static int battelLevelID;
	public static int batteldif;
	public static boolean changeShopState;
	public static boolean couldPass;
	public static int curAchievementPageIndex;
	public static int curBattlePageIndex;
	public static CGoods curGoods;
	public static CGoods curOnGoods;
	public static byte curShopType;
	public static int curSkillLevel;
	public static CGoods curUpgradeEquip;
	public static int curX;
	public static final int dazheSpace = 2;
	/** 物品的现价索引 */
	public static byte dealer_index;
	public static short disCount;
	public static int endX;
	public static int fubenSpace;
	public static byte goodsFirstState;
	public static byte goodsPutIndex;
	/**快捷栏索引 */
	public static byte goodsPutIndex_aid;
	public static byte goodsSecondState;
	public static byte goodsThirdState;
	/** 页面状态改变是否已经上滑完毕;*/
	public static boolean hasChangedInOver;
	public static boolean hasChangedOutOver;
	public static boolean hasGetReward;
	public static boolean hasTouchGin;
	public static boolean hasTouchYin;
	public static Image[] image_fuben;
	public static Image[] image_fubenIndex;
	public static Image[] image_fubenname;
	public static Image img_help;
	public static Image img_loading;
	public static Image img_passed;
	/**页面过渡中*/
	public static boolean isChangeState;
	public static boolean isGoodsTipInEar;
	public static boolean isGoodsTipsChange;
	public static boolean isGoodsTipsChangeIn;
	public static boolean isGoodsTipsChangeOut;
	public static boolean isMoving;
	public static boolean isPoint;
	public static boolean isPointDragged;
	public static boolean isShopOut;
	public static boolean isShowTip;
	public static boolean isUISelect;
	public static CGoods loopGood_gin;
	public static CGoods loopGood_yin;
	public static int maxBattleHurt;
	public static int maxBattleLianji;
	public static long battleFrames;
	public static int[] maxChangge;
	/**九个格子*/
	public static final int maxShangchengGoods = 5;
	public static final int maxShangchengType = 3;
	/**
	 * Set by initUIForm case 16 to 1, 2 or 3 from battleFrames; it picks row maxStar - 1 of
	 * battelReward and the star block 5 - maxStar + 1 of form 33.
	 */
	public static int maxStar;
	/** 是否需要购买魔晶 */
	public static boolean needBuyMoney;
	public static int[] needMoney;
	public static boolean needUpdataShishi;
	public static int[] newChange;
	public static CGoods nextUpgradeEquip;
	/** 没有魔晶 */
	public static boolean noEnoughMoJin;
	/** 没有金钱 */
	public static boolean noEnoughMoney;
	public static boolean onlyTipOnce;
	/** 打折商品的随机列表 */
	private static short[] randomShopIds;
	public static int pointX;
	public static int pointY;
	public static CGoods preGoods;
	public static int realCityID;
	public static long rewardTime;
	public static int reward_index_gin;
	public static int reward_index_yin;
	public static int selectBlockID;
	public static int selectFormID;
	/**商城的物品信息*/
	public static CGoods[][] shangchengGood;
	public static boolean shangchengtipToBuy;
	public static byte shopFirstState;
	/** 商品记录 */
	public static CGoods[] shopGood;
	public static byte shop_type;
	public static int shop_type_index;
	public static boolean shouldSave;
	public static boolean showLearningSkill;
	public static boolean showSMSTip;
	public static String smsTips;
	/** 菜单的状态。*/
	public static int stateUIIndex;
	public static int tongjiLogic;
	public static int touchMode;
	public static int uiSelectShowTime;
	/** 总页数 */
	private static int shopPageCount;
	public static CGoods[] zhuangbeiGood;
	/** 页面状态显示的流程*/
	public static int curUIState = -1;
	public static int preUIState = -1;
	/** 下一个页面状态;*/
	public static int nextUIState = -1;
	/**
	 * Indexed by shop_type, so the order has to match SHOP_BUY, SHOP_SELL, SHOP_SAVE and
	 * SHOP_PICK, which are 0 to 3.
	 */
	private static final String[] SHOP_BUTTON_TEXT = {"买入", "卖出", "存入", "取出"};
	/** 物品实际的dataID索引 */
	public static int shop_goods_index = -1;
	public static CGoods curShopGoods = null;
	/** 买卖的数量 */
	private static short buyCount = 1;
	/**
	 * Six rows, indexed by the SHOPLIST values. When buying, they hold data IDs from the dealer
	 * tables; when selling or saving, keys into the hero's hsEquipList or hsItemList; when taking
	 * items out, keys into the UI_Mainmenu store lists, laid out differently (see initShopList).
	 */
	private static short[][] shopItemIds = new short[6][];
	static boolean equipFailed = false;
	static boolean needRedraw = false;
	static boolean pendingSwap = false;
	static boolean pendingReset = false;
	private static int[] pendingCounts = null;
	/** 等级不足 */
	static boolean levelLocked = false;
	static boolean pendingSell = false;
	static boolean pendingUpgrade = false;
	static boolean pendingTrade = false;
	static boolean pendingSkillUp = false;
	public static short beforeBuyLevel = 0;
	/**
	 * Nonzero means the open screen is closing: drawUIForm's second branch slides it out and then
	 * counts this down once per frame before going back to CGame.preState.
	 */
	public static int UIwaitTime = 0;
	/**
	 * With 4, the return to CGame.preState happens on the fourth frame counted from the frame on
	 * which the panels finish leaving, since that frame already takes it down to 3.
	 */
	public static int MAXUIwaitTime = 4;
	/**
	 * isPauseOver() waits until UILogicTime reaches MAXCHANGETIME - 4, which is 1 with the value
	 * 5.
	 */
	public static int MAXCHANGETIME = 5;
	public static int MAXSHOWTIME = 3;
	public static int curLevelIndex = 0;
	public static int shangchengIndex = -1;
	/**
	 * Row maxStar - 1 gives the pay for a win: column 0 is added to CGame.totalMoney and column 1
	 * to CGame.totalMojin. For example, 3 stars pays 300 and 15.
	 */
	public static final int[][] battelReward = {{100, 5}, {200, 10}, {300, 15}};
	private static int missionIndex = 0;
	private static boolean isMissionDirty = false;
	public static Vector sortMission = null;
	private static byte missionPageCount = 0;
	private static byte missionPageIndex = 0;
	private static int missionSelectIndex = -1;
	private static byte missionState = -1;
	private static int missionSortMode = 1;
	private static int missionAnimFlag = 0;
	public static boolean isShopIn = true;
	public static int curAchievenmentIndex = -1;
	public static int curZhuangbeiIndex = -1;
	public static int goods_part_index = -1;
	public static int goods_type_index = -1;
	public static int goods_weapon_index = -1;
	public static int goods_function_index = -1;
	public static int good_equip_index = -1;
	public static int good_equip_preindex = -1;
	/**
	 * Five rows indexed by goods_type_index: rows 0 to 3 hold equipment keys for detail types 0,
	 * 1, 2 and 4, each sorted by sortEquip, and row 4 holds the keys of items with detail type 0.
	 * Filled by initPackList.
	 */
	public static int[][] showGoods_goodsUI = new int[5][];
	public static byte QQ_State = 0;
	public static byte QQ_Shop_index = -1;
	public static final int[] SAVE_NEED_MOENY = {0, 100, 1500};
	public static byte showAchievementType = -1;
	/** 正在展示徽章 */
	public static boolean bAchieveShowWinMove = false;
	public static byte[] AchieveShowList = {-1, -1, -1, -1, -1};
	public static int title_index = -1;
	public static int good_equiplist_index = -1;
	public static int state_equip_index = -1;
	/**
	 * Every hero preview passes element 0 to Animation.drawFrame and then lets
	 * updateActionSquenceController advance the array, so all previews in these screens share one
	 * sequence state.
	 */
	public static short[] UIasc = new short[2];
	/**
	 * Property indexes of XHero shown in blocks 7 to 12 of form 19, in this order.
	 */
	public static short[] show_heroState_index = {3, 5, 6, 8, 13, 7};
	/** 物品买卖时候的提示信息 */
	public static String tip = "";
	public static int curShowAction = 0;
	private static int systemMenuIndex = 0;
	private static int systemScrollY = 0;
	public static boolean ishelp = false;
	private static boolean isInBattle = false;
	private static boolean systemFlag = false;
	private static int systemTimer = 0;
	private static int systemCounter = 0;
	public static int curSkill_index = -1;
	public static boolean isSkilldeal = false;
	/** 是否选择配方交易 */
	public static int dealIndex = 0;
	static Image cacheImage = null;
	/** 当前选中的技能 */
	private static byte curSkillType = -1;
	private static byte skillPreIndex = -1;
	private static byte skillNextIndex = -1;
	public static byte BOX_SHILL_COUNT = 4;
	public static byte curskillPage = 0;
	public static int villageID = 0;
	public static int taskValue = 31;

	/**
	 * Loads three images per stage page: the scene picture and the name picture, whose numbers
	 * come from columns 1 and 2 of CGame.battleSceneInfo and are parsed with Integer.parseInt,
	 * plus an index picture. It then resets the scroll so page 0 rests at curX = endX = 0 and no
	 * difficulty is chosen (batteldif -1).
	 */
	private static void initForm_fuben() {
		UITools.initUIPos(31, 3);
		UITools.initUIPos(32, 3);
		image_fuben = new Image[BATTLEPAGECOUNT];
		image_fubenname = new Image[BATTLEPAGECOUNT];
		image_fubenIndex = new Image[BATTLEPAGECOUNT];
		for (int i = 0; i < image_fuben.length; i++) {
			image_fuben[i] = Tools.loadImage("battel/" + Integer.parseInt(CGame.battleSceneInfo[i][1]));
			image_fubenname[i] = Tools.loadImage("battel/mingzi_" + Integer.parseInt(CGame.battleSceneInfo[i][2]));
			image_fubenIndex[i] = Tools.loadImage("battel/scene" + i);
		}
		if (img_passed == null) {
			img_passed = Tools.loadImage("passed");
		}
		batteldif = -1;
		curBattlePageIndex = 0;
		curLevelIndex = 0;
		MAXDIF = 0;
		// The stride between pages is the image width plus 25. For example, a 200-pixel image
		// gives 225, so page i is drawn at curX + 225 * i and resting on page 2 needs endX = -450.
		fubenSpace = image_fuben[0].getWidth() + 25;
		UIdata.getOffsetBlock(31, 6);
		endX = 0;
		curX = 0;
	}

	/**
	 * A release either ends a drag or is a tap. If curX has moved away from endX, the drag is
	 * settled: a move of more than 30 pixels past endX turns the page, and isMoving makes
	 * drawForm_fuben_C_info slide curX to endX, which also brings back a short drag. With no drag,
	 * the tap is tested against the difficulty buttons or the close button.
	 */
	private static void handleFubenTouch(int pX, int pY) {
		if (isPointDragged) {
			isPointDragged = false;
		}
		if (curX != endX) {
			// 拖动超过30像素时翻页
			isMoving = true;
			// Dragging right makes curX larger than endX and goes back a page; dragging left goes
			// forward. For example, with endX 0 and curX -45 on page 0, the difference is -45, so
			// the page becomes 1 and endX becomes -fubenSpace.
			if (curX - endX > 30) {
				if (curLevelIndex > 0) {
					curLevelIndex--;
					endX = -fubenSpace * curLevelIndex;
				}
			} else if (curX - endX < -30 && curLevelIndex < BATTLEPAGECOUNT - 1) {
				curLevelIndex++;
				endX = -fubenSpace * curLevelIndex;
			}
		} else {
			// Block 3 is the close button. Any tap outside it is checked against blocks 9 and 10,
			// and the matching loop index becomes the difficulty, 0 or 1.
			if (!UIUtil.isPointerInBlock(31, 3, pX, pY)) {
				for (int i = 0; i < 2; i++) {
					if (UIUtil.isPointerInBlock(31, i + 9, pX, pY)) {
						// Stages still locked in GameData.isBattleOpen for the current city only
						// show a tip, and nothing is loaded.
						if (!GameData.isBattleOpen[CGame.curLevelID - 1][curLevelIndex]) {
							CGame.addTips("关卡尚未开启");
							SoundManage.sfxpool.playSfx(SfxID.effect_tip, 1);
							return;
						}
						// The city, page and difficulty are stored before loading. setRealCityID
						// also copies the hero's current baseInfo[8] and [9] into preHeroX and
						// preHeroY, which the death prompt (case 52 of doPointerRelease) passes
						// back to initLoad_Common. HP and MP are saved in oldHP and oldMP at the
						// same time.
						battelCityID = CGame.curLevelID - 1;
						setRealCityID(CGame.curLevelID);
						battelLevelID = curLevelIndex;
						batteldif = i;
						CGame.oldMP = CGame.curHero.property[XHero.PRO_MP];
						CGame.oldHP = CGame.curHero.property[XHero.PRO_HP];
						CGame.sceneType = Integer.parseInt(CGame.battleSceneInfo[curLevelIndex][1]);
						CGame.initLoad_Common(Integer.parseInt(CGame.battleSceneInfo[curLevelIndex][0]), 146, 293, 1, true);
						return;
					}
				}
				return;
			}
			// Closing only starts the slide-out through UIwaitTime; it also clears
			// systemVariates[80] and the showChuanSong flag with its timer.
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			UIwaitTime = MAXUIwaitTime;
			exitUIForm(curUIState);
			CGame.systemVariates[80] = 0;
			CGame.showChuanSong = false;
			CGame.chuanSongTime = 0;
		}
	}

	/**
	 * Draws prompt STR_SMSTIP[2][6] into block 6 of form 52, the form that UI state 96 shares with
	 * state 52.
	 */
	private static void drawform_buyTip(Graphics g) {
		UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[2][6], 52, 6, 20, 62203, -1, 0);
	}

	/**
	 * Builds the mall rows. Row 0 holds equipment with data IDs 6 to 10 and row 1 holds IDs 18 to
	 * 22, the same IDs initUIForm case 9 shows for unbought items. Row 2 is empty, since the
	 * function category draws its entries from MessageSMS tables instead. The selection and
	 * MessageSMS.shangchengType start back at 0.
	 */
	private static void initForm_shangcheng() {
		(shangchengGood = new CGoods[maxShangchengType][])[0] = new CGoods[maxShangchengGoods];
		for (int i = 0; i < maxShangchengGoods; i++) {
			shangchengGood[0][i] = CGoods.createGoods((short) 1, (short) (i + 6), new int[3]);
		}
		shangchengGood[1] = new CGoods[maxShangchengGoods];
		for (int i = 0; i < maxShangchengGoods; i++) {
			shangchengGood[1][i] = CGoods.createGoods((short) 1, (short) (i + 18), new int[3]);
		}
		shangchengGood[2] = new CGoods[0];
		shangchengIndex = -1;
		MessageSMS.shangchengType = 0;
	}

	/**
	 * While the confirm dialog (form 37) is open, only its blocks matter: block 3 sends the
	 * purchase with MessageSMS.sendMessage for the current type and index, and blocks 2 and 4
	 * close the dialog. Otherwise, blocks 4 to 6 of form 30 switch category and clear the
	 * selection.
	 */
	private static void handleShangchengTouch(int pX, int pY) {
		int i = 0;
		if (shangchengtipToBuy) {
			if (UIUtil.isPointerInBlock(37, 3, pX, pY)) {
				MessageSMS.sendMessage(MessageSMS.shangchengType, shangchengIndex);
				shangchengtipToBuy = false;
			} else if (UIUtil.isPointerInBlock(37, 4, pX, pY) || UIUtil.isPointerInBlock(37, 2, pX, pY)) {
				shangchengtipToBuy = false;
			}
		} else {
			// Block 3 of form 17 is the shared close button; every other tap is handled inside
			// this branch and returns before the close code.
			if (!UIUtil.isPointerInBlock(17, 3, pX, pY)) {
				for (int type = 0; type < maxShangchengType; type++) {
					if (UIUtil.isPointerInBlock(30, type + 4, pX, pY)) {
						MessageSMS.shangchengType = type;
						shangchengIndex = -1;
						return;
					}
				}
				// The first tap on an item selects it and previews its suit. A second tap on the
				// same item asks to confirm the purchase (form 37), unless it is already bought.
				for (; i < maxShangchengGoods; i++) {
					if (UIUtil.isPointerInBlock(30, i + 7, pX, pY)) {
						// 再次点击同一商品时购买
						if (shangchengIndex == i) {
							if (MessageSMS.hasBuy[MessageSMS.shangchengType][i]) {
								CGame.addTips("已经购买");
							} else {
								shangchengtipToBuy = true;
							}
						}
						shangchengIndex = i;
						// Selecting equipment previews it on the hero as suit index + 1, for
						// example item 2 gives suit 3. exitUIForm(14) later restores the suits
						// stored in GameData.curSuitIndex.
						if (MessageSMS.shangchengType != MessageSMS.shangchengType_function) {
							doSetSuit(MessageSMS.shangchengType, shangchengIndex + 1);
						}
						return;
					}
				}
				// Block 31 is the explicit buy button, asking to confirm as well. It does nothing
				// until an item is selected (shangchengIndex != -1).
				if (UIUtil.isPointerInBlock(30, 31, pX, pY) && shangchengIndex != -1) {
					if (MessageSMS.hasBuy[MessageSMS.shangchengType][shangchengIndex]) {
						CGame.addTips("已经购买");
						return;
					}
					shangchengtipToBuy = true;
				}
				return;
			}
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			UIwaitTime = MAXUIwaitTime;
			exitUIForm(curUIState);
		}
	}

	/**
	 * Draws money and the other currency, the category and item highlights, and one row per entry
	 * of the open category with its icon, name, price followed by the unit text, a bought mark and
	 * a per-row animation. Hover highlights are skipped while the confirm dialog is open so they
	 * do not show through it; the dialog is drawn last so it sits on top.
	 */
	private static void drawForm_shangcheng_info(Graphics g) {
		drawMoney(g, 30, 14);
		drawMoJin(g, 30, 15);
		UIdata.drawSLAni(g, 30, MessageSMS.shangchengType + 4);
		if (!shangchengtipToBuy) {
			drawSelectUI(g, 30);
		}
		if (shangchengIndex != -1) {
			UIdata.drawSLAni(g, 30, shangchengIndex + 7);
		}
		for (int i = 0; i < shangchengGood[MessageSMS.shangchengType].length; i++) {
			short iconID = shangchengGood[MessageSMS.shangchengType][i].getIconID();
			// With at most five entries per row, i % 10 + 16 is simply block 16 to 20.
			UIUtil.drawIconInBlock(g, 30, i % 10 + 16, iconID);
			UIdata.drawTxt(g, shangchengGood[MessageSMS.shangchengType][i].getName(), 30, i + 21, 17, 16764023,
					0, 0);
			UIdata.drawTxt(g,
					new StringBuilder(String.valueOf(MessageSMS.smsPrice[MessageSMS.shangchengType][i]))
					.append("元").toString(), 30, i + 26, 17, 16764023, 0, 0);
			if (MessageSMS.hasBuy[MessageSMS.shangchengType][i]) {
				UIUtil.drawImageInBlockWithPos(g, hasBuyImage, 30, i % 10 + 16, 0, 0, 20);
			}
			UIdata.drawSHopLAni(g, 30, i + 32, i);
		}
		// The function category has an empty goods row, so its length is 0 and this panel is never
		// drawn for it; that category gets its text from STR_SMSTIPShow below.
		if (shangchengIndex != -1 && shangchengIndex < shangchengGood[MessageSMS.shangchengType].length) {
			CGoods goods = shangchengGood[MessageSMS.shangchengType][shangchengIndex];
			// Detail type 0 shows level, attack, crit and the extra info line; detail type 1 shows
			// level, defence, dodge and HP; other types show nothing in form 29.
			switch (shangchengGood[MessageSMS.shangchengType][shangchengIndex].getDetailType()) {
			case 0:
				UIdata.drawSLAni(g, 29, 15);
				UIdata.drawSLAni(g, 29, 16);
				UIdata.drawSLAni(g, 29, 20);
				UIdata.drawSLAni(g, 29, 18);
				UIdata.drawTxt(g, String.valueOf(goods.getInfo(Data.E_LEVEL)), 29, 10, 17,
						16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_ATTACK)), 29, 21,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_CRIT)), 29, 22,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, goods.getGoodAddInfo(), 29, 23, 17, 16764023, 0, 0);
				break;
			case 1:
				UIdata.drawSLAni(g, 29, 15);
				UIdata.drawSLAni(g, 29, 19);
				UIdata.drawSLAni(g, 29, 17);
				UIdata.drawSLAni(g, 29, 25);
				UIdata.drawTxt(g, String.valueOf(goods.getInfo(Data.E_LEVEL)), 29, 10, 17,
						16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_DEFENCE)), 29, 21,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_DODGE)), 29, 22,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_HP)), 29, 23,
						17, 16764023, 0, 0);
				break;
			default:
				break;
			}
		}
		// The function category takes its icons from IDs 135 to 139 and its names from
		// MessageSMS.STR_SMSNAME, in the same blocks the goods rows use.
		if (MessageSMS.shangchengType == MessageSMS.shangchengType_function) {
			for (int i = 0; i < maxShangchengGoods; i++) {
				UIUtil.drawIconInBlock(g, 30, i % 10 + 16, i + 135);
				UIdata.drawTxt(g, MessageSMS.STR_SMSNAME[MessageSMS.shangchengType][i], 30, i + 21, 17, 16764023,
						0, 0);
				UIdata.drawTxt(g,
						new StringBuilder(String.valueOf(MessageSMS.smsPrice[MessageSMS.shangchengType][i]))
						.append("元").toString(), 30, i + 26, 17, 16764023, 0, 0);
				if (MessageSMS.hasBuy[MessageSMS.shangchengType][i]) {
					UIUtil.drawImageInBlockWithPos(g, hasBuyImage, 30, i % 10 + 16, 0, 0, 20);
				}
				UIdata.drawSHopLAni(g, 30, i + 32, i);
			}
			if (shangchengIndex != -1) {
				UIdata.drawTxt(g, MessageSMS.STR_SMSTIPShow[MessageSMS.shangchengType][shangchengIndex], 29, 24,
						17, 16764023, 0, 0);
			}
		}
		// The dialog text comes from STR_SMSTIP[type][shangchengIndex]; the dialog only opens once
		// an item is selected, so the index is not -1 here.
		if (shangchengtipToBuy) {
			drawFrame(g, 37);
			UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[MessageSMS.shangchengType][shangchengIndex], 37, 5, 17,
					16764023, 0, 0);
			drawSelectUI(g, 37);
		}
	}

	/** 按商店类型整理货架上的物品ID */
	private static void initShopList() {
		// Any earlier selection is dropped because the row contents are rebuilt. shop_type picks
		// how the rows are filled, and curShopType records which mode the rows were built for.
		shop_goods_index = -1;
		shopItemIds = new short[6][];
		curShopType = shop_type;
		curShopGoods = null;
		switch (shop_type) {
		case SHOP_BUY: {
			// disCount is ten times column 0 of the dealer's DEALER_INFO row.
			disCount = (short) (Data.DEALER_INFO[dealer_index][0] * 10);
			shopItemIds[0] = new short[0];
			// Each part bucket is as long as the dealer's whole equipment list, so even if every
			// entry has one part, nothing overflows; equipCounts holds how many each bucket really
			// has.
			short[][] equipByPart = new short[5][Data.DEALER_EQUIP[dealer_index].length];
			short[] equipCounts = new short[5];
			for (int i = 0; i < equipByPart[0].length; i++) {
				short equipID = Data.DEALER_EQUIP[dealer_index][i];
				// Column E_PART of EQUIP_INFO is the part, 0..4. Parts 0..2 go to slots 1..3 and part 4
				// to slot 4. Part 3 is counted but copied to no slot.
				short part = Data.EQUIP_INFO[equipID][Data.E_PART];
				equipByPart[part][equipCounts[part]++] = equipID;
			}
			for (int i = 1; i <= 3; i++) {
				shopItemIds[i] = new short[equipCounts[i - 1]];
				System.arraycopy(equipByPart[i - 1], 0, shopItemIds[i], 0, equipCounts[i - 1]);
			}
			shopItemIds[4] = new short[equipCounts[4]];
			System.arraycopy(equipByPart[4], 0, shopItemIds[4], 0, equipCounts[4]);
			// Goods with detail type 0 and 2 are sorted into two buckets, and the single pass of
			// the loop below copies only the type-0 bucket into row 5.
			short[][] goodsByType = new short[2][Data.DEALER_GOODS[dealer_index].length];
			short[] goodsCounts = new short[2];
			for (int i = 0; i < goodsByType[0].length; i++) {
				short goodsID = Data.DEALER_GOODS[dealer_index][i];
				CGoods goods = CGoods.createGoods((short) 0, goodsID, new int[3]);
				if (goods.getDetailType() == 0) {
					goodsByType[0][goodsCounts[0]++] = goodsID;
				} else if (goods.getDetailType() == 2) {
					goodsByType[1][goodsCounts[1]++] = goodsID;
				}
			}
			for (int i = 0; i <= 0; i++) {
				shopItemIds[5] = new short[goodsCounts[0]];
				System.arraycopy(goodsByType[0], 0, shopItemIds[5], 0, goodsCounts[0]);
			}
			// Row 0 is still empty here, so the pool for discounts is only the equipment rows 1 to
			// 4. For example, if row 1 has 3 IDs and row 4 has 2, usedParts is {1, 4}, total is 5
			// and allIds holds the three row-1 IDs followed by the two row-4 IDs.
			short[] partIndexes = new short[6];
			int partCount = 0;
			for (int i = 0; i < shopItemIds.length - 1; i++) {
				if (shopItemIds[i].length > 0) {
					partIndexes[partCount] = (short) i;
					partCount++;
				}
			}
			short[] usedParts = new short[partCount];
			System.arraycopy(partIndexes, 0, usedParts, 0, partCount);
			int total = 0;
			for (int i = 0; i < usedParts.length; i++) {
				total += shopItemIds[usedParts[i]].length;
			}
			short[] allIds = new short[total];
			int offset = 0;
			for (int i = 0; i < usedParts.length; i++) {
				System.arraycopy(shopItemIds[usedParts[i]], 0, allIds, offset, shopItemIds[usedParts[i]].length);
				offset += shopItemIds[usedParts[i]].length;
			}
			// 打折商品在一段时间内保持不变，超时后重新随机
			if (CGame.gameLogicTime < 1200L * (1000L / CGame.FPS_RATE) && randomShopIds != null) {
				shopItemIds[0] = randomShopIds;
			} else {
				CGame.gameLogicTime = 0L;
				int random = Tools.random(3, 8);
				randomShopIds = Tools.getRandomArrayInArray(allIds, random);
				shopItemIds[0] = randomShopIds;
			}
			initShopGood();
			break;
		}
		case SHOP_SELL:
		case SHOP_SAVE: {
			// Row 0 stays null in these modes, so a discount tab left open from buying is moved to
			// the weapon row; handleShopTouch also ignores taps on tab 0 while selling.
			shop_type_index = shop_type_index == SHOPLIST_DAZHE ? SHOPLIST__WEAPON : shop_type_index;
			// The rows hold the hero's bag keys, not data IDs, and the part of each equipment
			// still comes from EQUIP_INFO through its data ID.
			short[][] equipByPart = new short[5][CGame.heros[0].hsEquipList.size()];
			short[] equipCounts = new short[5];
			Enumeration equipEnum = CGame.heros[0].hsEquipList.elements();
			while (equipEnum.hasMoreElements()) {
				CGoods goods = (CGoods) equipEnum.nextElement();
				short part = Data.EQUIP_INFO[goods.getDataID()][Data.E_PART];
				equipByPart[part][equipCounts[part]++] = goods.getKey();
			}
			for (int i = 1; i <= 3; i++) {
				shopItemIds[i] = new short[equipCounts[i - 1]];
				System.arraycopy(equipByPart[i - 1], 0, shopItemIds[i], 0, equipCounts[i - 1]);
			}
			shopItemIds[4] = new short[equipCounts[4]];
			System.arraycopy(equipByPart[4], 0, shopItemIds[4], 0, equipCounts[4]);
			short[][] goodsByType = new short[2][CGame.heros[0].hsItemList.size()];
			short[] goodsCounts = new short[2];
			Enumeration itemEnum = CGame.heros[0].hsItemList.elements();
			while (itemEnum.hasMoreElements()) {
				CGoods goods = (CGoods) itemEnum.nextElement();
				if (goods.getDetailType() == 0) {
					goodsByType[0][goodsCounts[0]++] = goods.getKey();
				}
				if (goods.getDetailType() == 4) {
					goodsByType[1][goodsCounts[1]++] = goods.getKey();
				}
			}
			for (int i = 0; i <= 0; i++) {
				shopItemIds[5] = new short[goodsCounts[0]];
				System.arraycopy(goodsByType[0], 0, shopItemIds[5], 0, goodsCounts[0]);
			}
			initShopGood();
			break;
		}
		// Taking items out uses its own layout: row 0 holds the keys of stored items with detail
		// type 0, trimmed to the number found, and rows 1 to 5 hold stored equipment for parts 0
		// to 4. No initShopGood call follows, so shopGood keeps whatever it held before.
		case SHOP_PICK: {
			shopItemIds[0] = new short[UI_Mainmenu.store_ItemList.size()];
			Enumeration itemEnum = UI_Mainmenu.store_ItemList.elements();
			int count = 0;
			while (itemEnum.hasMoreElements()) {
				CGoods goods = (CGoods) itemEnum.nextElement();
				if (goods.getDetailType() == 0) {
					shopItemIds[0][count] = goods.getKey();
					count++;
				}
			}
			short[] storedGoods = new short[count];
			System.arraycopy(shopItemIds[0], 0, storedGoods, 0, count);
			shopItemIds[0] = storedGoods;
			short[][] equipByPart = new short[5][UI_Mainmenu.store_EquipList.size()];
			short[] equipCounts = new short[5];
			Enumeration equipEnum = UI_Mainmenu.store_EquipList.elements();
			while (equipEnum.hasMoreElements()) {
				CGoods goods = (CGoods) equipEnum.nextElement();
				short part = Data.EQUIP_INFO[goods.getDataID()][Data.E_PART];
				equipByPart[part][equipCounts[part]++] = goods.getKey();
			}
			for (int i = 0; i < 5; i++) {
				shopItemIds[i + 1] = new short[equipCounts[i]];
				System.arraycopy(equipByPart[i], 0, shopItemIds[i + 1], 0, equipCounts[i]);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Block 3 of form 17 closes the screen; inside, rows 3 to 7 of form 27 select a mission on the
	 * page, and blocks 8 and 9 page back and forward. Turning a page clears the selection to -1,
	 * and at either end the button only plays its sound.
	 */
	private static void handleRenwuTouch(int pX, int pY) {
		if (!UIUtil.isPointerInBlock(17, 3, pX, pY)) {
			for (int i = 0; i < MAXTASKLINE; i++) {
				if (UIUtil.isPointerInBlock(27, i + 3, pX, pY)) {
					missionSelectIndex = i;
				}
			}
			if (UIUtil.isPointerInBlock(27, 8, pX, pY)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (missionPageIndex > 0) {
					missionPageIndex--;
					missionSelectIndex = -1;
				}
				return;
			}
			if (UIUtil.isPointerInBlock(27, 9, pX, pY)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (missionPageIndex < missionPageCount - 1) {
					missionPageIndex++;
					missionSelectIndex = -1;
					return;
				}
			}
			return;
		}
		SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
		UIwaitTime = MAXUIwaitTime;
		exitUIForm(curUIState);
	}

	/**
	 * Slide-out for the mall. The two panels leave first. After the short pause from isPauseOver,
	 * the header (form 17) leaves, and the method returns true when all three have arrived.
	 */
	private static boolean drawShangchengOut(Graphics g) {
		boolean isOver = false;
		boolean checkUIMoveDest = UITools.checkUIMoveDest(29, true, false, true);
		boolean checkUIMoveDest1 = UITools.checkUIMoveDest(30, true, false, true);
		if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
			drawFrame(g, 17);
			drawFrame(g, 29);
			drawFrame(g, 30);
			drawForm_shangcheng_info(g);
		} else {
			drawFrame(g, 17);
			boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
			if (checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * Handles shop taps in this order: mode tabs, categories, item slots, count buttons, paging
	 * and the action button, and returns after the first block hit. Block 3 of form 17 falls
	 * through to the code at the end, which starts the slide-out.
	 */
	private static void handleShopTouch(int pX, int pY) {
		if (!UIUtil.isPointerInBlock(17, 3, pX, pY)) {
			for (int i = 0; i < 2; i++) {
				// Blocks 18 and 19 are the two mode tabs. Picking the other one runs a full change
				// to state 13, and drawUIForm flips shop_type during it instead of calling
				// exitUIForm, so initUIForm(13) rebuilds the rows for the new mode.
				if (UIUtil.isPointerInBlock(43, i + 18, pX, pY)) {
					if (i != shop_type) {
						setNextState(13);
					}
					return;
				}
			}
			/** 点击某一类商品 */
			for (int i = 0; i < 6; i++) {
				if (UIUtil.isPointerInBlock(43, i + 4, pX, pY)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					if (shop_type == SHOP_SELL && i == SHOPLIST_DAZHE) {
						return;
					}
					shop_type_index = i;
					pageIndex = 0;
					// A new category starts on page 0 and refills the six-slot page cache
					// shopGood, so names and prices match the new row.
					initShopGood();
					curShopGoods = null;
					return;
				}
			}
			/** 某个物品被选中 */
			for (int i = 0; i < BOX_PER_SHOP_PAGE; i++) {
				// The second test keeps empty slots on a partial last page out. For example, with
				// 8 entries on page 1, only slots 0 and 1 are accepted.
				if (UIUtil.isPointerInBlock(43, i + 10, pX, pY) && i < shopItemIds[shop_type_index].length - pageIndex * BOX_PER_SHOP_PAGE) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					if ((shop_goods_index = i + pageIndex * BOX_PER_SHOP_PAGE) < shopItemIds[shop_type_index].length) {
						buyCount = 1;
						// When buying, a new CGoods is built from the data ID (type 0 for the
						// goods row, type 1 otherwise); in the other modes the hero's own object
						// is looked up by key, so changes to it act on the bag itself.
						curShopGoods = shop_type == SHOP_BUY
								? CGoods.createGoods(shop_type_index != SHOPLIST__Goods && shop_type_index != 6 ? (short) 1
										: (short) 0, shopItemIds[shop_type_index][shop_goods_index], new int[3])
								: shop_type_index != SHOPLIST__Goods && shop_type_index != 6
										? (CGoods) CGame.heros[0].hsEquipList
												.get("" + shopItemIds[shop_type_index][shop_goods_index])
										: (CGoods) CGame.heros[0].hsItemList
												.get("" + shopItemIds[shop_type_index][shop_goods_index]);
						return;
					}
					curShopGoods = null;
					return;
				}
			}
			/** 改变购买数量 min */
			if (UIUtil.isPointerInBlock(42, 3, pX, pY)) {
				if (shop_type == SHOP_BUY && shop_type_index == SHOPLIST__Goods && curShopGoods != null) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					buyCount = buyCount > 1 ? --buyCount : buyCount;
				}
				if (shop_type == SHOP_SELL && shop_type_index == SHOPLIST__Goods && curShopGoods != null) {
					buyCount = buyCount > 1 ? --buyCount : buyCount;
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				}
				return;
			}
			/** 改变购买数量 add */
			if (UIUtil.isPointerInBlock(42, 4, pX, pY)) {
				// The buy count can rise without limit here, because the purchase step checks the
				// total against the money held.
				if (shop_type == SHOP_BUY && shop_type_index == SHOPLIST__Goods) {
					buyCount++;
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				}
				// When selling, the count stops at the number held (P_COUNT). For example,
				// with 3 held, taps go 1, 2, 3, 3.
				if (shop_type == SHOP_SELL && shop_type_index == SHOPLIST__Goods && curShopGoods != null) {
					//物品的数量
					buyCount = buyCount > curShopGoods.property[CGoods.P_COUNT] - 1 ? buyCount : ++buyCount;
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				}
				return;
			}
			if (UIUtil.isPointerInBlock(43, 16, pX, pY)) {
				if (pageIndex > 0) {
					pageIndex--;
					initShopGood();
					shop_goods_index = -1;
					curShopGoods = null;
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				}
				return;
			}
			if (UIUtil.isPointerInBlock(43, 17, pX, pY)) {
				if (pageIndex < shopPageCount - 1) {
					pageIndex++;
					initShopGood();
					shop_goods_index = -1;
					curShopGoods = null;
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				}
				return;
			}
			/** 购买物品 */
			if (UIUtil.isPointerInBlock(42, 5, pX, pY)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (shop_type == SHOP_BUY && curShopGoods != null) {
					// getCurGoodsPrice halves the price on the discount tab. For example, a unit
					// price of 120 with a count of 3 needs at least 360 money.
					short curGoodsPrice = getCurGoodsPrice(curShopGoods);
					if (CGame.totalMoney >= buyCount * curGoodsPrice) {
						// Goods get a new object for each unit. Equipment adds curShopGoods and
						// then rebuilds curShopGoods from the same data ID, so each unit added is
						// a different object.
						for (int i = 0; i < buyCount; i++) {
							if (shop_type_index == SHOPLIST__Goods) {
								CGoods goods = CGoods.createGoods((short) 0, curShopGoods.property[CGoods.P_ID], null);
								CGame.heros[0].addAItem(goods, false, null);
							} else {
								CGame.heros[0].addAEquip(curShopGoods, false, null);
								curShopGoods = shop_type == SHOP_BUY
										? CGoods.createGoods(shop_type_index == SHOPLIST__Goods ? (short) 0 : (short) 1,
												shopItemIds[shop_type_index][shop_goods_index], new int[3])
										: shop_type_index == SHOPLIST__Goods
												? (CGoods) CGame.heros[0].hsItemList
														.get("" + shopItemIds[shop_type_index][shop_goods_index])
												: (CGoods) CGame.heros[0].hsEquipList
														.get("" + shopItemIds[shop_type_index][shop_goods_index]);
							}
						}
						// The money is taken once, for the whole count, after all units are added;
						// shopFirstState is set to 1 after each buy.
						CGame.heros[0].addMoney(-curGoodsPrice * buyCount);
						CGame.addTips(tip = new StringBuilder(String.valueOf(SHOP_BUTTON_TEXT[shop_type])).append("成功!")
								.toString());
						shopFirstState = 1;
						return;
					}
					tip = "金钱不足!";
					CGame.addTips("金钱不足!");
					return;
				}
				// Equipment marked by getisRMBEquip or getisDemoEquip, and anything priced 0, is
				// refused. A sale pays getPrice() / 10 per unit with integer division; for
				// example, price 250 and count 2 pays 25 * 2 = 50.
				if (shop_type == SHOP_SELL && curShopGoods != null) {
					if (!curShopGoods.getisRMBEquip() && !curShopGoods.getisDemoEquip()) {
						if (curShopGoods.getPrice() == 0) {
							tip = "当前物品不可卖出！";
							CGame.addTips("当前物品不可卖出！");
							return;
						}
						if (curShopGoods.property[CGoods.P_COUNT] >= buyCount) {
							if (shop_type_index == SHOPLIST__Goods) {
								CGame.curHero.dropItem(curShopGoods, buyCount);
							} else if (!CGame.heros[0].dropAEquip(curShopGoods, buyCount)
									&& curShopGoods.property[CGoods.P_WORN] == 1) {
								tip = "不能出售正在使用的装备!";
								CGame.addTips("不能出售正在使用的装备!");
								shopFirstState = 1;
								return;
							}
							CGame.heros[0].addMoney(curShopGoods.getPrice() / 10 * buyCount);
							CGame.addTips(tip = new StringBuilder(String.valueOf(SHOP_BUTTON_TEXT[shop_type])).append("成功!")
									.toString());
							buyCount = 1;
							// The sold object stays selected while some of it is left; only when
							// its P_COUNT reaches 0 is the selection cleared and the rows rebuilt.
							if (curShopGoods != null) {
								if (curShopGoods.property[CGoods.P_COUNT] == 0) {
									curShopGoods = null;
									initShopList();
								}
								return;
							}
							initShopList();
							return;
						}
						tip = "对不起,数量不足!";
						shopFirstState = 1;
						curShopGoods = null;
						CGame.addTips(tip);
						return;
					}
					tip = "当前物品不可卖出！";
					CGame.addTips("当前物品不可卖出！");
					return;
				}
			}
			return;
		}
		// Closing only sets UIwaitTime; drawUIForm's closing branch then slides forms 42 to 45 and
		// 17 out and restores CGame.preState.
		SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
		UIwaitTime = MAXUIwaitTime;
	}

	/**
	 * Block 3 of form 41 is highlighted while sound is off. The help picture is loaded on first
	 * use, drawn over the whole screen with form 7 on top, and released in doPointerRelease when
	 * block 1 of form 7 is tapped.
	 */
	private static void drawForm_System_info(Graphics g) {
		if (!SoundManage.isSoundON) {
			UIdata.drawSLAni(g, 41, 3);
		}
		drawSelectUI(g, 41);
		if (ishelp) {
			if (img_help == null) {
				img_help = Tools.loadImage("help", img_help);
			}
			g.drawImage(img_help, 0, 0, 0);
			drawFrame(g, 7);
		}
	}

	/**
	 * Returns true while an achievement badge is shown and cartoon slot 4 is empty or has
	 * finished, so the caller can hold other input. A key press that matches the mask 327680
	 * closes the badge once bAchieveShowWinMove is false.
	 */
	public static boolean doAchieveShow() {
		boolean isShowing = false;
		if (showAchievementType >= 0 && (CartoonControlFactory.cartoonsUnderCtrl[4] == null
				|| CartoonControlFactory.cartoonsUnderCtrl[4].isActionOver())) {
			if (Key.IsKeyPressed(327680) && !bAchieveShowWinMove) {
				Key.initKey();
				exitAchieveShow();
			}
			isShowing = true;
		}
		return isShowing;
	}

	public static void doPointer(CGame cgame, int pX, int pY) {
	}

	/**
	 * Nothing is handled during a screen change. An open prompt (isShowTip) takes the whole tap,
	 * which is turned into cgame.keyPressed(6). Taps are also dropped while showSMSTip,
	 * noEnoughMoJin or noEnoughMoney is set; otherwise curUIState picks the handler.
	 */
	public static void doPointerRelease(CGame cgame, int pX, int pY) {
		if (!isChangeState) {
			if (isShowTip) {
				cgame.keyPressed(6);
				SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
				isShowTip = false;
			} else if (!showSMSTip && !noEnoughMoJin && !noEnoughMoney) {
				// The label lets the loops inside case 8 leave the whole switch at once with break
				// formSwitch.
				formSwitch: switch (curUIState) {
				case 8:
					// pointLogic_UI runs first and may already close the screen or start a tab
					// change; the tests after it still run on the same tap.
					pointLogic_UI(pX, pY);
					if (UIUtil.isPointerInBlock(20, 23, pX, pY)) {
						if (pageIndex > 0) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							pageIndex--;
							good_equip_index = -1;
							SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						}
						break;
					}
					if (UIUtil.isPointerInBlock(20, 24, pX, pY)) {
						if (pageIndex < shopPageCount - 1) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							pageIndex++;
							good_equip_index = -1;
							SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						}
						break;
					}
					/** 点击物品更换显示*/
					for (int i = 0; i < 5; i++) {
						if (UIUtil.isPointerInBlock(20, i + 3, pX, pY)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							// A new category starts on page 0 with nothing selected and slides the
							// info panel (form 36) out.
							pageIndex = 0;
							goods_type_index = i;
							good_equip_index = -1;
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
							break formSwitch;
						}
					}
					/** 某个物品被选中 */
					for (int i = 0; i < BOX_PER_GOODS_PAGE; i++) {
						if (UIUtil.isPointerInBlock(20, i + 8, pX, pY)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							// A second tap on the same slot while the panel is in changes nothing.
							// A slot that holds an item slides the panel in, or, when another item
							// was shown, plays the change animation from preGoods to curGoods. An
							// empty slot clears curGoods and slides the panel out.
							good_equip_preindex = good_equip_index;
							good_equip_index = i;
							if (i == good_equip_preindex && isGoodsTipsChangeIn) {
								break formSwitch;
							}
							if (good_equip_index + pageIndex * BOX_PER_GOODS_PAGE < showGoods_goodsUI[goods_type_index].length) {
								CGoods goods;
								if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
									goods = (CGoods) CGame.heros[0].hsItemList
											.get("" + showGoods_goodsUI[goods_type_index][good_equip_index + pageIndex * BOX_PER_GOODS_PAGE]);
								} else {
									goods = (CGoods) CGame.heros[0].hsEquipList
											.get("" + showGoods_goodsUI[goods_type_index][good_equip_index + pageIndex * BOX_PER_GOODS_PAGE]);
								}
								if (goods != null) {
									preGoods = curGoods;
									curGoods = goods;
									if (!isGoodsTipsChangeIn) {
										isGoodsTipsChangeIn = true;
										isGoodsTipsChangeOut = false;
									} else if (curGoods != null && preGoods != null) {
										isGoodsTipsChangeOut = true;
										isGoodsTipsChangeIn = false;
										isGoodsTipsChange = true;
									} else {
										isGoodsTipsChangeOut = false;
										isGoodsTipsChangeIn = true;
									}
								}
								break formSwitch;
							}
							preGoods = curGoods;
							curGoods = null;
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
							break formSwitch;
						}
					}
					/** 物品选项被选中*/
					if (curGoods != null) {
						if (UIUtil.isPointerInBlock(36, 9, pX, pY)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
						}
						// Block 7 discards the selected equipment: it is taken off, one unit is
						// dropped and the bag lists are rebuilt. Equipment marked by getisRMBEquip
						// or getisDemoEquip is left alone.
						if (UIUtil.isPointerInBlock(36, 7, pX, pY)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							if (!curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
								CGame.heros[0].putOffEquip(curGoods, good_equip_index);
								CGame.heros[0].dropAEquip(curGoods, 1);
								initPackList();
								isGoodsTipsChangeOut = true;
								isGoodsTipsChangeIn = false;
							}
							break;
						}
						if (UIUtil.isPointerInBlock(36, 3, pX, pY)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							if (curGoods != null) {
								/** 装备 */
								if (curGoods.getType() == 1) {
									if (curGoods.property[CGoods.P_WORN] == 0) {
										// testEquipOn result 0 equips, 1 also sets levelLocked, 2
										// opens a blocking prompt through isShowTip that the next
										// tap closes, 4 only adds a tip, and any other result sets
										// equipFailed. Equipment already worn is skipped.
										switch (CGame.heros[0].testEquipOn(curGoods)) {
										case 0: {
											CGame.heros[0].putOnEquip(curGoods, good_equip_index);
											tip = "装备成功!";
											CGame.addTips("装备成功!");
											break;
										}
										case 1:
											tip = "所需等级不够!";
											CGame.addTips("所需等级不够!");
											levelLocked = true;
											break;
										case 2:
											isShowTip = true;
											tip = "当前职业无法装备!";
											break;
										case 4:
											tip = "试玩装备无法替换!";
											CGame.addTips("试玩装备无法替换!");
											break;
										default:
											equipFailed = true;
											break;
										}
									}
									break;
								}
								if (curGoods.getType() == 0) {
									SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
									// useItem's result picks the tip text from XHero.USE_RESULT;
									// once the count reaches 0, the lists are rebuilt and the
									// panel slides out.
									tip = XHero.USE_RESULT[CGame.heros[0].useItem(curGoods)];
									if (curGoods.property[CGoods.P_COUNT] == 0) {
										initPackList();
										isGoodsTipsChangeOut = true;
										isGoodsTipsChangeIn = false;
									}
								}
							}
						}
					}
					break;
				case 9:
					handleZhuangbeiTouch(pX, pY);
					break;
				case 10:
					handleSkillTouch(pX, pY);
					break;
				case 11:
					handleChengjiuTouch(pX, pY);
					break;
				case 12:
					handleRenwuTouch(pX, pY);
					break;
				case 13:
					handleShopTouch(pX, pY);
					break;
				case 14:
					handleShangchengTouch(pX, pY);
					break;
				case 15:
					handleFubenTouch(pX, pY);
					break;
				case 16:
					// Taps do nothing until couldPass, which the result screen sets after 50
					// frames. The first tap pays the battelReward row for maxStar once, guarded by
					// hasGetReward, and starts closing.
					if (couldPass) {
						UIwaitTime = MAXUIwaitTime;
						if (!hasGetReward) {
							hasGetReward = true;
							CGame.totalMoney += battelReward[maxStar - 1][0];
							CGame.totalMojin += battelReward[maxStar - 1][1];
						}
					}
					break;
				case 39:
					// Block 5 and block 4 of form 39 both close without saving; block 3 fills HP
					// and MP, saves with CGame.saveToRms and closes.
					if (UIUtil.isPointerInBlock(39, 5, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(39, 3, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_save, 1);
						// Saving first refills HP and MP to their maximums, so
						// the stored hero is at full health.
						CGame.heros[0].property[XHero.PRO_HP] = (short) CGame.heros[0].property[XHero.PRO_MAXHP];
						CGame.heros[0].property[XHero.PRO_MP] = (short) CGame.heros[0].property[XHero.PRO_MAXMP];
						CGame.heros[0].adjustHPMP();
						CGame.saveToRms();
						CGame.addTips("成功存档");
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(39, 4, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
					}
					break;
				case 41:
					// While the help picture is up, only block 1 of form 7 is handled, so the menu
					// under it cannot be tapped.
					if (ishelp) {
						if (UIUtil.isPointerInBlock(7, 1, pX, pY)) {
							ishelp = false;
							img_help = null;
							SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						}
						break;
					}
					if (UIUtil.isPointerInBlock(17, 3, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(41, 1, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(41, 2, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						ishelp = true;
						break;
					}
					if (UIUtil.isPointerInBlock(41, 3, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						boolean soundOn = !SoundManage.isSoundON;
						SoundManage.isSoundON = soundOn;
						SoundManage.setSoundEnable(soundOn);
						break;
					}
					if (UIUtil.isPointerInBlock(41, 4, pX, pY)) {
						// Block 4 leaves the game run: skill effects and the map buffer are
						// cleared when they exist, the run and images are released, and state 2 is
						// entered with the menu music.
						SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
						isInBattle = false;
						XTeach.IsTeaching = false;
						if (CGame.curHero != null) {
							CGame.curHero.clearSkillEffect();
						}
						if (CGame.curMap != null) {
							CGame.curMap.destoryBuffer();
						}
						CGame.destoryGameRun();
						CGame.releaseImage();
						UI_Mainmenu.ReFromBattle = false;
						CGame.setState((byte) 2);
						SoundManage.playMenu();
					}
					break;
				case 52:
					// Block 4 sends message (2, 5) and the tap goes on to the other tests. Block 5
					// or block 3 clears hero flags 16384 and 8192, sets oldHP and oldMP to the
					// maximums, and either reloads realCityID at preHeroX, preHeroY when
					// systemVariates[71] is 0 or resumes the game.
					if (UIUtil.isPointerInBlock(52, 4, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(2, 5);
					}
					if (!UIUtil.isPointerInBlock(52, 5, pX, pY) && !UIUtil.isPointerInBlock(52, 3, pX, pY)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.curHero.clearFlag(16384);
					CGame.curHero.clearFlag(8192);
					CGame.oldMP = (short) CGame.curHero.property[XHero.PRO_MAXMP];
					CGame.oldHP = (short) CGame.curHero.property[XHero.PRO_MAXHP];
					if (CGame.systemVariates[71] == 0) {
						CGame.initLoad_Common(getRealCityID(), CGame.preHeroX, CGame.preHeroY, 1, false);
						break;
					}
					UI_Mainmenu.option_resumeGame();
					break;
				case 96:
					// Same layout as state 52: block 4 sends message (2, 6), and blocks 5 and 3 go
					// to state 4.
					if (UIUtil.isPointerInBlock(52, 4, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(2, 6);
					}
					if (!UIUtil.isPointerInBlock(52, 5, pX, pY) && !UIUtil.isPointerInBlock(52, 3, pX, pY)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.setState((byte) 4);
					break;
				case 98:
					// Form 55: block 3 sends message (2, 7); block 4 sets the hero's baseInfo[8]
					// to 515 and goes to state 4.
					if (UIUtil.isPointerInBlock(55, 3, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(2, 7);
						break;
					}
					if (UIUtil.isPointerInBlock(55, 4, pX, pY)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						CGame.curHero.baseInfo[8] = 515;
						CGame.setState((byte) 4);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Used for previews only. Type 0 sets suit slots 0 and 3 and type 1 sets slot 5, all to
	 * suitIndex; other types do nothing. exitUIForm for states 9 and 14 restores the stored suits
	 * from GameData.curSuitIndex.
	 */
	public static void doSetSuit(int type, int suitIndex) {
		switch (type) {
		case 0:
			CGame.curHero.setSuit(0, suitIndex, 0);
			CGame.curHero.setSuit(3, suitIndex, 0);
			break;
		case 1:
			CGame.curHero.setSuit(5, suitIndex, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the stage select reacts to drags: inside block 4 of form 31, curX moves by a third of
	 * the finger's move since the last event, and TouchX is updated so the next event measures
	 * from here. For example, a 60-pixel move shifts curX by 20. Drags are ignored while the page
	 * is still sliding.
	 */
	public static void dopointerDragged(int pX, int pY) {
		if (!isChangeState) {
			switch (curUIState) {
			case 15:
				if (UIUtil.isPointerInBlock(31, 4, pX, pY) && !isMoving) {
					curX += (pX - TouchX) / 3;
					TouchX = pX;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Plays the animation of one block at the place of another block, shifted by offX and offY. If
	 * UIdata.UIanimationID is negative, it prints a message and draws nothing.
	 */
	public static void drawBlockInFrame(Graphics g, int formID, int blockID, int destFormID, int destBlockID,
			int offX, int offY) {
		short[] block = UIdata.getBlock(destFormID, destBlockID);
		UIdata.UIactionID = UIdata.getActionID(formID, blockID);
		if (UIdata.getAniID(formID, blockID) >= 0) {
			if (UIdata.UIanimationID < 0) {
				System.out.println("动画ID不存在");
				return;
			}
			UIdata.uianiPlayer.setSpriteX(block[0] + offX);
			UIdata.uianiPlayer.setSpriteY(block[1] + offY);
			UIdata.uianiPlayer.setAnimAction(UIdata.UIactionID);
			AniData.setMlgs(UIdata.UIaniMlgs);
		}
		UIdata.drawUIAni(g);
	}

	/**
	 * Draws the stage pages inside a clip rectangle. Page i starts at the block's x plus the
	 * form's slide offset plus curX plus fubenSpace * i, with the name, the passed mark and the
	 * index picture at fixed offsets from it. Four filled polygons then cover the edges around the
	 * window, the clip is reset with CGame.clips and the difficulty buttons are drawn.
	 */
	public static void drawForm_fuben_C_info(Graphics g) {
		g.setClip(105, 135, 432, 154);
		short[] offsetBlock = UIdata.getOffsetBlock(31, 6);
		for (int i = 0; i < image_fuben.length; i++) {
			if (image_fuben[i] != null) {
				g.drawImage(image_fuben[i], offsetBlock[0] + UIdata.moveSpace[31][6].x + curX + fubenSpace * i,
						offsetBlock[1] + UIdata.moveSpace[31][6].y, 0);
				g.drawImage(image_fubenname[i],
						offsetBlock[0] + UIdata.moveSpace[31][6].x + curX + fubenSpace * i + 23,
						offsetBlock[1] + UIdata.moveSpace[31][6].y + 75, 0);
				if (GameData.isBattlePass[CGame.curLevelID - 1][i]) {
					g.drawImage(img_passed,
							offsetBlock[0] + UIdata.moveSpace[31][6].x + curX + fubenSpace * i + 10,
							offsetBlock[1] + UIdata.moveSpace[31][6].y + 5, 0);
				}
				g.drawImage(image_fubenIndex[i],
						offsetBlock[0] + UIdata.moveSpace[31][6].x + curX + fubenSpace * i + 23,
						offsetBlock[1] + UIdata.moveSpace[31][6].y + 20, 0);
			}
		}
		int offsetX = UIdata.moveSpace[31][1].x;
		int offsetY = UIdata.moveSpace[31][1].y;
		Tools.fillPolygon2(g, 105, offsetY + 135, 538, offsetY + 149, -1895825408);
		Tools.fillPolygon2(g, 105, offsetY + 149, 254, offsetY + 247, -1895825408);
		Tools.fillPolygon2(g, 387, offsetY + 149, 538, offsetY + 247, -1895825408);
		Tools.fillPolygon2(g, 105, offsetY + 247, 538, offsetY + 290, -1895825408);
		CGame.clips(g);
		UIdata.drawBlock(g, 31, 9);
		UIdata.drawBlock(g, 31, 10);
		// 每帧移动30像素直到到达目标位置
		if (isMoving) {
			// curX moves 30 pixels per frame toward endX and snaps to it, with a sound, on the
			// frame it would reach or pass it. For example, from -40 to -225 it goes -70, -100, …,
			// -220, and the next step of -250 passes -225 and snaps. isMoving is cleared only
			// after the snap, and the idle animation shows only while at rest.
			if (curX != endX) {
				if (curX >= endX) {
					if ((curX -= 30) > endX) {
						return;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_battel, 1);
					curX = endX;
				} else {
					if ((curX += 30) < endX) {
						return;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_battel, 1);
					curX = endX;
				}
			}
			isMoving = false;
		} else if (curX == endX) {
			UIdata.drawSLAni(g, 31, 8);
		}
	}

	/**
	 * Draws the open bag screen: the header, tabs and both panels, then the hero panel and the bag
	 * with its info panel.
	 */
	public static void drawForm_shuxing_C(Graphics g) {
		drawFrame(g, 17);
		drawFrame(g, 18);
		drawFrame(g, 19);
		drawFrame(g, 20);
		UIdata.drawSLAni(g, 18, stateUIIndex + 2);
		drawForm_shuxing_hero(g);
		drawForm_shuxing_bag(g);
	}

	/**
	 * Draws the info panel (form 36) for the picked item. While isGoodsTipsChange is set, it shows
	 * preGoods as the panel leaves and curGoods as it comes back: when the panel is fully out, the
	 * flags switch to sliding in, and when it is fully in, isGoodsTipsChange ends. Otherwise it
	 * shows curGoods, or preGoods while a deselected panel slides away.
	 */
	public static void drawForm_shuxing_C_GoodsTips(Graphics g) {
		if (isGoodsTipsChange) {
			if (curGoods != null && preGoods != null) {
				drawFrame(g, 36);
				UIUtil.drawIconInBlock(g, 36, 10,
						isGoodsTipsChangeOut ? preGoods.getIconID() : curGoods.getIconID());
				if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
					UIdata.drawTxt(g, isGoodsTipsChangeOut ? preGoods.getName() : curGoods.getNameWithColor(),
							36, 11, 20, 16764536, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut ? preGoods.getIntro() : curGoods.getIntro(), 36, 12, 20, 16764536,
							-1, 0);
				} else {
					UIdata.drawTxt(g, isGoodsTipsChangeOut ? preGoods.getName() : curGoods.getNameWithColor(),
							36, 11, 20, -1, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut ? preGoods.getIntro() : curGoods.getIntro(), 36, 12, 20, -1, -1, 0);
				}
				// The use or equip button shows only for goods not being worn: block 5 for items
				// and block 3 for equipment. The discard button (block 7) is hidden for equipment
				// marked by getisRMBEquip or getisDemoEquip.
				if (isGoodsTipsChangeOut ? preGoods.property[CGoods.P_WORN] == 0 : curGoods.property[CGoods.P_WORN] == 0) {
					if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
						UIdata.drawSLAni(g, 36, 5);
					} else {
						UIdata.drawSLAni(g, 36, 3);
					}
				}
				if (curGoods == null || !curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
					UIdata.drawSLAni(g, 36, 7);
				}
			}
			if (isGoodsTipsChangeIn && UITools.checkUIMoveDest(36, true, false, false)) {
				isGoodsTipsChange = false;
				return;
			}
			if (isGoodsTipsChangeOut && UITools.checkUIMoveDest(36, true, false, true)) {
				isGoodsTipsChangeIn = true;
				isGoodsTipsChangeOut = false;
				return;
			}
		} else {
			if (curGoods != null || preGoods != null && curGoods == null) {
				drawFrame(g, 36);
				UIUtil.drawIconInBlock(g, 36, 10,
						curGoods != null ? curGoods.getIconID() : preGoods.getIconID());
				if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
					UIdata.drawTxt(g, curGoods != null ? curGoods.getName() : preGoods.getNameWithColor(), 36,
							11, 20, 16764536, -1, 0);
					UIdata.drawTxt(g, curGoods != null ? curGoods.getIntro() : preGoods.getIntro(), 36, 12, 20, 16764536, -1,
							0);
				} else {
					UIdata.drawTxt(g, curGoods != null ? curGoods.getName() : preGoods.getNameWithColor(), 36,
							11, 20, -1, -1, 0);
					UIdata.drawTxt(g, curGoods != null ? curGoods.getIntro() : preGoods.getIntro(), 36, 12, 20, -1, -1, 0);
				}
				if (curGoods != null ? curGoods.property[CGoods.P_WORN] == 0 : preGoods.property[CGoods.P_WORN] == 0) {
					if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
						UIdata.drawSLAni(g, 36, 5);
					} else {
						UIdata.drawSLAni(g, 36, 3);
					}
				}
				if (curGoods == null || !curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
					UIdata.drawSLAni(g, 36, 7);
				}
			}
			if (isGoodsTipsChangeOut) {
				UITools.checkUIMoveDest(36, true, false, true);
			}
			if (isGoodsTipsChangeIn) {
				UITools.checkUIMoveDest(36, true, false, false);
			}
		}
		// Hover highlights for the panel's buttons follow the same rules as the buttons
		// themselves; block 6 is only for items, and block 4 is only for equipment that is not
		// worn.
		if (isPoint) {
			if (UIUtil.isPointerInBlock(36, 9, pointX, pointY)) {
				UIdata.drawSLAni(g, 36, 9);
			}
			if (UIUtil.isPointerInBlock(36, 6, pointX, pointY) && goods_type_index == BOX_GOODS_TYPE_ITEM) {
				UIdata.drawSLAni(g, 36, 6);
			}
			if (UIUtil.isPointerInBlock(36, 4, pointX, pointY) && goods_type_index != BOX_GOODS_TYPE_ITEM
					&& (curGoods != null ? curGoods.property[CGoods.P_WORN] == 0 : preGoods.property[CGoods.P_WORN] == 0)) {
				UIdata.drawSLAni(g, 36, 4);
			}
			if (UIUtil.isPointerInBlock(36, 8, pointX, pointY)
					&& (curGoods == null || !curGoods.getisRMBEquip() && !curGoods.getisDemoEquip())) {
				UIdata.drawSLAni(g, 36, 8);
			}
		}
	}

	/**
	 * Every call runs UIdata.loadUI before reading m_formData. While a form is shaking, timer
	 * rises each frame and count falls every third frame; on the first frame that finds count at 0
	 * or below, the shake ends. For example, count 2 ends on the seventh frame. Then every block
	 * of the form is drawn.
	 */
	public static void drawFrame(Graphics g, int formID) {
		UIdata.loadUI();
		int length = UIdata.m_formData[formID].length;
		// 界面抖动计时
		if (UIdata.uiShake[formID].isShaking) {
			UIdata.uiShake[formID].timer++;
			if (UIdata.uiShake[formID].count <= 0) {
				UIdata.uiShake[formID].timer = 0;
				UIdata.uiShake[formID].isShaking = false;
			}
			if (UIdata.uiShake[formID].timer % 3 == 0) {
				UIdata.uiShake[formID].count--;
			}
		}
		for (int blockID = 0; blockID < length; blockID++) {
			UIdata.drawBlock(g, formID, blockID);
		}
	}

	/**
	 * Draws a whole form with its origin placed at the top-left of another form's block.
	 */
	public static void drawFrameInBlock(Graphics g, int formID, int destFormID, int destBlockID) {
		UIdata.loadUI();
		short[] block = UIdata.getBlock(destFormID, destBlockID);
		drawFrameInPos(g, formID, block[0], block[1]);
	}

	public static void drawFrameInPos(Graphics g, int formID, int x, int y) {
		UIdata.loadUI();
		for (int i = 0; i < UIdata.m_formData[formID].length; i++) {
			UIdata.drawBlockInPos(g, formID, i, x, y);
		}
	}

	/**
	 * Draws CGame.totalMojin as a number in the given block, shifted by 7; drawMoney below does
	 * the same for CGame.totalMoney.
	 */
	public static void drawMoJin(Graphics g, int formID, int blockID) {
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.totalMojin), formID, blockID, true, 7);
	}

	public static void drawMoney(Graphics g, int formID, int blockID) {
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.totalMoney), formID, blockID, true, 7);
	}

	/**
	 * Highlights any block of the form under the pointer while isPoint is set; block 0 is never
	 * highlighted.
	 */
	public static void drawSelectUI(Graphics g, int formID) {
		if (isPoint) {
			for (int i = 1; i < UIdata.m_formData[formID].length; i++) {
				if (UIUtil.isPointerInBlock(formID, i, pointX, pointY)) {
					UIdata.drawSLAni(g, formID, i);
				}
			}
			return;
		}
	}

	/**
	 * Runs once per frame in one of three modes. While isChangeState is set, the current screen
	 * slides out and then nextUIState slides in. While UIwaitTime is nonzero, the screen slides
	 * out and control goes back to CGame.preState. Otherwise the open screen is drawn at rest. The
	 * local i starts at 1 and is used as a done flag in the slide-in cases, as a loop start in
	 * case 9 and as the new shop_type after a shop tab change.
	 */
	public static void drawUIForm(Graphics g) {
		int i = 1;
		if (isChangeState) {
			// Slide-out phase of a change. setUIState sets hasChangedOutOver before the first
			// frame, so opening a screen from the game skips straight to the slide-in.
			if (!hasChangedOutOver) {
				if (curUIState == -1) {
					hasChangedOutOver = true;
				}
				switch (curUIState) {
				case 8: {
					drawFrame(g, 17);
					UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					UITools.checkUIMoveDest(18, false, true, false);
					drawFrame(g, 19);
					drawForm_shuxing_hero(g);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(19, true, false, true);
					drawFrame(g, 20);
					drawForm_shuxing_bag(g);
					hasChangedOutOver = UITools.checkUIMoveDest(20, true, false, true) && checkUIMoveDest2;
					break;
				}
				case 9: {
					drawFrame(g, 17);
					UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					UITools.checkUIMoveDest(18, false, true, false);
					drawFrame(g, 21);
					drawForm_zhuangbei_hero(g);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(21, true, false, true);
					drawFrame(g, 22);
					drawForm_zhuangbei_list(g);
					hasChangedOutOver = UITools.checkUIMoveDest(22, true, false, true) && checkUIMoveDest2;
					break;
				}
				case 10: {
					drawFrame(g, 17);
					UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					UITools.checkUIMoveDest(18, false, true, false);
					drawFrame(g, 23);
					drawForm_skill_hero(g);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(23, true, false, true);
					drawFrame(g, 24);
					drawForm_skill_list(g);
					hasChangedOutOver = UITools.checkUIMoveDest(24, true, false, true) && checkUIMoveDest2;
					break;
				}
				case 11: {
					drawFrame(g, 17);
					UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					UITools.checkUIMoveDest(18, false, true, false);
					drawFrame(g, 25);
					drawForm_chengjiu_list(g);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(25, true, false, true);
					drawFrame(g, 26);
					drawForm_chengjiu_detail(g);
					hasChangedOutOver = UITools.checkUIMoveDest(26, true, false, true) && checkUIMoveDest2;
					break;
				}
				case 12:
					hasChangedOutOver = drawRenwuOut(g);
					break;
				case 13: {
					drawFrame(g, 17);
					UITools.checkUIMoveDest(17, false, true, false);
					if (shop_type == SHOP_BUY) {
						drawFrame(g, 42);
					} else {
						drawFrame(g, 44);
					}
					drawForm_shop_detail(g);
					// Both the buy forms (42, 43) and the other-mode forms (44, 45) are moved on
					// every frame, but only the results for 44 and 45 decide when the shop is
					// fully out.
					UITools.checkUIMoveDest(42, true, false, true);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(44, true, false, true);
					if (shop_type == SHOP_BUY) {
						drawFrame(g, 43);
					} else {
						drawFrame(g, 45);
					}
					drawForm_shop_list(g);
					UITools.checkUIMoveDest(43, true, false, true);
					hasChangedOutOver = UITools.checkUIMoveDest(45, true, false, true) && checkUIMoveDest2;
					break;
				}
				case 14:
					hasChangedOutOver = drawShangchengOut(g);
					break;
				case 16:
					hasChangedOutOver = drawTongjiOut(g);
					break;
				case 41:
					hasChangedOutOver = drawSystemOut(g);
					break;
				default:
					break;
				}
				// Once out, the shop keeps its state and only flips shop_type between SHOP_BUY and
				// SHOP_SELL (i is 1 here); every other screen runs its exitUIForm. initUIForm then
				// prepares the incoming screen before it starts sliding in.
				if (hasChangedOutOver) {
					SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
					UILogicTime = 0;
					if (curUIState == 13) {
						shop_type = shop_type != SHOP_BUY ? SHOP_BUY : (byte) i;
					} else {
						exitUIForm(curUIState);
					}
					initUIForm(nextUIState);
				}
			} else if (nextUIState != -1) {
				switch (nextUIState) {
				case 8: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(18, false, true, false);
					// The header and tab bar arrive first. isPauseOver then adds a short delay
					// before the content panels start.
					if (checkUIMoveDest && checkUIMoveDest1 && isPauseOver()) {
						drawFrame(g, 19);
						drawForm_shuxing_hero(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(19, true, false, false);
						drawFrame(g, 20);
						drawForm_shuxing_bag(g);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(20, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2 || !checkUIMoveDest3) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 9: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(18, false, true, false);
					if (checkUIMoveDest && checkUIMoveDest1 && isPauseOver()) {
						drawFrame(g, 21);
						drawForm_zhuangbei_hero(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(21, true, false, false);
						drawFrame(g, 22);
						drawForm_zhuangbei_list(g);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(22, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2 || !checkUIMoveDest3) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 10: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(18, false, true, false);
					if (checkUIMoveDest && checkUIMoveDest1 && isPauseOver()) {
						drawFrame(g, 23);
						drawForm_skill_hero(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(23, true, false, false);
						drawFrame(g, 24);
						drawForm_skill_list(g);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(24, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2 || !checkUIMoveDest3) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 11: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					drawFrame(g, 18);
					UIdata.drawSLAni(g, 18, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(18, false, true, false);
					if (checkUIMoveDest && checkUIMoveDest1 && isPauseOver()) {
						drawFrame(g, 25);
						drawForm_chengjiu_list(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(25, true, false, false);
						drawFrame(g, 26);
						drawForm_chengjiu_detail(g);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(26, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2 || !checkUIMoveDest3) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 12: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					if (checkUIMoveDest && isPauseOver()) {
						drawFrame(g, 27);
						drawForm_renwu_list(g);
						boolean checkUIMoveDest1 = UITools.checkUIMoveDest(27, true, false, false);
						drawFrame(g, 28);
						drawForm_renwu_detail(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(28, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 13: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					if (checkUIMoveDest && isPauseOver()) {
						if (shop_type == SHOP_BUY) {
							drawFrame(g, 42);
						} else {
							drawFrame(g, 44);
						}
						drawForm_shop_detail(g);
						UITools.checkUIMoveDest(42, true, false, false);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(44, true, false, false);
						if (shop_type == SHOP_BUY) {
							drawFrame(g, 43);
						} else {
							drawFrame(g, 45);
						}
						drawForm_shop_list(g);
						UITools.checkUIMoveDest(43, true, false, false);
						boolean checkUIMoveDest4 = UITools.checkUIMoveDest(45, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest2 || !checkUIMoveDest4) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 14: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					if (checkUIMoveDest && isPauseOver()) {
						drawFrame(g, 29);
						boolean checkUIMoveDest1 = UITools.checkUIMoveDest(29, true, false, false);
						drawFrame(g, 30);
						drawForm_shangcheng_info(g);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(30, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1 || !checkUIMoveDest2) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 15: {
					drawFrame(g, 31);
					drawForm_fuben_C_info(g);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(31, false, true, false);
					drawFrame(g, 32);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(32, false, true, false);
					// The stage select has no pause: both of its forms move together, and the
					// change ends when both arrive.
					hasChangedInOver = !checkUIMoveDest || !checkUIMoveDest1 ? false : i != 0;
					break;
				}
				case 16: {
					drawFrame(g, 33);
					UITools.checkUIMoveDest(33, true, false, false);
					drawFrame(g, 34);
					boolean isOver;
					// Before the bottom panel drops in, the result screen waits for isPauseOver(5),
					// that is, 6 frames after the first two panels arrive.
					if (!(UITools.checkUIMoveDest(34, true, false, false) && isPauseOver(5))) {
						isOver = false;
					} else {
						drawFrame(g, 35);
						isOver = UITools.checkUIMoveDest(35, false, true, false);
					}
					hasChangedInOver = isOver;
					break;
				}
				case 39:
					drawFrame(g, 39);
					hasChangedInOver = UITools.checkUIMoveDest(39, false, true, false);
					break;
				case 41: {
					drawFrame(g, 17);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(17, false, true, false);
					if (checkUIMoveDest && isPauseOver()) {
						drawFrame(g, 41);
						drawForm_System_info(g);
						boolean checkUIMoveDest1 = UITools.checkUIMoveDest(41, true, false, false);
						if (!checkUIMoveDest || !checkUIMoveDest1) {
							i = 0;
						}
					} else {
						i = 0;
					}
					hasChangedInOver = i != 0;
					break;
				}
				case 52: {
					drawFrame(g, 52);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(52, false, true, false);
					drawform_siwangTip(g);
					hasChangedInOver = checkUIMoveDest;
					break;
				}
				case 96: {
					drawFrame(g, 52);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(52, false, true, false);
					drawform_buyTip(g);
					hasChangedInOver = checkUIMoveDest;
					break;
				}
				default:
					break;
				}
				// On finishing, the flags clear and curUIState takes nextUIState, so the next
				// frame draws the new screen at rest and taps reach it again.
				if (hasChangedInOver) {
					UILogicTime = 0;
					isChangeState = false;
					hasChangedOutOver = false;
					hasChangedInOver = false;
					curUIState = nextUIState;
				}
			}
		} else if (UIwaitTime != 0) {
			if (!hasChangedOutOver) {
				switch (curUIState) {
				case 8: {
					boolean checkUIMoveDest = UITools.checkUIMoveDest(19, true, false, true);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(20, true, false, true);
					boolean isOver;
					if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
						drawFrame(g, 17);
						drawFrame(g, 18);
						drawFrame(g, 19);
						drawForm_shuxing_hero(g);
						drawFrame(g, 20);
						drawForm_shuxing_bag(g);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						isOver = false;
					} else {
						drawFrame(g, 17);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(18, false, true, true);
						isOver = checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest3;
					}
					hasChangedOutOver = isOver;
					break;
				}
				case 9: {
					boolean checkUIMoveDest = UITools.checkUIMoveDest(21, true, false, true);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(22, true, false, true);
					boolean isOver;
					if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
						drawFrame(g, 17);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						drawFrame(g, 21);
						drawForm_zhuangbei_hero(g);
						drawFrame(g, 22);
						drawForm_zhuangbei_list(g);
						isOver = false;
					} else {
						drawFrame(g, 17);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(18, false, true, true);
						isOver = checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest3 && checkUIMoveDest2;
					}
					hasChangedOutOver = isOver;
					break;
				}
				case 10: {
					boolean checkUIMoveDest = UITools.checkUIMoveDest(23, true, false, true);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(24, true, false, true);
					boolean isOver;
					if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
						drawFrame(g, 17);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						drawFrame(g, 23);
						drawForm_skill_hero(g);
						drawFrame(g, 24);
						isOver = false;
					} else {
						drawFrame(g, 17);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(18, false, true, true);
						isOver = checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest3;
					}
					hasChangedOutOver = isOver;
					break;
				}
				case 11: {
					boolean checkUIMoveDest = UITools.checkUIMoveDest(25, true, false, true);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, true, false, true);
					boolean isOver;
					if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
						drawFrame(g, 17);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						drawFrame(g, 25);
						drawForm_chengjiu_list(g);
						drawFrame(g, 26);
						drawForm_chengjiu_detail(g);
						isOver = false;
					} else {
						drawFrame(g, 17);
						boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
						drawFrame(g, 18);
						UIdata.drawSLAni(g, 18, stateUIIndex + 2);
						boolean checkUIMoveDest3 = UITools.checkUIMoveDest(18, false, true, true);
						isOver = checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest3;
					}
					hasChangedOutOver = isOver;
					break;
				}
				case 12:
					hasChangedOutOver = drawRenwuOut(g);
					break;
				case 13: {
					UITools.checkUIMoveDest(42, true, false, true);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(44, true, false, true);
					UITools.checkUIMoveDest(43, true, false, true);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(45, true, false, true);
					boolean isOver;
					if (!(checkUIMoveDest1 && checkUIMoveDest3 && isPauseOver())) {
						drawFrame(g, 17);
						if (shop_type == SHOP_BUY) {
							drawFrame(g, 42);
						} else {
							drawFrame(g, 44);
						}
						drawForm_shop_detail(g);
						if (shop_type == SHOP_BUY) {
							drawFrame(g, 43);
						} else {
							drawFrame(g, 45);
						}
						drawForm_shop_list(g);
						isOver = false;
					} else {
						drawFrame(g, 17);
						boolean checkUIMoveDest4 = UITools.checkUIMoveDest(17, false, true, true);
						isOver = checkUIMoveDest3 && checkUIMoveDest1 && checkUIMoveDest4;
					}
					hasChangedOutOver = isOver;
					break;
				}
				case 14:
					hasChangedOutOver = drawShangchengOut(g);
					break;
				case 15: {
					drawFrame(g, 31);
					drawForm_fuben_C_info(g);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(31, false, true, true);
					drawFrame(g, 32);
					hasChangedOutOver = UITools.checkUIMoveDest(32, false, true, true) && checkUIMoveDest;
					break;
				}
				case 16:
					hasChangedOutOver = drawTongjiOut(g);
					break;
				case 39:
					drawFrame(g, 39);
					hasChangedOutOver = UITools.checkUIMoveDest(39, false, true, true);
					break;
				case 41:
					hasChangedOutOver = drawSystemOut(g);
					break;
				case 52: {
					drawFrame(g, 52);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(52, false, true, true);
					drawform_siwangTip(g);
					hasChangedOutOver = checkUIMoveDest;
					break;
				}
				case 96: {
					drawFrame(g, 52);
					boolean checkUIMoveDest = UITools.checkUIMoveDest(52, false, true, true);
					drawform_buyTip(g);
					hasChangedOutOver = checkUIMoveDest;
					break;
				}
				default:
					break;
				}
			}
			// The countdown starts only after the slide-out ends, and hasChangedOutOver stays true
			// meanwhile so this branch does not redraw. On reaching 0, CGame.preState is restored;
			// leaving the result screen (state 16) also updates the personal record for stage
			// passes.
			if (hasChangedOutOver && --UIwaitTime <= 0) {
				SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
				hasChangedOutOver = false;
				UIwaitTime = 0;
				CGame.setState(CGame.preState);
				if (curUIState == 16) {
					AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_PASSBattel_TYPE);
				}
			}
		} else {
			switch (curUIState) {
			case 8:
				drawForm_shuxing_C(g);
				break;
			case 9:
				drawFrame(g, 17);
				drawFrame(g, 18);
				drawFrame(g, 21);
				drawFrame(g, 22);
				UIdata.drawSLAni(g, 18, stateUIIndex + 2);
				drawForm_zhuangbei_hero(g);
				drawForm_zhuangbei_list(g);
				drawSelectUI(g, 18);
				if (isPoint) {
					// Hover highlights cover blocks 1 to length - 6 of form 22.
					for (; i < UIdata.m_formData[22].length - 5; i++) {
						if (UIUtil.isPointerInBlock(22, i, pointX, pointY)) {
							UIdata.drawSLAni(g, 22, i);
						}
					}
				}
				break;
			case 10:
				drawFrame(g, 17);
				drawFrame(g, 18);
				drawFrame(g, 23);
				drawFrame(g, 24);
				UIdata.drawSLAni(g, 18, stateUIIndex + 2);
				drawForm_skill_hero(g);
				drawForm_skill_list(g);
				if (!showLearningSkill) {
					drawSelectUI(g, 18);
					drawSelectUI(g, 24);
				}
				break;
			case 11:
				drawFrame(g, 17);
				drawFrame(g, 18);
				drawFrame(g, 25);
				drawFrame(g, 26);
				UIdata.drawSLAni(g, 18, stateUIIndex + 2);
				drawForm_chengjiu_list(g);
				drawForm_chengjiu_detail(g);
				break;
			case 12:
				drawFrame(g, 17);
				drawFrame(g, 27);
				drawFrame(g, 28);
				drawForm_renwu_list(g);
				drawForm_renwu_detail(g);
				break;
			case 13:
				drawFrame(g, 17);
				if (shop_type == SHOP_BUY) {
					drawFrame(g, 42);
					drawFrame(g, 43);
				} else {
					drawFrame(g, 44);
					drawFrame(g, 45);
				}
				drawForm_shop_list(g);
				drawForm_shop_detail(g);
				break;
			case 14: {
				drawFrame(g, 17);
				drawFrame(g, 29);
				UIUtil.drawWeaponIcon(g, 29, 11, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY, 0));
				UIUtil.drawWeaponIcon(g, 29, 12, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 1, 0));
				UIUtil.drawWeaponIcon(g, 29, 14, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 2, 0));
				UIUtil.drawWeaponIcon(g, 29, 13, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 4, 0));
				short[] offsetBlock = UIdata.getOffsetBlock(29, 9);
				Animation animation = CGame.curHero.getAnimation();
				animation.drawFrame(g, 0, UIasc[0], offsetBlock[0] + 50, offsetBlock[1] + offsetBlock[3] - 15, false, CGame.curHero.suitInfo,
						false);
				CGame.curHero.getAnimation().updateActionSquenceController((short) 0, UIasc);
				UntilNum.drawStringNumInBlockWithDeviation(g,
						String.valueOf(CGame.curHero.property[XHero.PRO_LEVEL]), 29, 7, true, 2);
				drawFrame(g, 30);
				drawForm_shangcheng_info(g);
				break;
			}
			case 15:
				drawFrame(g, 31);
				drawFrame(g, 32);
				drawForm_fuben_C_info(g);
				break;
			case 16: {
				// tongjiLogic counts frames on the result screen; after 50, taps are accepted.
				if (++tongjiLogic >= 50) {
					couldPass = true;
				}
				drawFrame(g, 33);
				drawFrame(g, 34);
				drawFrame(g, 35);
				UntilNum.drawStringNumInBlockWithDeviation(g,
						String.valueOf(maxBattleHurt), 35, 3, true, 6);
				UntilNum.drawStringNumInBlockWithDeviation(g,
						String.valueOf(maxBattleLianji), 35, 4, true, 6);
				// 战斗用时，格式为 分:秒
				long seconds = battleFrames / (1000L / CGame.FPS_RATE);
				long minute = seconds / 60L;
				long second = seconds % 60L;
				String minuteText = String.valueOf(minute);
				String secondText = String.valueOf(second);
				String minutePart = minute < 10L ? "0" + minute + ":" : minuteText + ":";
				String secondPart = second < 10L ? "0" + second : secondText;
				String timeText = new StringBuilder(String.valueOf(minutePart)).append(secondPart).toString();
				UIdata.getOffsetBlock(35, 5);
				UntilNum.drawStringNumInBlockWithDeviation(g, timeText, 35, 5, true, 6);
				// Three stars lights block 3 of form 33 and one star lights block 5.
				UIdata.drawSLAni(g, 33, 5 - maxStar + 1);
				UntilNum.drawStringNumInBlockWithDeviation(g,
						String.valueOf(battelReward[maxStar - 1][0]), 35, 6, true,
						7);
				UntilNum.drawStringNumInBlockWithDeviation(g,
						String.valueOf(battelReward[maxStar - 1][1]), 35, 7, true,
						7);
				break;
			}
			case 39:
				drawFrame(g, 39);
				drawSelectUI(g, 39);
				UIdata.drawTxt(g, "是否存档？", 39, 6, 17, 62203, -1, 0);
				break;
			case 41:
				drawFrame(g, 17);
				drawFrame(g, 41);
				drawForm_System_info(g);
				break;
			case 52:
				drawFrame(g, 52);
				drawform_siwangTip(g);
				break;
			case 96:
				drawFrame(g, 52);
				drawform_buyTip(g);
				break;
			case 98:
				if (buyGameImage != null) {
					g.drawImage(buyGameImage, 0, 0, 0);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws prompt STR_SMSTIP[2][5] into block 6 of form 52 for state 52.
	 */
	public static void drawform_siwangTip(Graphics g) {
		UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[2][5], 52, 6, 20, 62203, -1, 0);
	}

	/**
	 * pointLogic_UI first handles closing and tab changes. Then blocks 8 and 9 of form 25 turn the
	 * page within 0 to MAXACHIEVENTPAGE - 1, clearing the selection, and rows 3 to 7 select an
	 * entry on the page.
	 */
	private static void handleChengjiuTouch(int pX, int pY) {
		pointLogic_UI(pX, pY);
		if (UIUtil.isPointerInBlock(25, 8, pX, pY)) {
			if (curAchievementPageIndex > 0) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				curAchievementPageIndex--;
				curAchievenmentIndex = -1;
			}
		} else if (UIUtil.isPointerInBlock(25, 9, pX, pY)) {
			if (curAchievementPageIndex < MAXACHIEVENTPAGE - 1) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				curAchievementPageIndex++;
				curAchievenmentIndex = -1;
			}
		} else {
			for (int i = 0; i < MAXACHIEVEMENTLINE; i++) {
				if (UIUtil.isPointerInBlock(25, i + 3, pX, pY)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					curAchievenmentIndex = i;
				}
			}
		}
	}

	/**
	 * The system panel (form 41) leaves first; after isPauseOver, the header (form 17) follows,
	 * and the method returns true when both are out.
	 */
	private static boolean drawSystemOut(Graphics g) {
		boolean isOver = false;
		boolean checkUIMoveDest = UITools.checkUIMoveDest(41, true, false, true);
		if (!(checkUIMoveDest && isPauseOver())) {
			drawFrame(g, 17);
			drawFrame(g, 41);
			drawForm_System_info(g);
		} else {
			drawFrame(g, 17);
			boolean checkUIMoveDest1 = UITools.checkUIMoveDest(17, false, true, true);
			if (checkUIMoveDest && checkUIMoveDest1) {
				isOver = true;
			}
		}
		return isOver;
	}

	public static void exitAchieveShow() {
		showAchievementType = -1;
		bAchieveShowWinMove = false;
	}

	public static void exitForm_System() {
	}

	public static void exitForm_attribute() {
	}

	public static void exitForm_skill() {
		curSkill_index = 0;
	}

	public static void exitUIForm() {
		exitUIForm(curUIState);
	}

	/**
	 * Undoes what a screen changed. The bag clears its info-panel state, the equipment and mall
	 * screens restore the hero's suits from GameData.curSuitIndex, the shop goes back to SHOP_BUY,
	 * the result screen lets paused object animations run again and state 98 drops its picture.
	 */
	public static void exitUIForm(int state) {
		switch (state) {
		case 8:
			isGoodsTipsChangeOut = false;
			isGoodsTipsChangeIn = false;
			isGoodsTipsChange = false;
			curGoods = null;
			preGoods = null;
			break;
		case 9:
			exit_Form_zhuanbei_C();
			break;
		case 13:
			shop_type = SHOP_BUY;
			break;
		case 14:
			CGame.curHero.setSuit(0, GameData.curSuitIndex[0][0], 0);
			CGame.curHero.setSuit(3, GameData.curSuitIndex[0][1], 0);
			CGame.curHero.setSuit(5, GameData.curSuitIndex[1][0], 0);
			break;
		case 16:
			XObject.isAllObjectAniPause = false;
			break;
		case 98:
			buyGameImage = null;
			break;
		default:
			break;
		}
	}

	public static void exit_Form_zhuanbei_C() {
		CGame.curHero.setSuit(0, GameData.curSuitIndex[0][0], 0);
		CGame.curHero.setSuit(3, GameData.curSuitIndex[0][1], 0);
		CGame.curHero.setSuit(5, GameData.curSuitIndex[1][0], 0);
	}

	/**
	 * The skill grid is blocks 3 to 14 of form 24, with three cells per skill. Cell i gives skill
	 * i / 3 and level i % 3; for example, cell 7 is skill 2, level 1. A level below the skill's
	 * current level only selects it, the level equal to it opens the learn dialog, and a higher
	 * one adds a tip.
	 */
	private static void handleSkillTouch(int pX, int pY) {
		if (!showLearningSkill) {
			pointLogic_UI(pX, pY);
			for (int i = 0; i < MAXSKILLCOUNT; i++) {
				if (UIUtil.isPointerInBlock(24, i + 3, pX, pY)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					// 每个技能三个等级格子
					curSkillType = (byte) (i / MAXSKILLLEVEL);
					curSkillLevel = i % MAXSKILLLEVEL;
					if (CGame.curHero.skills[curSkillType].getLevel() > curSkillLevel) {
						showLearningSkill = false;
						return;
					}
					if (CGame.curHero.skills[curSkillType].getLevel() == curSkillLevel) {
						showLearningSkill = true;
						return;
					}
					if (CGame.curHero.skills[curSkillType].getLevel() < curSkillLevel) {
						showLearningSkill = false;
						CGame.addTips("技能尚未习得");
					}
					return;
				}
			}
			return;
		}
		// In the learn dialog (form 37), block 3 calls upLevel on the selected skill and shows
		// dText.AddResult for its result, while blocks 2 and 4 only close the dialog.
		if (UIUtil.isPointerInBlock(37, 2, pX, pY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			showLearningSkill = false;
		}
		if (UIUtil.isPointerInBlock(37, 3, pX, pY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			showLearningSkill = false;
			int upLevel = CGame.curHero.skills[curSkillType].upLevel();
			CGame.addTips(dText.AddResult[upLevel]);
		}
		if (UIUtil.isPointerInBlock(37, 4, pX, pY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			showLearningSkill = false;
		}
	}

	/**
	 * Reverse of the result screen's slide-in: forms 33 and 34 leave first, then after isPauseOver
	 * form 35 leaves, and the method returns true when all three are out.
	 */
	private static boolean drawTongjiOut(Graphics g) {
		boolean isOver = false;
		boolean checkUIMoveDest = UITools.checkUIMoveDest(33, true, false, true);
		boolean checkUIMoveDest1 = UITools.checkUIMoveDest(34, true, false, true);
		if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
			drawFrame(g, 33);
			drawFrame(g, 34);
			drawFrame(g, 35);
		} else {
			drawFrame(g, 35);
			boolean checkUIMoveDest2 = UITools.checkUIMoveDest(35, false, true, true);
			if (checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * After pointLogic_UI, blocks 5 to 14 of form 22 pick one of ten entries. Entry i previews
	 * suit i % 5 + 1 of type i / 5, so entry 7 previews suit 3 of type 1; tapping the entry
	 * already picked does not set the suit again.
	 */
	private static void handleZhuangbeiTouch(int pX, int pY) {
		pointLogic_UI(pX, pY);
		for (int i = 0; i < 10; i++) {
			if (UIUtil.isPointerInBlock(22, i + 5, pX, pY)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (curZhuangbeiIndex != i) {
					doSetSuit(i / 5, i % 5 + 1);
				}
				SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
				curZhuangbeiIndex = i;
			}
		}
	}

	/**
	 * Only the picked row of the current page shows details. Its list position is page * 5 + row,
	 * and a mission whose value is 100 also shows block 5 of form 28. The clip is reset to the
	 * whole screen before the text is drawn.
	 */
	private static void drawForm_renwu_detail(Graphics g) {
		for (int i = 0; i < MAXTASKLINE; i++) {
			if (missionPageIndex * MAXTASKLINE + i < sortMission.size()) {
				Mission mission = (Mission) sortMission.elementAt(missionPageIndex * MAXTASKLINE + i);
				if (missionSelectIndex == i) {
					g.setClip(0, 0, CGame.SCREEN_WIDTH, CGame.SCREEN_HEIGHT);
					UIdata.drawTxt(g, mission.getTaskInfo(), 28, 3, 20, 16777215, 0, 0);
					UIdata.drawProString(g, mission.getAwardInfo(), 28, 4, 20, 16777215, 0);
					if (mission.value == 100) {
						UIdata.drawSLAni(g, 28, 5);
					}
				}
			}
		}
	}

	public static int getCityID() {
		return battelCityID;
	}

	/**
	 * The halving depends on shop_type_index, not on the goods, and uses integer division; for
	 * example, 125 becomes 62 on the discount tab.
	 */
	public static short getCurGoodsPrice(CGoods goods) {
		short price = goods.getPrice();
		return shop_type_index == SHOPLIST_DAZHE ? (short) (price / 2) : price;
	}

	/**
	 * Maps a goods to its bag category. Detail type 4 goes to 2 or 5 by its P_KIND. Any other
	 * kind of type 4 falls through to default and returns -1, as do unknown types.
	 */
	public static int getGoodsPartIndex(CGoods goods) {
		// Detail type 1 keeps the starting value 1, type 0 maps to 0, type 2 to 4 and type 3 to 3.
		int partIndex = 1;
		switch (goods.getDetailType()) {
		case 0:
			partIndex = 0;
			break;
		case 1:
			break;
		case 2:
			partIndex = 4;
			break;
		case 3:
			partIndex = 3;
			break;
		case 4: {
			short kind = goods.property[CGoods.P_KIND];
			if (kind == 0) {
				partIndex = 2;
				break;
			}
			if (kind == 1) {
				partIndex = 5;
				break;
			}
		}
		default:
			partIndex = -1;
			break;
		}
		return partIndex;
	}

	public static int getLevelDif() {
		return batteldif;
	}

	public static int getLevelID() {
		return battelLevelID;
	}

	public static int getRealCityID() {
		return realCityID;
	}

	/**
	 * Shows the page counter as page/total, then the names on the current page; missions with
	 * value 100 use a different colour and an offset of 9 instead of 7.
	 */
	private static void drawForm_renwu_list(Graphics g) {
		if (missionSelectIndex != -1) {
			UIdata.drawSLAni(g, 27, missionSelectIndex + 3);
		}
		drawSelectUI(g, 27);
		if (missionAnimFlag != 0) {
			missionAnimFlag = 0;
		}
		if (missionPageCount > 0) {
			UIdata.drawTxt(g, new StringBuilder(String.valueOf(missionPageIndex + 1)).append("/").append(missionPageCount).toString(), 27, 15,
					17, 16764023, 0, 0);
		}
		for (int i = 0; i < MAXTASKLINE; i++) {
			if (missionPageIndex * MAXTASKLINE + i < sortMission.size()) {
				Mission mission = (Mission) sortMission.elementAt(missionPageIndex * MAXTASKLINE + i);
				if (mission.value == 100) {
					UIdata.drawProStringWithOFF(g, mission.name, 27, i + 10, 17, 6906456, 0, 0, 9);
				} else {
					UIdata.drawProStringWithOFF(g, mission.name, 27, i + 10, 17, 16777215, 0, 0, 7);
				}
			}
		}
	}

	/**
	 * Returns true while a prompt is shown and UIUtil.showOver is set; any key then clears the
	 * prompt, its data and tip.
	 */
	public static boolean handlerTip() {
		boolean isShowing = false;
		if (isShowTip && UIUtil.showOver) {
			if (Key.IsAnyKeyPressed()) {
				isShowTip = false;
				UIUtil.clearData();
				tip = "";
			}
			isShowing = true;
		}
		return isShowing;
	}

	/**
	 * The mission panels (forms 27 and 28) leave first; after isPauseOver, the header (form 17)
	 * follows, and the method returns true when all three are out.
	 */
	private static boolean drawRenwuOut(Graphics g) {
		boolean isOver = false;
		boolean checkUIMoveDest = UITools.checkUIMoveDest(27, true, false, true);
		boolean checkUIMoveDest1 = UITools.checkUIMoveDest(28, true, false, true);
		if (!(checkUIMoveDest && checkUIMoveDest1 && isPauseOver())) {
			drawFrame(g, 17);
			drawFrame(g, 27);
			drawForm_renwu_list(g);
			drawFrame(g, 28);
			drawForm_renwu_detail(g);
		} else {
			drawFrame(g, 17);
			boolean checkUIMoveDest2 = UITools.checkUIMoveDest(17, false, true, true);
			if (checkUIMoveDest1 && checkUIMoveDest && checkUIMoveDest2) {
				isOver = true;
			}
		}
		return isOver;
	}

	/**
	 * Starts the badge: cartoon slot 4 plays action 41 of CGame.effectAniID at 320, 192, and the
	 * screen shakes. doAchieveShow waits on that slot.
	 */
	public static void initAchieveShow(byte showAchievementType) {
		UI_System.showAchievementType = showAchievementType;
		bAchieveShowWinMove = true;
		CartoonControlFactory.produceACartoonControl((byte) 4, CGame.effectAniID, (short) 41, 320, 192, null, (byte) 1);
		CGame.setSysShakeScreen(3, 200);
	}

	public static void initForm_System() {
		systemMenuIndex = 0;
		ishelp = false;
	}

	public static void initForm_attribute() {
	}

	/**
	 * Lists missions in three passes: value 1 to 98 first, then 99, then 100. Missions that are
	 * null or have value 0 or below are left out, and order within each group follows
	 * Mission.missions.
	 */
	public static void initForm_renwu_C() {
		UITools.initUIPos(27, 1);
		UITools.initUIPos(28, 0);
		missionSelectIndex = 0;
		missionSortMode = 0;
		missionAnimFlag = 0;
		missionIndex = 0;
		Mission[] missions = Mission.missions;
		sortMission = new Vector();
		// 进行中的任务排在前面，然后是值为99的，最后是已完成的
		for (int i = 0; i < missions.length; i++) {
			if (missions[i] != null && missions[i].value > 0 && missions[i].value < 99) {
				sortMission.addElement(missions[i]);
			}
		}
		for (int i = 0; i < missions.length; i++) {
			if (missions[i] != null && missions[i].value == 99) {
				sortMission.addElement(missions[i]);
			}
		}
		for (int i = 0; i < missions.length; i++) {
			if (missions[i] != null && missions[i].value == 100) {
				sortMission.addElement(missions[i]);
			}
		}
		// The page count rounds up; for example, 11 missions make 3 pages and 10 make 2.
		// missionSortMode is 0 only when the count is a multiple of 3 and at least one page
		// exists.
		missionPageCount = (byte) (sortMission.size() % MAXTASKLINE == 0 ? sortMission.size() / MAXTASKLINE : sortMission.size() / MAXTASKLINE + 1);
		if (sortMission.size() % 3 == 0 && missionPageCount != 0) {
			missionSortMode = 0;
		} else {
			missionSortMode = 1;
		}
		missionPageIndex = 0;
		missionSelectIndex = 0;
	}

	public static void initGoodsTips() {
		UITools.initUIPos(36, 1);
	}

	/** 将所有的数据化的东西写成UI的形式;*/
	public static void initPackList() {
		// Each row is sized to the whole equipment list so no bucket can overflow; the rows are
		// then trimmed to their counts. Equipment with detail type 3 goes into no row. Keys come
		// from the Hashtable's string keys parsed as ints.
		int[] count = new int[4];
		int[][] packList = new int[4][CGame.heros[0].hsEquipList.size()];
		Enumeration keys = CGame.heros[0].hsEquipList.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(key);
			if (goods.getDetailType() == 0) {
				packList[0][count[0]++] = (short) Integer.parseInt(key);
			}
			if (goods.getDetailType() == 1) {
				packList[1][count[1]++] = (short) Integer.parseInt(key);
			}
			if (goods.getDetailType() == 2) {
				packList[2][count[2]++] = (short) Integer.parseInt(key);
			}
			if (goods.getDetailType() == 4) {
				packList[3][count[3]++] = (short) Integer.parseInt(key);
			}
		}
		for (int i = 0; i < 4; i++) {
			showGoods_goodsUI[i] = new int[count[i]];
			System.arraycopy(packList[i], 0, showGoods_goodsUI[i], 0, count[i]);
			showGoods_goodsUI[i] = sortEquip(showGoods_goodsUI[i]);
		}
		Enumeration itemKeys = CGame.heros[0].hsItemList.keys();
		int[] itemList = new int[CGame.heros[0].hsItemList.size()];
		int itemCount = 0;
		while (itemKeys.hasMoreElements()) {
			String key = (String) itemKeys.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 0) {
				itemList[itemCount] = Integer.parseInt(key);
				itemCount++;
			}
		}
		showGoods_goodsUI[4] = new int[itemCount];
		System.arraycopy(itemList, 0, showGoods_goodsUI[4], 0, itemCount);
	}

	/**
	 * Refills the six-slot cache of the current page that drawForm_shop_list uses for names and
	 * prices. When buying, new CGoods objects are built from data IDs; when selling, the hero's
	 * objects are looked up by key. Other modes leave every slot null.
	 */
	public static void initShopGood() {
		shopGood = new CGoods[BOX_PER_SHOP_PAGE];
		if (shop_type == SHOP_BUY) {
			for (int i = 0; i < shopGood.length; i++) {
				if (pageIndex * BOX_PER_SHOP_PAGE + i < shopItemIds[shop_type_index].length) {
					shopGood[i] = CGoods.createGoods(shop_type_index == SHOPLIST__Goods ? (short) 0 : (short) 1,
							shopItemIds[shop_type_index][pageIndex * BOX_PER_SHOP_PAGE + i], new int[3]);
				}
			}
			return;
		}
		if (shop_type == SHOP_SELL) {
			for (int i = 0; i < shopGood.length; i++) {
				if (pageIndex * BOX_PER_SHOP_PAGE + i < shopItemIds[shop_type_index].length) {
					shopGood[i] = shop_type_index == SHOPLIST__Goods
							? (CGoods) CGame.heros[0].hsItemList.get("" + shopItemIds[shop_type_index][pageIndex * BOX_PER_SHOP_PAGE + i])
							: (CGoods) CGame.heros[0].hsEquipList.get("" + shopItemIds[shop_type_index][pageIndex * BOX_PER_SHOP_PAGE + i]);
				}
			}
		}
	}

	/**
	 * Sets up one screen before it slides in; for each state, its forms are placed at their start
	 * positions with UITools.initUIPos, and its selections are reset.
	 */
	public static void initUIForm(int state) {
		switch (state) {
		case 8:
			UITools.initUIPos(19, 1);
			UITools.initUIPos(20, 0);
			UITools.initUIPos(36, 1);
			stateUIIndex = 0;
			goods_type_index = 0;
			goods_weapon_index = -1;
			good_equip_index = -1;
			initPackList();
			break;
		case 9:
			stateUIIndex = 1;
			UITools.initUIPos(21, 1);
			UITools.initUIPos(22, 0);
			curZhuangbeiIndex = -1;
			zhuangbeiGood = new CGoods[10];
			// Each of the ten slots shows the hero's own object when GameData.hasBuyRMBEquip is
			// set for it, looked up by GameData.RMBEquipID; otherwise it shows a preview built
			// from data IDs 6 to 10 or 18 to 22.
			for (int i = 0; i < 5; i++) {
				if (GameData.hasBuyRMBEquip[i]) {
					zhuangbeiGood[i] = (CGoods) CGame.heros[0].hsEquipList.get("" + GameData.RMBEquipID[i]);
				} else {
					zhuangbeiGood[i] = CGoods.createGoods((short) 1, (short) (i + 6), new int[3]);
				}
			}
			for (int i = 0; i < 5; i++) {
				if (GameData.hasBuyRMBEquip[i + 5]) {
					zhuangbeiGood[i + 5] = (CGoods) CGame.heros[0].hsEquipList
							.get("" + GameData.RMBEquipID[i + 5]);
				} else {
					zhuangbeiGood[i + 5] = CGoods.createGoods((short) 1, (short) (i + 18), new int[3]);
				}
			}
			if (img_loading == null) {
				img_loading = Tools.loadImage("eloading");
			}
			break;
		case 10:
			stateUIIndex = 2;
			UITools.initUIPos(23, 1);
			UITools.initUIPos(24, 0);
			curSkillType = -1;
			curSkillLevel = 0;
			break;
		case 11:
			stateUIIndex = 3;
			UITools.initUIPos(25, 1);
			UITools.initUIPos(26, 0);
			curAchievementPageIndex = 0;
			curAchievenmentIndex = -1;
			break;
		case 12:
			initForm_renwu_C();
			break;
		case 13:
			UITools.initUIPos(42, 1);
			UITools.initUIPos(43, 0);
			UITools.initUIPos(44, 1);
			UITools.initUIPos(45, 0);
			initShopList();
			break;
		case 14:
			UITools.initUIPos(29, 1);
			UITools.initUIPos(30, 0);
			initForm_shangcheng();
			hasBuyImage = Tools.loadImage("hasbuy", hasBuyImage);
			break;
		case 15:
			initForm_fuben();
			break;
		case 16:
			tongjiLogic = 0;
			maxStar = -1;
			hasGetReward = false;
			couldPass = false;
			SoundManage.sfxpool.playSfx(SfxID.effect_tongji, 1);
			UITools.initUIPos(33, 0);
			UITools.initUIPos(34, 1);
			// Stars come from battleFrames: more than 3600 gives 1, 1801 to 3600 gives 2 and 1800
			// or fewer gives 3. For example, 2500 frames gives 2 stars.
			if (battleFrames > 3600L) {
				maxStar = 1;
			}
			if (battleFrames <= 3600L) {
				maxStar = 2;
			}
			if (battleFrames <= 1800L) {
				maxStar = 3;
			}
			break;
		case 39:
			UITools.initUIPos(39, 3);
			break;
		case 41:
			UITools.initUIPos(41, 1);
			break;
		case 52:
			UITools.initUIPos(52, 3);
			break;
		case 96:
			UITools.initUIPos(52, 3);
			break;
		case 98:
			buyGameImage = Tools.loadImage("buygame");
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the selected goods in form 42. The text colour follows P_QUALITY 0 to 3, and an
	 * upgraded item (P_UPGRADE 1) overrides it. The price line is price * count when buying and
	 * price / 10 * count otherwise; for example, price 250 with count 2 shows 500 or 50.
	 */
	private static void drawForm_shop_detail(Graphics g) {
		int color = 62203;
		drawMoJin(g, 42, 6);
		drawMoney(g, 42, 7);
		drawSelectUI(g, 42);
		if (curShopGoods != null) {
			// 按品质选择文字颜色
			switch (curShopGoods.property[CGoods.P_QUALITY]) {
			case 0:
				g.setColor(62203);
				break;
			case 1:
				g.setColor(3248705);
				color = 3248705;
				break;
			case 2:
				g.setColor(3057625);
				color = 3057625;
				break;
			case 3:
				g.setColor(16696880);
				color = 16696880;
				break;
			default:
				break;
			}
			if (curShopGoods.property[CGoods.P_UPGRADE] == 1) {
				g.setColor(8604854);
				color = 8604854;
			}
			UIUtil.drawIconInBlock(g, 42, 8, curShopGoods.getIconID());
			UIdata.drawTxt(g, curShopGoods.getName(), 42, 9, 20, color, 0, 0);
			UIdata.drawTxt(g, curShopGoods.getIntro(), 42, 10, 20, color, 0, 0);
			UIdata.drawTxt(g,
					shop_type == SHOP_BUY ? String.valueOf(getCurGoodsPrice(curShopGoods) * buyCount)
							: String.valueOf(getCurGoodsPrice(curShopGoods) / 10 * buyCount), 42, 11, 17,
					color, 0, 0);
			UIdata.drawTxt(g, String.valueOf(buyCount), 42, 12, 17, color, 0, 0);
		}
	}

	/**
	 * Recomputes shopPageCount on every frame by rounding up; for example, 13 entries make 3
	 * pages. When buying, icons come straight from the Data tables. When selling or saving, they
	 * come from the hero's objects, with a mark on worn ones and the count on goods. In other
	 * modes the icon ID is -1.
	 */
	private static void drawForm_shop_list(Graphics g) {
		UIdata.drawSLAni(g, 43, shop_type + 18);
		if (UI_System.shop_type_index != -1) {
			UIdata.drawSLAni(g, 43, UI_System.shop_type_index + 4);
			if (curShopGoods != null) {
				UIdata.drawSLAni(g, 43, shop_goods_index % BOX_PER_SHOP_PAGE + 10);
			}
			int pageCount;
			if (shopItemIds[UI_System.shop_type_index].length % BOX_PER_SHOP_PAGE == 0) {
				pageCount = shopItemIds[UI_System.shop_type_index].length / BOX_PER_SHOP_PAGE;
			} else {
				pageCount = shopItemIds[UI_System.shop_type_index].length / BOX_PER_SHOP_PAGE + 1;
			}
			shopPageCount = pageCount;
			if (pageCount > 0) {
				UIdata.drawTxt(g, new StringBuilder(String.valueOf(pageIndex + 1)).append("/").append(shopPageCount).toString(), 43,
						38, 17, 16764023, 0, 0);
			}
			drawSelectUI(g, 43);
			for (int i = pageIndex * BOX_PER_SHOP_PAGE; i < shopItemIds[UI_System.shop_type_index].length && i < (pageIndex + 1) * BOX_PER_SHOP_PAGE; i++) {
				short iconID;
				CGoods goods;
				if (shop_type == SHOP_BUY) {
					iconID = UI_System.shop_type_index == SHOPLIST__Goods ? Data.GOODS_INFO[shopItemIds[UI_System.shop_type_index][i]][Data.G_ICON]
							: Data.EQUIP_INFO[shopItemIds[UI_System.shop_type_index][i]][Data.E_ICON];
					goods = null;
				} else if (shop_type != SHOP_SELL && shop_type != SHOP_SAVE) {
					goods = null;
					iconID = -1;
				} else {
					goods = (CGoods) (UI_System.shop_type_index == SHOPLIST__Goods
							? CGame.heros[0].hsItemList.get("" + shopItemIds[UI_System.shop_type_index][i])
							: CGame.heros[0].hsEquipList.get("" + shopItemIds[UI_System.shop_type_index][i]));
					iconID = -1;
				}
				if (goods != null) {
					int blockID = i % BOX_PER_SHOP_PAGE + 20;
					UIUtil.drawIconInBlock(g, 43, blockID, goods.getIconID());
					// 已装备的物品加标记
					if (goods.property[CGoods.P_WORN] == 1) {
						short[] block = UIdata.getBlock(43, blockID);
						g.drawImage(CGame.equipFlagImage, block[0] + block[2] - UIdata.UI_offset_X, block[1] + block[3] - UIdata.UI_offset_Y + 3, 40);
					}
					if (UI_System.shop_type_index == SHOPLIST__Goods) {
						UntilNum.drawStringNumInBlockWithPianyi(g,
								String.valueOf(goods.property[CGoods.P_COUNT]), 43, blockID, 34, 35, 0);
					}
				} else {
					UIUtil.drawIconInBlock(g, 43, i % BOX_PER_SHOP_PAGE + 20, iconID);
				}
			}
			for (int i = 0; i < shopGood.length; i++) {
				if (shopGood[i] != null) {
					UIdata.drawTxt(g, shopGood[i].getName(), 43, i % BOX_PER_SHOP_PAGE + 26, 20, 16764023, 0, 0);
					if (shop_type == SHOP_BUY) {
						UIdata.drawTxt(g, "" + getCurGoodsPrice(shopGood[i]), 43, i % BOX_PER_SHOP_PAGE + 32, 20,
								16764023, 0, 0);
					} else {
						UIdata.drawTxt(g, "" + getCurGoodsPrice(shopGood[i]) / 10, 43, i % BOX_PER_SHOP_PAGE + 32, 20,
								16764023, 0, 0);
					}
				}
			}
		}
		if (isShowTip) {
			UIUtil.promptString(g, tip);
		}
	}

	/**
	 * The achievement number is row + page * 5; for example, row 3 on page 2 is achievement 13.
	 */
	private static void drawForm_chengjiu_detail(Graphics g) {
		if (curAchievenmentIndex != -1) {
			short[] offsetBlock = UIdata.getOffsetBlock(26, 3);
			UITools.drawAutoHScrolStr(g,
					AchievementRecord.getAchievementDesc((byte) (curAchievenmentIndex + curAchievementPageIndex * MAXACHIEVEMENTLINE)),
					offsetBlock, 17, 982766);
			short[] offsetBlock1 = UIdata.getOffsetBlock(26, 4);
			UITools.drawAutoHScrolStr(g,
					AchievementRecord.getAchievementResult((byte) (curAchievenmentIndex + curAchievementPageIndex * MAXACHIEVEMENTLINE)),
					offsetBlock1, 17, 982766);
			if (AchievementRecord.hasFinshAchievement((byte) (curAchievenmentIndex + curAchievementPageIndex * MAXACHIEVEMENTLINE))) {
				UIdata.drawSLAni(g, 26, 5);
			}
		}
	}

	/**
	 * MAXACHIEVENTPAGE is set to 7 on every draw, and handleChengjiuTouch reads it as the page
	 * limit. Rows show achievements page * 5 to page * 5 + 4, stopping at
	 * AchievementRecord.MAX_ACHIEVEMENT, with finished ones in another colour.
	 */
	private static void drawForm_chengjiu_list(Graphics g) {
		drawSelectUI(g, 18);
		MAXACHIEVENTPAGE = 7;
		if (curAchievenmentIndex != -1) {
			UIdata.drawSLAni(g, 25, curAchievenmentIndex + 3);
		}
		if (MAXACHIEVENTPAGE > 0) {
			UIdata.drawTxt(g,
					new StringBuilder(String.valueOf(curAchievementPageIndex + 1)).append("/").append(MAXACHIEVENTPAGE)
							.toString(), 25, 15, 17, 16764023, 0, 0);
		}
		drawSelectUI(g, 25);
		for (int i = curAchievementPageIndex * MAXACHIEVEMENTLINE; i < curAchievementPageIndex * MAXACHIEVEMENTLINE
				+ MAXACHIEVEMENTLINE && i < AchievementRecord.MAX_ACHIEVEMENT; i++) {
			UIdata.getBlock(25, i % MAXACHIEVEMENTLINE + 10);
			if (AchievementRecord.hasFinshAchievement((byte) i)) {
				short[] offsetBlock = UIdata.getOffsetBlock(25, i % MAXACHIEVEMENTLINE + 10);
				UIdata.drawSLAni(g, 25, i % MAXACHIEVEMENTLINE + 10);
				UITools.drawAutoHScrolStr(g, AchievementRecord.getAchievementName((byte) i), offsetBlock, 17,
						16711680);
			} else {
				short[] offsetBlock = UIdata.getOffsetBlock(25, i % MAXACHIEVEMENTLINE + 10);
				UITools.drawAutoHScrolStr(g, AchievementRecord.getAchievementName((byte) i), offsetBlock, 17,
						65535);
			}
		}
	}

	private static void drawForm_skill_list(Graphics g) {
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.heros[0].property[XHero.PRO_SKILL_POINT]), 24, 16, true, 8);
		// A learned skill gets the level marker animation (block level + 16) drawn inside the grid
		// cell of its current level, cell level + 3 + skill * 3 - 1. For example, skill 1 at level
		// 2 puts marker 18 in cell 7.
		for (int i = 0; i < SKILL_NUM; i++) {
			if (CGame.curHero.skills[i].getLevel() > 0) {
				UIdata.drawSLAniInBlock(g, 24, CGame.curHero.skills[i].getLevel() + 17 - 1, 24,
						CGame.curHero.skills[i].getLevel() + 3 + i * MAXSKILLLEVEL - 1);
			}
		}
		if (curSkillType != -1) {
			UIdata.drawSLAni(g, 24, curSkillLevel + 3 + curSkillType * MAXSKILLLEVEL);
			UIdata.drawTxt(g,
					new StringBuilder(String.valueOf(CGame.curHero.skills[curSkillType].getName()))
							.append(CGame.curHero.skills[curSkillType].getInfoWithLev(curSkillLevel)).toString(), 23, 6, 20, 62203, -1, 0);
		}
		if (showLearningSkill) {
			drawFrame(g, 37);
			UIdata.drawTxt(g,
					new StringBuilder(String.valueOf(CGame.curHero.skills[curSkillType].getName()))
							.append(CGame.curHero.skills[curSkillType].getSkillLevel()).append(",")
							.append(CGame.curHero.skills[curSkillType].getUpdatePoint(curSkillLevel)).toString(), 37, 5, 20, 62203, -1, 0);
			drawSelectUI(g, 37);
		}
	}

	/**
	 * The preview plays action level + 21 + skill * 3 for the selected cell, for example 28 for
	 * skill 2, level 1, or the idle action 0 when nothing is selected.
	 */
	private static void drawForm_skill_hero(Graphics g) {
		short[] offsetBlock = UIdata.getOffsetBlock(23, 5);
		if (curSkillType != -1) {
			Animation animation = CGame.curHero.getAnimation();
			int actionID = curSkillLevel + 21 + curSkillType * MAXSKILLLEVEL;
			animation.drawFrame(g, actionID, UIasc[0], offsetBlock[0] + 50, offsetBlock[1] + offsetBlock[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) actionID, UIasc);
		} else {
			Animation animation = CGame.curHero.getAnimation();
			animation.drawFrame(g, 0, UIasc[0], offsetBlock[0] + 50, offsetBlock[1] + offsetBlock[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) 0, UIasc);
		}
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.curHero.property[XHero.PRO_LEVEL]), 23, 3, true, 2);
	}

	/**
	 * Unbought entries are drawn with the icon ID one lower than their own. When an entry is
	 * selected, its stats follow its detail type, and its experience bar is clipped to percent =
	 * P_UPGRADE_EXP * 100 / affectProperty[11] of the bar's width. For example, 30 of 120 is 25
	 * percent, 50 pixels of a 200-pixel bar.
	 */
	private static void drawForm_zhuangbei_list(Graphics g) {
		UIdata.drawSLAni(g, 22, 16);
		UIdata.drawSLAni(g, 22, 17);
		for (int i = 0; i < zhuangbeiGood.length; i++) {
			int iconID = zhuangbeiGood[i].getIconID();
			if (!GameData.hasBuyRMBEquip[i]) {
				iconID--;
			}
			UIUtil.drawIconInBlock(g, 22, i % 10 + 29, iconID);
		}
		if (curZhuangbeiIndex != -1) {
			UIdata.drawSLAni(g, 22, curZhuangbeiIndex + 5);
			int iconID = zhuangbeiGood[curZhuangbeiIndex].getIconID();
			UIUtil.drawIconInBlock(g, 22, 24, !GameData.hasBuyRMBEquip[curZhuangbeiIndex] ? iconID - 1 : iconID);
			CGoods goods = zhuangbeiGood[curZhuangbeiIndex];
			switch (goods.getDetailType()) {
			case 0:
				UIdata.drawSLAni(g, 22, 40);
				UIdata.drawSLAni(g, 22, 41);
				UIdata.drawSLAni(g, 22, 42);
				UIdata.drawTxt(g, goods.getName(), 22, 20, 17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_ATTACK)), 22, 21,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_CRIT)), 22, 22,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, goods.getGoodAddInfo(), 22, 23, 17, 16764023, 0, 0);
				UIdata.drawTxt(g, goods.getGoodsLevel(), 22, 26, 17, 16764023, 0, 0);
				break;
			case 1:
				UIdata.drawSLAni(g, 22, 43);
				UIdata.drawSLAni(g, 22, 44);
				UIdata.drawSLAni(g, 22, 45);
				UIdata.drawTxt(g, goods.getName(), 22, 20, 17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_DEFENCE)), 22, 21,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_DODGE)), 22, 22,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, String.valueOf(goods.getGoodsPro(Data.E_HP)), 22, 23,
						17, 16764023, 0, 0);
				UIdata.drawTxt(g, goods.getGoodsLevel(), 22, 26, 17, 16764023, 0, 0);
				break;
			default:
				break;
			}
			UIdata.drawTxt(g, zhuangbeiGood[curZhuangbeiIndex].getEXP(), 22, 27, 17, 16764023, 0, 0);
			short[] offsetBlock = UIdata.getOffsetBlock(22, 28);
			if (zhuangbeiGood[curZhuangbeiIndex].affectProperty[11] != 0) {
				// 经验进度条
				int percent = zhuangbeiGood[curZhuangbeiIndex].property[CGoods.P_UPGRADE_EXP] * 100
						/ zhuangbeiGood[curZhuangbeiIndex].affectProperty[11];
				g.setClip(offsetBlock[0], offsetBlock[1], percent * img_loading.getWidth() / 100,
						img_loading.getHeight());
				g.drawImage(img_loading, offsetBlock[0], offsetBlock[1], 0);
				g.setClip(0, 0, CGame.SCREEN_WIDTH, CGame.SCREEN_HEIGHT);
				// Hovering the upgrade button calls updateEquip on every frame for bought
				// equipment; onlyTipOnce lets only one result tip through.
				if (isPoint && UIUtil.isPointerInBlock(22, 15, pointX, pointY)) {
					if (GameData.hasBuyRMBEquip[curZhuangbeiIndex]) {
						UIdata.drawSLAni(g, 22, 15);
						int updateEquip = zhuangbeiGood[curZhuangbeiIndex].updateEquip();
						if (updateEquip != -1 && !onlyTipOnce) {
							onlyTipOnce = true;
							CGame.addTips(CGoods.updateInfo[updateEquip]);
						}
					} else if (!onlyTipOnce) {
						onlyTipOnce = true;
						CGame.addTips(CGoods.updateInfo[3]);
					}
				}
			}
		}
	}

	/**
	 * Block 3 of form 17 closes the open screen. Blocks 2 to 5 of form 18 switch to the screen of
	 * tab i, state i + 8, through setNextState; the tab already open is ignored.
	 */
	public static void pointLogic_UI(int pX, int pY) {
		if (UIUtil.isPointerInBlock(17, 3, pX, pY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			UIwaitTime = MAXUIwaitTime;
			exitUIForm(curUIState);
		} else {
			for (int i = 0; i < 4; i++) {
				if (UIUtil.isPointerInBlock(18, i + 2, pX, pY) && i != stateUIIndex) {
					stateUIIndex = i;
					isGoodsTipsChangeOut = true;
					isGoodsTipsChangeIn = false;
					setNextState(i + 8);
				}
			}
		}
	}

	/**
	 * Draws the equipped icons, the hero preview, the stats and the level. For a selected entry
	 * that is not at its highest level, it also shows the next-level stats for its detail type.
	 * Hover highlights cover blocks 1 to length - 9 of form 21.
	 */
	private static void drawForm_zhuangbei_hero(Graphics g) {
		drawMoney(g, 22, 18);
		drawMoJin(g, 22, 19);
		UIUtil.drawWeaponIcon(g, 21, 11, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY, 0));
		UIUtil.drawWeaponIcon(g, 21, 12, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 1, 0));
		UIUtil.drawWeaponIcon(g, 21, 14, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 2, 0));
		UIUtil.drawWeaponIcon(g, 21, 13, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 4, 0));
		short[] offsetBlock = UIdata.getOffsetBlock(21, 9);
		Animation animation = CGame.curHero.getAnimation();
		animation.drawFrame(g, 0, UIasc[0], offsetBlock[0] + 50, offsetBlock[1] + offsetBlock[3] - 15, false, CGame.curHero.suitInfo, false);
		CGame.curHero.getAnimation().updateActionSquenceController((short) 0, UIasc);
		for (int i = 0; i < show_heroState_index.length; i++) {
			UntilNum.drawStringNumInBlockWithDeviation(g,
					String.valueOf(CGame.curHero.property[show_heroState_index[i]]), 19,
					i + 7, true, 2);
		}
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.curHero.property[XHero.PRO_LEVEL]), 19, 14, true, 2);
		if (isPoint) {
			for (int i = 1; i < UIdata.m_formData[21].length - 8; i++) {
				if (UIUtil.isPointerInBlock(21, i, pointX, pointY)) {
					UIdata.drawSLAni(g, 21, i);
				}
			}
		}
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.curHero.property[XHero.PRO_LEVEL]), 21, 7, true, 2);
		if (curZhuangbeiIndex != -1) {
			UIdata.drawSLAni(g, 21, 15);
			CGoods goods = zhuangbeiGood[curZhuangbeiIndex];
			if (!zhuangbeiGood[curZhuangbeiIndex].isMAXLev()) {
				switch (zhuangbeiGood[curZhuangbeiIndex].getDetailType()) {
				case 0:
					UIdata.drawSLAni(g, 21, 16);
					UIdata.drawSLAni(g, 21, 17);
					UIdata.drawSLAni(g, 21, 18);
					UIdata.drawTxt(g, String.valueOf(goods.getGoodsNextPro(Data.E_ATTACK)),
							21, 21, 17, 16764023, 0, 0);
					UIdata.drawTxt(g, String.valueOf(goods.getGoodsNextPro(Data.E_CRIT)),
							21, 22, 17, 16764023, 0, 0);
					UIdata.drawTxt(g, goods.getGoodAddInfo(), 21, 23, 17, 16764023, 0, 0);
					break;
				case 1:
					UIdata.drawSLAni(g, 21, 19);
					UIdata.drawSLAni(g, 21, 20);
					UIdata.drawSLAni(g, 21, 24);
					UIdata.drawTxt(g, String.valueOf(goods.getGoodsNextPro(Data.E_DEFENCE)),
							21, 21, 17, 16764023, 0, 0);
					UIdata.drawTxt(g, String.valueOf(goods.getGoodsNextPro(Data.E_DODGE)),
							21, 22, 17, 16764023, 0, 0);
					UIdata.drawTxt(g, String.valueOf(goods.getGoodsNextPro(Data.E_HP)),
							21, 23, 17, 16764023, 0, 0);
					break;
				default:
					break;
				}
			}
		}
	}

	private static void drawForm_shuxing_bag(Graphics g) {
		UIdata.drawSLAni(g, 20, 25);
		UIdata.drawSLAni(g, 20, 26);
		drawMoney(g, 20, 28);
		drawMoJin(g, 20, 29);
		UIdata.drawSLAni(g, 20, goods_type_index + 3);
		// The page count rounds up but is never below 1, so an empty category shows 1/1.
		int length = showGoods_goodsUI[goods_type_index].length;
		int pageCount;
		if (length % BOX_PER_GOODS_PAGE == 0) {
			pageCount = length / BOX_PER_GOODS_PAGE;
		} else {
			pageCount = length / BOX_PER_GOODS_PAGE + 1;
		}
		shopPageCount = pageCount;
		if (pageCount == 0) {
			shopPageCount = 1;
		}
		if (shopPageCount > 0) {
			UIdata.drawTxt(g, new StringBuilder(String.valueOf(pageIndex + 1)).append("/").append(shopPageCount).toString(), 20, 27,
					17, 16764023, 0, 0);
		}
		// Items draw their icons and counts in blocks 30 to 44; equipment draws its icons in
		// blocks 8 to 22, with a mark on worn pieces. The selection highlight for both uses block
		// good_equip_index + 8.
		if (goods_type_index == BOX_GOODS_TYPE_ITEM) {
			if (good_equip_index != -1) {
				UIdata.drawSLAni(g, 20, good_equip_index + 8);
			}
			for (int i = pageIndex * BOX_PER_GOODS_PAGE; i < showGoods_goodsUI[goods_type_index].length && i < (pageIndex + 1) * BOX_PER_GOODS_PAGE; i++) {
				CGoods goods = (CGoods) CGame.heros[0].hsItemList.get("" + showGoods_goodsUI[goods_type_index][i]);
				int blockID = i % BOX_PER_GOODS_PAGE + 30;
				UIUtil.drawIconInBlock(g, 20, blockID, goods.getIconID());
				UntilNum.drawStringNumInBlock(g, String.valueOf(goods.property[CGoods.P_COUNT]),
						20, blockID, 0);
				if (goods_weapon_index == i) {
					curGoods = goods;
					if (goodsThirdState != 2 && goodsThirdState != 1) {
						UIdata.drawTxt(g, goods.getIntro(), 20, 20, 20, 62203, -1, 0);
					}
				}
				if (goods_weapon_index != -1) {
					UIdata.drawSLAni(g, 20, goods_weapon_index + 20);
				}
			}
		} else {
			for (int i = pageIndex * BOX_PER_GOODS_PAGE; i < showGoods_goodsUI[goods_type_index].length && i < (pageIndex + 1) * BOX_PER_GOODS_PAGE; i++) {
				CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get("" + showGoods_goodsUI[goods_type_index][i]);
				if (goods.property[CGoods.P_QUALITY] != 0 || goods.property[CGoods.P_UPGRADE] == 1) {
					UIdata.getBlock(20, i % BOX_PER_GOODS_PAGE + 8);
				}
				UIUtil.drawIconInBlock(g, 20, i % BOX_PER_GOODS_PAGE + 8, goods.getIconID());
				// 已装备的物品加标记
				if (goods.property[CGoods.P_WORN] == 1) {
					short[] block = UIdata.getBlock(20, i % BOX_PER_GOODS_PAGE + 8);
					g.drawImage(CGame.equipFlagImage, block[0] + block[2] - UIdata.UI_offset_X + 1, block[1] + block[3] - UIdata.UI_offset_Y + 3, 40);
				}
			}
			if (good_equip_index != -1) {
				UIdata.drawSLAni(g, 20, good_equip_index + 8);
			}
		}
		drawSelectUI(g, 20);
		drawForm_shuxing_C_GoodsTips(g);
	}

	/**
	 * Draws the four equipped icons, the hero preview, the six stats from show_heroState_index and
	 * the level, then the hover highlights for forms 18 and 19.
	 */
	private static void drawForm_shuxing_hero(Graphics g) {
		UIUtil.drawWeaponIcon(g, 19, 3, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY, 0));
		UIUtil.drawWeaponIcon(g, 19, 4, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 1, 0));
		UIUtil.drawWeaponIcon(g, 19, 5, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 4, 0));
		UIUtil.drawWeaponIcon(g, 19, 6, CGame.heros[0].getEquipPartKey(XHero.PRO_EQUIP_KEY + 2, 0));
		short[] offsetBlock = UIdata.getOffsetBlock(19, 13);
		Animation animation = CGame.curHero.getAnimation();
		animation.drawFrame(g, 0, UIasc[0], offsetBlock[0] + 50, offsetBlock[1] + offsetBlock[3] - 15, false, CGame.curHero.suitInfo, false);
		CGame.curHero.getAnimation().updateActionSquenceController((short) 0, UIasc);
		for (int i = 0; i < show_heroState_index.length; i++) {
			UntilNum.drawStringNumInBlockWithDeviation(g,
					String.valueOf(CGame.curHero.property[show_heroState_index[i]]), 19,
					i + 7, true, 8);
		}
		UntilNum.drawStringNumInBlockWithDeviation(g,
				String.valueOf(CGame.curHero.property[XHero.PRO_LEVEL]), 19, 14, true, 2);
		drawSelectUI(g, 18);
		drawSelectUI(g, 19);
	}

	public static void setCityID(int battelCityID) {
		UI_System.battelCityID = battelCityID;
	}

	public static void setLevelDif(int batteldif) {
		UI_System.batteldif = batteldif;
	}

	public static void setLevelID(int battelLevelID) {
		UI_System.battelLevelID = battelLevelID;
	}

	/**
	 * Only requests the change; drawUIForm then runs the slide-out of curUIState and the slide-in
	 * of the new state on the following frames.
	 */
	public static void setNextState(int nextUIState) {
		isChangeState = true;
		UI_System.nextUIState = nextUIState;
		SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
	}

	/**
	 * UILogicTime is read before it is increased, so after it is reset to 0 the first call returns
	 * false and the second returns true. Callers put this call last in an && chain, so it only
	 * counts frames on which the earlier panels have already arrived.
	 */
	public static boolean isPauseOver() {
		return UILogicTime++ >= MAXCHANGETIME - 4;
	}

	/**
	 * Same counting as isPauseOver(), with the threshold passed in: the call that finds
	 * UILogicTime equal to time is the first to return true.
	 */
	public static boolean isPauseOver(int time) {
		return UILogicTime++ >= time;
	}

	/**
	 * Also saves the hero's current baseInfo[8] and [9] as preHeroX and preHeroY, the place the
	 * death prompt reloads to.
	 */
	public static void setRealCityID(int realCityID) {
		UI_System.realCityID = realCityID;
		CGame.preHeroX = CGame.curHero.baseInfo[8];
		CGame.preHeroY = CGame.curHero.baseInfo[9];
	}

	/**
	 * Switches screens at once: the old one is torn down and the new one set up, with no change
	 * flags, so nothing slides.
	 */
	public static void setUIResoureChange(int curUIState) {
		exitUIForm(preUIState = UI_System.curUIState);
		UI_System.curUIState = curUIState;
		initUIForm(curUIState);
	}

	/**
	 * Opens a screen from the game. The old state is saved in preUIState and torn down, the new
	 * one is set up, and the header and tab forms go to their start positions. Marking the
	 * slide-out as done sends drawUIForm straight into the slide-in for the same state. State 98
	 * skips the change and is drawn at rest at once.
	 */
	public static void setUIState(int curUIState) {
		SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
		exitUIForm(preUIState = UI_System.curUIState);
		UI_System.curUIState = curUIState;
		initUIForm(curUIState);
		UITools.initUIPos(17, 3);
		UITools.initUIPos(18, 3);
		isChangeState = true;
		hasChangedOutOver = true;
		if (curUIState == 98) {
			isChangeState = false;
			UIwaitTime = 0;
		}
		nextUIState = curUIState;
	}

	/** 已装备的排在前面，其余倒序排在后面 */
	public static int[] sortEquip(int[] keys) {
		int[] sorted = new int[keys.length];
		int tail = sorted.length - 1;
		int head = 0;
		for (int i = 0; i < sorted.length; i++) {
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get("" + keys[i]);
			if (goods != null && goods.property[CGoods.P_WORN] == 1) {
				sorted[head] = keys[i];
				head++;
			} else {
				sorted[tail] = keys[i];
				tail--;
			}
		}
		return sorted;
	}

	public static void updateForm_System() {
	}

	public static void updateForm_attribute() {
	}
}
