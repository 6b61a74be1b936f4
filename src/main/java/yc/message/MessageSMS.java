/*
 * Runs in-game SMS purchases from parallel tables indexed as [shop category][item index], holding
 * names, tips, billing codes, success texts, repeat flags, purchase state and prices. sendMessage
 * checks whether an item may be bought, remembers the category and index in SMS_TYPE and
 * SHOP_INDEX, and starts Billing. checkReslut is then polled; once Billing reports success it
 * applies the reward through doSMSReslut and saves records. checkReslut relies on the indices
 * stored by the last accepted sendMessage, so the two must be called in that order.
 */
package yc.message;

import com.yc.framework.core.YiCaiGameActivity;

import yc.game.AchievementRecord;
import yc.game.CGame;
import yc.game.CGoods;
import yc.game.Key;
import yc.game.Record;
import yc.game.UI_System;
import yc.game.XHero;
import yc.soundmanager.SoundManage;

public class MessageSMS {
	
	public static final int TYPE_WEAPON1 = 0;
	public static final int TYPE_WEAPON2 = 1;
	public static final int TYPE_WEAPON3 = 2;
	public static final int TYPE_WEAPON4 = 3;
	public static final int TYPE_WEAPON5 = 4;
	
	/**
	 * Armour indices reuse the weapon values 0 to 4, so an index only has meaning together with
	 * its category row.
	 */
	public static final int TYPE_LORICAE1 = 0;
	public static final int TYPE_LORICAE2 = 1;
	public static final int TYPE_LORICAE3 = 2;
	public static final int TYPE_LORICAE4 = 3;
	public static final int TYPE_LORICAE5 = 4;
	
	/**
	 * Item indices within the function row (category 2), which holds eight entries in every table.
	 */
	public static final int TYPE_XUANTIE = 0;
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_LEVELUP = 2;
	public static final int TYPE_MOHUA = 3;
	public static final int TYPE_RESUME = 4;
	public static final int TYPE_FUHUO = 5;
	public static final int TYPE_BUYITEM = 6;
	public static final int TYPE_BUYGAME = 7;
	
	
	/**
	 * Category values used as the first index of every two-dimensional table in this class.
	 */
	public static final int shangchengType_weapon =0;
	public static final int shangchengType_loricae =1;
	public static final int shangchengType_function = 2;
	
	public static int allConsume = 0;
	
	public static int shangchengType = 0;
	
	public static final String[][] STR_SMSTIPShow =
		{
		{		
		"天龙破城枪。攻击100，暴击10，特效眩晕。",
		"霹雳锐锋枪。攻击120，暴击12。",
		"龙胆风牙枪。攻击150，暴击15。",
		"幽冥玄火枪。攻击180，暴击20，特效眩晕。",
		"霸王烈焰枪。攻击210，暴击25，特效燃烧。",
		},
		{
		"腾龙甲。防御30，生命加成150。。",
		"雷霆甲。防御40，回避10，生命加成150。",
		"刑天甲。防御50，回避15，生命加成200。",
		"玄火甲。防御50，生命加成300。",
		"七海蛟龙甲。防御50，回避20，生命加成450。",
		},
		{"立即获得500枚玄铁晶石。",
		"立即获得5000金币。",
		"立即连升5级。",
		"魔神降临。魔化值的消耗速度减半，恢复速度加倍。",
		"活力恢复，生命和怒气的恢复速度翻倍。",
		"立即复活项羽，仅需2元","立即获得20瓶天仙玉露（生命+500）。",
		"恭喜您成功通关游戏试玩关卡，只需6元购买正版，开启魔王变身，经历垓下之战等著名战役，体验一代霸王项羽传奇一生，我们将会赠送您500金钱以感谢您的支持，您的支持将是我们最大的动力。",
		}};
	/**
	 * Every table read by sendMessage or doSMSReslut must keep rows of 5, 5 and 8 entries in this
	 * order; a shorter row makes a lookup with a valid index throw ArrayIndexOutOfBoundsException.
	 */
	public static final String[][] STR_SMSTIP = {
		{		
			"购买天龙破城枪，点击确定将会发送一条2元短信，不含通信费。",
			"购买霹雳锐锋枪，点击确定将会发送一条5元短信，不含通信费。",
			"购买龙胆风牙枪，点击确定将会发送一条10元短信，不含通信费。",
			"购买幽冥玄火枪，点击确定将会发送一条15元短信，不含通信费。",
			"购买霸王烈焰枪，点击确定将会发送一条20元短信，不含通信费。",
		},
		{	"购买腾龙甲，点击确定将会发送一条2元短信，不含通信费。",
			"购买雷霆甲，点击确定将会发送一条5元短信，不含通信费。",
			"购买刑天甲，点击确定将会发送一条10元短信，不含通信费。",
			"购买玄火甲，点击确定将会发送一条15元短信，不含通信费。",
			"购买七海蛟龙甲，点击确定将会发送一条20元短信，不含通信费。",
		},
		{	"立即获得500枚玄铁晶石，点击确定将会发送一条5元短信，不含通信费。",
			"立即获得5000金币，点击确定将会发送一条5元短信，不含通信费。",
			"立即连升5级，点击确定将会发送一条5元短信，不含通信费。",
			"魔神降临，点击确定将会发送一条10元短信，不含通信费。",
			"活力恢复，点击确定将会发送一条10元短信，不含通信费。",
			"立即复活项羽，点击确定将会发送一条2元短信，不含通信费。",
			"立即获得20瓶天仙玉露（生命+500），点击确定将会发送一条5元短信，不含通信费。",
				"恭喜您成功通关游戏试玩关卡，只需6元购买正版，开启魔王变身，经历垓下之战等著名战役，体验一代霸王项羽传奇一生，我们将会赠送您500金钱以感谢您的支持，您的支持将是我们最大的动力。",
		},
	};
	
