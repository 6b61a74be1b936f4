/*
 * Tracks and awards one-time achievements. Each of the 35 IDs indexes both the
 * "name|description||reward" strings in ACHIEVEMENT_DESC and the flags in
 * GameData.ACHIEVEMENT_FINISHED. Game code calls updatePersonalRecord with a TYPE_ constant. That
 * branch reads shared static counters or game state, compares them with fixed thresholds, and
 * calls finishAchievement for each threshold met. finishAchievement sets the flag, grants the
 * reward, shows a tip, plays a sound and queues the ID for display.
 */
package yc.game;

import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class AchievementRecord {
	/*
	 * 勇猛无匹 -- 在战斗中暴击次数达到100次	: 经验：100  金钱：100  
	 * 嗜血魔兽 -- 在战斗中暴击次数达到300次	：经验：100	金钱：100
	 * 旅行者    -- 开启所有关卡地图			：经验：100  金钱：100  
	 * 美人如玉 -- 完成大关卡：“宿命相逢”获得	：经验：100	金钱：100
	 * 初显锋芒 -- 完成大关卡：“吴中起事”获得	：经验：100	金钱：100  
	 * 破釜沉舟 -- 完成大关卡：“巨鹿之战”获得	：经验：100	金钱：100  
	 * 势不可挡 -- 完成大关卡：“关中之战”获得	：经验：100	金钱：100  
	 * 雷厉风行 -- 完成大关卡：“大破彭越”获得	：经验：100	金钱：100  
	 * 暗度陈仓 -- 完成大关卡：“韩地灭信”获得	：经验：100	金钱：100  
	 * 霸王在临 -- 完成大关卡：“垓下会战”获得	：经验：100	金钱：100  
	 * 万物归墟 -- 完成全部关卡获得				：经验：100	金钱：100  
	 * 略有富余 -- 金币数量达到1000				：经验：100  金钱：100
	 * 财大气粗 -- 金币数量达到5000				：经验：100  金钱：100   
	 * 富甲天下 -- 金币数量达到10000				：经验：100  金钱：100
	 * 华丽连击 -- 连击数达80						：经验：100	金钱：100
	 * 完美连击 -- 连击数达到200					：经验：100	金钱：100
	 * 梦幻连击 -- 连击数达到500					：经验：100	金钱：100
	 * 渐入佳境 -- 游戏时长超过20分钟				：经验：100	金钱：100
	 * 感谢支持 -- 游戏时长超过1小时				：经验：100	金钱：100
	 * 尊贵玩家 -- 游戏时长超过2小时				：经验：100	金钱：100
	 * 至尊玩家 -- 游戏时长超过3小时				：经验：100	金钱：100
	 * 游刃有余 -- 不使用任意补给品完成任意一个副本关卡	：经验：100	金钱：100
	 * 速战速决 -- 在3分钟之类完成任意一个副本关卡 ： 经验：100	金钱：100
	 * 千钧一发 -- 在10%血量以下完成任意副本关卡	：经验：100	金钱：100
	 * 完美无伤 -- 不受到任何伤害完成任意一个副本关卡 ：经验：100	金钱：100
	 * 千锤百炼 -- 累积死亡达到30次 ： 经验：100	金钱：100
	 * 魔王降临 -- 任意一次副本关卡中魔化次数超过8次 ： 经验：100	金钱：100
	 * 最强装备 -- 使用玄铁将一件装备升级至顶级 ： 经验：100	金钱：100
	 * 神兵出世 -- 获得一件枪类神器 ： 经验：100	金钱：100
	 * 霸王战甲 -- 获得的一件防具神器 ：经验：100	金钱：100
	 * 武器收集者 -- 获得所有武器 ： 经验：100	金钱：100
	 * 铠甲收集者 -- 获得所有铠甲 ： 经验：100	金钱：100
	 * 一人之军 -- 击杀敌方士兵超过100人   ： 经验：100	金钱：100
	 * 无可匹敌 -- 击杀敌方士兵超过200人	   ： 经验：100	金钱：100 
	 * 战神 -- 击杀敌方士兵超过500人		   ： 经验：100	金钱：100
	 * */
	
	
	public static final String ACHIEVEMENT_DESC[] ={
		"勇猛无匹|在战斗中暴击次数达到100次||经验：100，金钱：100  ",//0
		"嗜血魔兽|在战斗中暴击次数达到300次||经验：100，金钱：100",//1	
		"旅行者    |开启所有关卡地图||经验：100，金钱：100 ",//2 
		"美人如玉|完成大关卡：“宿命相逢”获得||经验：100，金钱：100",
		"初显锋芒|完成大关卡：“吴中起事”获得||经验：100，金钱：100 ",
		"破釜沉舟|完成大关卡：“巨鹿之战”获得||经验：100，金钱：100 ",
		"势不可挡|完成大关卡：“关中之战”获得||经验：100，金钱：100 ",
		"雷厉风行|完成大关卡：“大破彭越”获得||经验：100，金钱：100 ",
		"暗度陈仓|完成大关卡：“韩地灭信”获得||经验：100，金钱：100 ",
		"霸王在临|完成大关卡：“垓下会战”获得||经验：100，金钱：100 ",
		"万物归墟|完成全部关卡获得||经验：100，金钱：100 ",//10
		"略有富余|金币数量达到1000||经验：100，金钱：100 ",
		"财大气粗|金币数量达到5000||经验：100，金钱：100 ",
		"富甲天下|金币数量达到10000||经验：100，金钱：100 ",
		"华丽连击|连击数达80||经验：100，金钱：100 ",
		"完美连击|连击数达到200||经验：100，金钱：100 ",//15
		"梦幻连击|连击数达到500||经验：100，金钱：100 ",
		"渐入佳境|游戏时长超过20分钟||经验：100，金钱：100 ",
		"感谢支持|游戏时长超过1小时||经验：100，金钱：100 ",
		"尊贵玩家|游戏时长超过2小时||经验：100，金钱：100 ",
		"至尊玩家|游戏时长超过3小时||经验：100，金钱：100 ",//20
		"游刃有余|不使用任意补给品完成任意一个副本关卡||经验：100，金钱：100 ",
		"速战速决|在3分钟之类完成任意一个副本关卡||经验：100，金钱：100 ",
		"千钧一发|在10%血量以下完成任意副本关卡||经验：100，金钱：100 ",
		"完美无伤|不受到任何伤害完成任意一个副本关卡||经验：100，金钱：100 ",
		"千锤百炼|累积死亡达到30次||经验：100，金钱：100 ",//25
		"魔王降临|任意一次副本关卡中魔化次数超过8次||经验：100，金钱：100 ",
		"最强装备|使用玄铁将一件装备升级至顶级||经验：100，金钱：100 ",
		"神兵出世|获得一件枪类神器||经验：100，金钱：100 ",
		"霸王战甲|获得的一件防具神器||经验：100，金钱：100 ",
		"武器收集者|获得所有武器||经验：100，金钱：100 ",//30
		"铠甲收集者|获得所有铠甲||经验：100，金钱：100 ",
		"一人之军|击杀敌方士兵超过100人||经验：100，金钱：100 ",
		"无可匹敌|击杀敌方士兵超过200人||经验：100，金钱：100 ",
		"战神|击杀敌方士兵超过500人||经验：100，金钱：100 ",	
	};
	
	/**
	 * These TYPE_ values only choose a branch in updatePersonalRecord; they are not achievement
	 * IDs and do not index ACHIEVEMENT_DESC.
	 */
	public static final byte TYPE_CIRL = 0; //暴击
	public static final byte TYPE_OPENMAP = 1; //开启地图
	public static final byte TYPE_FINISHMAP = 2; //通关
	public static final byte TYPE_MONEY = 3; //获得金币
	public static final byte TYPE_LIANJI = 4;
	public static final byte TYPE_GAMETIME = 5; //游戏时间
	public static final byte TYPE_PASSBattel_TYPE = 6; //获得通关方式
	public static final byte TYPE_OTHER = 7; //其他
	public static final byte TYPE_EQUIP = 8; //武器装备
	public static final byte TYPE_KILL = 9; //击杀
	public static final byte TYPE_UPDATE= 10;//强化装备
	
	/**
	 * Grows by one per TYPE_CIRL record, but only after the purchase check passes; it is compared
	 * with 100 and 300. No code in this class resets it.
	 */
	public static int cirlCount; 			//暴击次数
	/**
	 * Compared with 8 in the TYPE_OTHER branch; no code in this class changes or resets it.
	 */
	public static int changeBodyCount; 		//变身次数
	
	public static byte added_PPOINTS;
	
	/**
	 * lowHeath and lowTime are cleared and recomputed on each TYPE_PASSBattel_TYPE call.
	 * hasUsePill and beHurt are only read in this class.
	 */
	public static boolean lowHeath; 		//完成关卡时血量
	public static boolean lowTime; 			//完成关卡时间
	public static boolean hasUsePill;		//是否使用道具
	public static boolean beHurt;

	
	//成就ID
	public static final byte AC_CIRL_100 = 0; //暴击100次
	public static final byte AC_CIRL_300 = 1; //暴击300次
	public static final byte AC_OPEN_ALLMAP = 2; //开启所有地图
	/**
	 * AC_FINISH_MAP1 through AC_FINISH_MAP8 must stay consecutive (3 to 10), because both map
	 * branches compute these IDs as AC_FINISH_MAP1 plus an offset.
	 */
	public static final byte AC_FINISH_MAP1 = 3;
	public static final byte AC_FINISH_MAP2 = 4;
	public static final byte AC_FINISH_MAP3 = 5;
	public static final byte AC_FINISH_MAP4 = 6;
	public static final byte AC_FINISH_MAP5 = 7;
	public static final byte AC_FINISH_MAP6 = 8;
	public static final byte AC_FINISH_MAP7 = 9;
	public static final byte AC_FINISH_MAP8 = 10;//10
	public static final byte AC_MONEY_1000 = 11; //获得1000金币
	public static final byte AC_MONEY_5000 = 12; //获得5000金币
	public static final byte AC_MONEY_10000 = 13; //获得10000金币
	public static final byte AC_LIANJI_80 = 14; //连击数达80
	public static final byte AC_LIANJI_200 = 15; //连击数达200
	public static final byte AC_LIANJI_500 = 16; //连击数达到500
	public static final byte AC_GAMETIME_20M = 17;
	public static final byte AC_GAMETIME_1H = 18;
	public static final byte AC_GAMETIME_2H = 19;
	public static final byte AC_GAMETIME_3H = 20;//20
	public static final byte AC_PASS_NOPILL = 21;//不使用道具
	public static final byte AC_PASS_3M = 22; //3分钟内完成任意关卡
	public static final byte AC_PASS_10HEATHEL = 23;//血量在10%以下完成关卡
	public static final byte AC_PASS_NOHURT = 24;
	public static final byte AC_DEAD_30 = 25;
	public static final byte AC_CHANGE_8 = 26;
	
	
	//武器、所有防装备、强化
	public static final byte AC_GET_WEAPON= 28;//得到一件装备
	public static final byte AC_GET_LORICAE = 29;//得到一件 神器；
	public static final byte AC_GET_ALLWEAPON = 30;
	public static final byte AC_GET_ALLLORICAE = 31;
	
	public static final byte AC_KILL_100 = 32;
	public static final byte AC_KILL_200 = 33;
	public static final byte AC_KILL_500 = 34;
	/**
	 * Declared out of order but fills ID 27, so IDs 0 to 34 cover every ACHIEVEMENT_DESC entry
	 * with no gap.
	 */
	public static final byte AC_UPDATE_EQUIP = 27;
	
	//提示
	public static int[] ShowAchievement =new int[30];//显示成就
	
	
	/**
	 * Equals the entry count of ACHIEVEMENT_DESC and the highest valid ID plus one.
	 */
	public static final byte MAX_ACHIEVEMENT = 35;
	public static void checkAchievement(byte type){
	}
	
	/**
	 * Every achievement gives the same 100 experience and 100 money, whatever the type, matching
	 * the reward text in each entry. If there is no current hero, nothing is granted, but the
	 * caller still marks the achievement done.
	 */
	public static void doAchievementResult(byte type){
		if(CGame.curHero!=null){
			CGame.curHero.addEXP(100);
			CGame.curHero.addMoney(100);
		}
	}
	
	/**
	 * Returns true only on the first completion. The flag is set before the reward is given, so a
	 * repeat call returns false with no second reward, tip or sound.
	 */
	public static boolean finishAchievement(byte type){
		if(!GameData.ACHIEVEMENT_FINISHED[type]){
			GameData.ACHIEVEMENT_FINISHED[type] = true;
			doAchievementResult( type);
			CGame.addTips(getAchievementName(type));
			SoundManage.sfxpool.playSfx(SfxID.effect_achievement,1);
			// A slot counts as free only when it holds -1, and only the first such slot is used.
			// If no slot is free, the ID is simply not queued, though the achievement stays marked
			// and rewarded.
			for(int i=0;i<ShowAchievement.length;i++){
				if(ShowAchievement[i]==-1){
					ShowAchievement[i]=type;
					break;
				}
			}
			return true;
		}
		else{
			//已完成
			return false;
		}
	} 
	
	/**
	 * Takes the text between the first "|" and "||". For entry 34, "战神" puts the first "|" at
	 * index 2, so left is 3; the text is 12 characters, so "||" is at 15, giving substring(3,15).
	 */
	public static String getAchievementDesc(byte type){
		// Unlike the two getters below, this has no negative check, so type must be 0 to 34.
		int left = ACHIEVEMENT_DESC[type].indexOf("|")+1;
		int right = ACHIEVEMENT_DESC[type].indexOf("||");
		return ACHIEVEMENT_DESC[type].substring(left,right);
	}
	
	/**
	 * Returns everything before the first "|", so entry 2 keeps its trailing spaces. A negative
	 * type returns an empty string instead of indexing the array.
	 */
	public static String getAchievementName(byte type){
		if(type<0){
			return "";
		}
		int right = ACHIEVEMENT_DESC[type].indexOf("|");
		return ACHIEVEMENT_DESC[type].substring(0,right);
	}
	
	/**
	 * Starts two characters past "||" and runs to the end of the string, so any trailing spaces in
	 * the entry are kept.
	 */
	public static String getAchievementResult(byte type){
		if(type<0){
			return "";
		}
		int left = ACHIEVEMENT_DESC[type].indexOf("||")+2;
		int right = ACHIEVEMENT_DESC[type].length();
		return ACHIEVEMENT_DESC[type].substring(left,right);
	}
	
	public static boolean hasFinshAchievement(byte type){
		return GameData.ACHIEVEMENT_FINISHED[type];
	}
	
	//	检测的类型
	public static void update(byte type){
		switch(type){
			case TYPE_CIRL:
				updatePersonalRecord(type);
				break;
		}		
	}
	
	
	/**
	 * Always returns false, on every path. If the game is not bought, no counter changes and no
	 * achievement is checked. Each branch tests the flag before calling finishAchievement, and
	 * finishAchievement tests it again.
	 */
	public static boolean updatePersonalRecord(byte type){
		//非正式版无处理
		if(!MessageSMS.hasBuyGame()){
			return false;
		} 
		switch(type){
			case TYPE_CIRL: //暴击

					cirlCount++;
					
					//完成条件
					if(!GameData.ACHIEVEMENT_FINISHED[AC_CIRL_100]&&cirlCount>=100
					){
						finishAchievement(AC_CIRL_100);
					}
					if(!GameData.ACHIEVEMENT_FINISHED[AC_CIRL_300]&&cirlCount>=300
					){
						finishAchievement(AC_CIRL_300);
					}
				
				break;
			case TYPE_OPENMAP:
				//点亮地图
				boolean allmapopen = true;
					// Index 0 is skipped, so it never affects allmapopen. For i of 2 or more, an
					// open map i grants ID AC_FINISH_MAP1+i-2: i=2 gives 3 and i=9 gives 10. A
					// length above 10 would reach IDs past AC_FINISH_MAP8.
					for(int i=1;i<GameData.isMapOpen.length;i++){
						if(!GameData.isMapOpen[i]) allmapopen =false;
						
						//打通所有关
							
						if(i>=2&&GameData.isMapOpen[i]&&
								!GameData.ACHIEVEMENT_FINISHED[AC_FINISH_MAP1+i-2]
								
								  ) finishAchievement((byte)(AC_FINISH_MAP1+i-2));
		
					}
					if(!GameData.ACHIEVEMENT_FINISHED[AC_OPEN_ALLMAP]&&
							allmapopen){
						finishAchievement(AC_OPEN_ALLMAP);
					}
						
				break;
			case TYPE_FINISHMAP://打通所有关
				// One flag per chapter, eight in all, so isBattleOpen needs at most eight rows. A
				// chapter counts as done only if every entry in its row is true. Chapter i then
				// maps to AC_FINISH_MAP1+i: i=0 gives 3 and i=7 gives 10.
				boolean[] isAllFinish = {true,
						true,true,true,true,
						true,true,true};
				for(int i=0;i<GameData.isBattleOpen.length;i++){

					for(int k=0;k<GameData.isBattleOpen[i].length;k++){
						//当前主要战斗未完成
						if(!GameData.isBattleOpen[i][k]){
							isAllFinish[i]=false ;
						}
					}
				}
				
				for(int i=0;i<isAllFinish.length;i++){
					if(!GameData.ACHIEVEMENT_FINISHED[AC_FINISH_MAP1+i]
					   && isAllFinish[i])
					   {
						finishAchievement((byte)(AC_FINISH_MAP1+i));
					}
				}
					break;
			// The thresholds are tested on their own, so a single jump to 6000 finishes both the
			// 1000 and the 5000 achievements in one call.
			case TYPE_MONEY://获得金币
				if(!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_1000]
				   &&CGame.totalMoney>=1000){
					finishAchievement(AC_MONEY_1000);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_5000]
				   &&CGame.totalMoney>=5000){
					finishAchievement(AC_MONEY_5000);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_10000]
				   &&CGame.totalMoney>=10000){
					finishAchievement(AC_MONEY_10000);
				}
				
				break;
			// Reads the best combo recorded so far, not the current combo, so any later call still
			// grants a threshold that was once reached.
			case TYPE_LIANJI://连击
				if(!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_80]
				   &&UI_System.maxBattleLianji>=80){
					finishAchievement(AC_LIANJI_80);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_200]
				   &&UI_System.maxBattleLianji>=200){
					finishAchievement(AC_LIANJI_200);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_500]
				   &&UI_System.maxBattleLianji>=500){
					finishAchievement(AC_LIANJI_500);
				}
				
				break;
			case TYPE_GAMETIME://游戏时间
				
				// Both values come from the same play_timer, using selectors 2 and 1. The one-hour
				// test hour>0 is the same as hour>=1 for integers.
				int hour = Tools.getTime((byte)2,CGame.curHero.play_timer);
				int min = Tools.getTime((byte)1,CGame.curHero.play_timer);
				
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_20M]
				   &&min>=20){
					finishAchievement(AC_GAMETIME_20M);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_1H]
				   &&hour>0){
					finishAchievement(AC_GAMETIME_1H);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_2H]
				   &&hour>=2){
					finishAchievement(AC_GAMETIME_2H);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_3H]
				   &&hour>=3){
					finishAchievement(AC_GAMETIME_3H);
				}
				break;
			case TYPE_PASSBattel_TYPE:
				// Clearing these first stops the result of an earlier battle from carrying into
				// this one.
				lowHeath = false;
				lowTime = false;
				
				// Integer division truncates at each step, so a quotient of 3.9 counts as 3 and
				// passes. Only a quotient of 4 or more fails.
				if(UI_System.battleFrames/(1000/CGame.FPS_RATE)/60<=3){
					lowTime = true;
				}
				
				// 当前血量 / 最大血量
				if(CGame.curHero.property[XHero.PRO_HP]*100/CGame.curHero.property[XHero.PRO_MAXHP]<=10){
					lowHeath = true;
				}
				
				//完成条件
				if(!GameData.ACHIEVEMENT_FINISHED[AC_PASS_NOPILL]
				   &&!hasUsePill){
					finishAchievement(AC_PASS_NOPILL);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_PASS_3M]
				   &&lowTime){
					finishAchievement(AC_PASS_3M);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_PASS_10HEATHEL]
				   &&lowHeath){
					finishAchievement(AC_PASS_10HEATHEL);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_PASS_NOHURT]
				   &&!beHurt){
					finishAchievement(AC_PASS_NOHURT);
				}
				
				break;
			case TYPE_OTHER:
				//累计死亡
				if(!GameData.ACHIEVEMENT_FINISHED[AC_DEAD_30]
				   &&GameData.deadCount>=30){
					finishAchievement(AC_DEAD_30);
				}
				
				
				//达到最强技能
				for(int i=0;i<4;i++){
					if(CGame.curHero.skills[i].isMAXLev()){
					}
				}
				
				//累计变身次数
				if(!GameData.ACHIEVEMENT_FINISHED[AC_CHANGE_8]
				   &&changeBodyCount>=8){
					finishAchievement(AC_CHANGE_8);
				}
				break;
				
			case TYPE_EQUIP:
				byte index;//是否有 任意
				boolean buyAll0 = true;
				boolean buyAnyone0 = false;
				
				// The weapon row and the armour row of hasBuy are checked. An empty row leaves
				// buyAll true and buyAnyone false.
				for(index = 0; index<MessageSMS.hasBuy[MessageSMS.shangchengType_weapon].length;index++){
					if(MessageSMS.hasBuy[MessageSMS.shangchengType_weapon][index]){
						buyAnyone0 = true;
					}
					
					if(!MessageSMS.hasBuy[MessageSMS.shangchengType_weapon][index]){
						buyAll0 = false;
					}
				}
				
				boolean buyAll1 = true;
				boolean buyAnyone1 = false;
				
				for(index = 0; index<MessageSMS.hasBuy[MessageSMS.shangchengType_loricae].length;index++){
					if(MessageSMS.hasBuy[MessageSMS.shangchengType_loricae][index]){
						buyAnyone1 = true;
					}
					
					if(!MessageSMS.hasBuy[MessageSMS.shangchengType_loricae][index]){
						buyAll1 = false;
					}
				}
				// The any-item IDs (28, 29) and the all-item IDs (30, 31) are awarded separately.
				// Buying the first weapon grants 28, and owning every weapon grants 30, perhaps in
				// the same call.
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GET_WEAPON]
				   &&buyAnyone0){
					finishAchievement(AC_GET_WEAPON);
				}
				
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GET_LORICAE]
				   &&buyAnyone1){
					finishAchievement(AC_GET_LORICAE);
				}
				
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GET_ALLWEAPON]
				   &&buyAll0){
					finishAchievement(AC_GET_ALLWEAPON);
				}
				
				if(!GameData.ACHIEVEMENT_FINISHED[AC_GET_ALLLORICAE]
				   &&buyAll1){
					finishAchievement(AC_GET_ALLLORICAE);
				}
			
				break;
			
			case TYPE_KILL:
				// Uses CGame's total kill count, so a kill total that jumps past several
				// thresholds finishes each of them in one call.
				if(!GameData.ACHIEVEMENT_FINISHED[AC_KILL_100]
				   &&CGame.num_killedEnemy>=100){
					finishAchievement(AC_KILL_100);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_KILL_200]
				   &&CGame.num_killedEnemy>=200){
					finishAchievement(AC_KILL_200);
				}
				if(!GameData.ACHIEVEMENT_FINISHED[AC_KILL_500]
				   &&CGame.num_killedEnemy>=500){
					finishAchievement(AC_KILL_500);
				}
			break;
			case TYPE_UPDATE:
				// Checks only the item at curZhuangbeiIndex, which must be a valid index into
				// zhuangbeiGood. Upgrading any other item does not count.
				boolean maxlev =UI_System.zhuangbeiGood[UI_System.curZhuangbeiIndex].isMAXLev();
				if(!GameData.ACHIEVEMENT_FINISHED[AC_UPDATE_EQUIP]
				   &&maxlev){
					finishAchievement(AC_UPDATE_EQUIP);
				}
				break;		
		}	
		// Whether or not an achievement was finished, the result is false, so callers cannot tell
		// from it.
		return false;
	}
	
}