	public static final String[][] STR_SMSNAME = {
		{"天龙破城枪","霹雳锐锋枪","龙胆风牙枪","幽冥玄火枪","霸王烈焰枪",},
		{"腾龙甲","雷霆甲","刑天甲","玄火甲","七海蛟龙甲",},
		{"玄铁晶石","富甲天下","连升5级","魔神降世","活力恢复","复活","药水","硬卡"},	
	};
	
	
	
	
	/**
	 * Per-item billing code passed unchanged to Billing.sendMessage as codePay.
	 */
	public static final String[][] jifeima = {
		{
		"0211C0923011022219170111022219102301MC090000000000000000000000000000",
		"0511C0923011022219170111022219102401MC090000000000000000000000000000",
		"1011C0923011022219170111022219102601MC090000000000000000000000000000",
		"1511C0923011022219170111022219102701MC090000000000000000000000000000",
		"2011C0923011022219170111022219102801MC090000000000000000000000000000",
		},
		{		
		"0211C0923011022219170111022219102501MC090000000000000000000000000000",
		"0511C0923011022219170111022219102901MC090000000000000000000000000000",
		"1011C0923011022219170111022219103001MC090000000000000000000000000000",
		"1511C0923011022219170111022219103101MC090000000000000000000000000000",
		"2011C0923011022219170111022219103201MC090000000000000000000000000000",
		},
		{		
		"0511C0923011022219170111022219103301MC090000000000000000000000000000",
		"0511C0923011022219170111022219103401MC090000000000000000000000000000",
		"0511C0923011022219170111022219103501MC090000000000000000000000000000",
		"1011C0923011022219170111022219103601MC090000000000000000000000000000",
		"1011C0923011022219170111022219103701MC090000000000000000000000000000",
		"0211C0923011022219170111022219103801MC090000000000000000000000000000",
        "0511C0923011022219170111022219103901MC090000000000000000000000000000",        
		"0611C0923011022219170111022219102201MC090000000000000000000000000000",
		},
	};
	public static final String[][] STR_SUCCESS = {
		{
			"天龙破城枪购买成功",
			"霹雳锐锋枪购买成功",
			"龙胆风牙枪购买成功",
			"幽冥玄火枪购买成功",
			"霸王烈焰枪购买成功",
		},
		{
			"腾龙甲购买成功",
			"雷霆甲购买成功",
			"刑天甲购买成功",
			"玄火甲购买成功",
			"七海蛟龙甲购买成功",
		},
		{	"购买玄铁成功",
			"购买金钱成功",
			"恭喜购买成功，人物等级已经提升5级",
			"魔化消耗减半,恢复加倍",
			"快速回复",
			"复活成功",
			"购买药水成功",
			"恭喜购买成功，继续畅游精彩冒险之旅"
			
		},
	};
	
	/**
	 * Pending purchase indices; they stay -1 until sendMessage passes its max-level check, and
	 * checkReslut uses them as table indices.
	 */
	public static int SMS_TYPE = -1;
	public static int SHOP_INDEX = -1;
	
	/**
	 * True marks items that can be bought repeatedly. False marks one-time items, which are locked
	 * through hasBuy after a successful charge.
	 */
	public static final boolean[][] canBuyAgain = 
		{
		{
			false,false,false,false,false,
		},
		{
			false,false,false,false,false,
		},
		{
			true,true,true,false,false,true,true,false//玄铁 金钱 升级 魔化 恢复 复活 药水 发布版游戏（一次性）
		},
	};
	/**
	 * Mutable purchase state, set by doSMSReslut for one-time items; sendMessage refuses an item
	 * once its flag is true and its canBuyAgain entry is false.
	 */
	public static boolean[][] hasBuy = 
		{
		{//分别对应每种道具是否已经购买过
			false,false,false,false,false,
		},
		{
			false,false,false,false,false,
		},
		{
			
			false,false,false,false,false,false,false,false,//玄铁 金钱 升级 魔化 恢复 复活 药水 发布版游戏（一次性）
		},
	};
	/**
	 * Prices in whole yuan, matching the amounts quoted in STR_SMSTIP, such as 2 for the first
	 * weapon.
	 */
	public static final int[][] smsPrice = 
		{
			{
				2,5,10,15,20,
			},
			{
				2,5,10,15,20,
			},
			{
				5,5,5,10,10,2,5,6,
			},
		};
	
	/**
	 * Each entry is 100 times its smsPrice counterpart, for example 5 becomes 500 and 2 becomes
	 * 200.
	 */
	public final  static int[][] smsPPrice = 
		{
			{
				200,500,1000,1500,2000,
			},
			{
				200,500,1000,1500,2000,
			},
			{
				500,500,500,1000,1000,200,500,600,
			},
		};
	
	/**
	 * Becomes true only after a successful purchase of the one-time resume item, because
	 * doSMSReslut sets its hasBuy flag.
	 */
	public static boolean hasBuyResume(){
		return hasBuy[shangchengType_function][TYPE_RESUME];
	}
	// 是否已购买游戏
	public static boolean hasBuyGame(){
		return hasBuy[shangchengType_function][TYPE_BUYGAME];
	}
	
	/**
	 * Like hasBuyResume; TYPE_MOHUA is also one-time, so this flag stays true after the first
	 * successful purchase.
	 */
	public static boolean hasBuyMohua(){
		return hasBuy[shangchengType_function][TYPE_MOHUA];
	}
	
	public static void callBuyGame(){
	}
	
	/**
	 * Returns true when a charge is started. For example, type 2 with index 3 starts a charge the
	 * first time; after a successful charge hasBuy[2][3] is set, so a second call shows "已经购买" and
	 * returns false. A level-up request at max level returns before SMS_TYPE and SHOP_INDEX
	 * change, so earlier pending indices are kept.
	 */
	public static boolean sendMessage(int type,int shopIndex){
		boolean	requested = false;
		if((type == shangchengType_function)&&(shopIndex == TYPE_LEVELUP)&&(CGame.curHero.isMaxLevel())){
			CGame.addTips("等级已满");
			return requested;
		}
		SMS_TYPE =type;
		SHOP_INDEX =shopIndex;
		if(canBuyAgain[type].length>0){
			// Repeatable items are charged regardless of their hasBuy state.
			if(canBuyAgain[type][shopIndex]){
				Billing.sendMessage(STR_SMSNAME[type][shopIndex],jifeima[type][shopIndex],STR_SMSTIP[type][shopIndex],STR_SUCCESS[type][shopIndex],YiCaiGameActivity.hostActivity,canBuyAgain[type][shopIndex]);
				requested = true;
			}else if(((!canBuyAgain[type][shopIndex])&&(!hasBuy[type][shopIndex]))){
				Billing.sendMessage(STR_SMSNAME[type][shopIndex],jifeima[type][shopIndex],STR_SMSTIP[type][shopIndex],STR_SUCCESS[type][shopIndex],YiCaiGameActivity.hostActivity,canBuyAgain[type][shopIndex]);
				requested = true;
			}else{
				CGame.addTips("已经购买");
			}

		}else{
			requested = true;
		}
		return requested;
		
	}
	/**
	 * Only SUCCEED triggers a reward; FAIL or INITIAL leaves the state untouched. Resetting
	 * sms_value before applying the reward ensures a repeated poll applies one success only once.
	 */
	public static void checkReslut(){
		if(Billing.getResult() == Billing.SUCCEED){
			Billing.sms_value = Billing.INITIAL;
			doSMSReslut(SMS_TYPE,SHOP_INDEX);
		}
	}
	
	/**
	 * Weapons and armour take their equipment from UI_System.shangchengGood at the same indices.
	 * Function items add 500 mojin, 5000 money or five levels, revive, give 20 items, or unlock
	 * the full game. TYPE_MOHUA and TYPE_RESUME have no branch here, so their only effect is the
	 * hasBuy flag read by hasBuyMohua and hasBuyResume.
	 */
	public static void doSMSReslut(int type , int index){
		if(type == shangchengType_weapon){
			CGame.curHero.addAEquip(UI_System.shangchengGood[type][index], false, null);
		}
		if(type == shangchengType_loricae){
			CGame.curHero.addAEquip(UI_System.shangchengGood[type][index], false, null);
		}
		if(type == shangchengType_function){
			if(index == TYPE_XUANTIE){
				CGame.totalMojin += 500;
			}
			if(index == TYPE_MONEY){
				CGame.totalMoney += 5000;
			}
			if(index == TYPE_LEVELUP){
				CGame.curHero.LevelUp(5);
			}
			// Revive restores MP and HP to their maximums, then
			// returns the game to state 4.
			if(index == TYPE_FUHUO){
				// 复活：重置按键，清除状态标志并恢复属性
				Key.initKey();
				CGame.curHero.clearFlag(1<<14); 
				CGame.curHero.clearFlag(1<<13); 
				
				CGame.curHero.property[XHero.PRO_MP] = CGame.curHero.property[XHero.PRO_MAXMP];
				CGame.curHero.property[XHero.PRO_HP] = CGame.curHero.property[XHero.PRO_MAXHP];
				CGame.curHero.setState(XHero.STATE_REVIVE);
				CGame.setState((byte) 4);
				SoundManage.resumeMusic();
			}
			if(index == TYPE_BUYITEM){
				CGoods goods = CGoods.createGoods((short) 0,(short) 4,null);
				// The new goods are added with a count of 20.
				CGame.curHero.addItem(goods, 20, false);
				CGame.setState((byte) 4);
			}
			if(index == TYPE_BUYGAME){
				hasBuy[shangchengType_function][TYPE_BUYGAME] = true;
				CGame.totalMoney += 500;
				CGame.setState((byte) 4);
			}
		}
		// One-time items are locked here, so later sendMessage calls for them are refused.
		if(!canBuyAgain[type][index]){
			hasBuy[type][index] = true;
		}
		CGame.tipToShow= STR_SUCCESS[type][index];
		// A revive queues its success text through addTips; every other purchase sets isShowTip so
		// that tipToShow is displayed.
		if((index == TYPE_FUHUO)&&(type == shangchengType_function)){
			CGame.addTips(CGame.tipToShow);
		}else{
			CGame.isShowTip = true;
		}
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_EQUIP);
		 AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_MONEY);
		 // The SMS record is saved after every purchase, while the main record below is skipped
		 // only after a revive.
		 Record.saveToRMS("RMS_SJF_SMS",Record.RECORD_CUR_ID);
		if((index != TYPE_FUHUO)||(type != shangchengType_function)){
			Record.saveToRMS("RMS_SJL_ROL_HD2",Record.RECORD_CUR_ID );
		}
	}
	/**
	 * Delegates directly to Billing.doMoreGame, which opens a view intent through the host
	 * activity.
	 */
	public static void doMoregame(){
		Billing.doMoreGame();
	}
	
	
	
}
