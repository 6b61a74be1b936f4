package yc.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * The hero: walks, attacks, casts skills, takes hits, gains EXP and levels, regains HP and MP,
 * fills the mohua gauge and transforms, and dies.
 */
public class XHero extends XObject {

	/** Property indices. */
	public static final int PRO_LEVEL = 0, PRO_EXP = 1, PRO_HP = 2, PRO_MAXHP = 3, PRO_MP = 4,
			PRO_MAXMP = 5, PRO_ATTACK = 6, PRO_DEFENCE = 7, PRO_CRIT = 8, PRO_SKILL_POINT = 11,
			PRO_DODGE = 13, PRO_EQUIP_KEY = 22, PRO_GAUGE = 48, PRO_MAXGAUGE = 49, PRO_LENGTH = 50;

	public static final int MAX_LEVEL = 30;

	public static final short STATE_IDLE = 0, STATE_WALK = 1, STATE_ATTACK = 2, STATE_HURT = 3,
			STATE_DIE = 4, STATE_SKILL = 5, STATE_REVIVE = 17;

	/** Pixels a frame, and frames a press keeps him walking. */
	static final int SPEED = 6, WALK_FRAMES = 4;
	/** Reach of an attack in front of him, and its height. */
	static final int REACH = 90, REACH_Y = 60;

	public static int[] peiyangChange = new int[4];

	/** What a new hero wears. */
	static final short[] START_EQUIP = { 0, 3 };

	public static final String[] USE_RESULT = { "使用成功!", "生命已满!", "怒气已满!", "该物品不能使用!" };

	/** The hero's properties (XObject.property is hidden: his are shorts). */
	public short[] property = new short[PRO_LENGTH];
	public Hashtable hsEquipList = new Hashtable();
	public Hashtable hsItemList = new Hashtable();
	public Skill[] skills = new Skill[UI_System.SKILL_NUM];
	/** The suit worn, per part. */
	public short[] suitInfo = new short[6];
	/** Play time in milliseconds. */
	public long play_timer;

	public boolean transformed;
	/** Frames he goes on walking; play stops him when it starts again after a form. */
	int walkFrames;
	private int castAction;
	private int regenFrames;
	private boolean deathShown;

	public XHero() {
		baseInfo = new short[20];
		// Flag 16 lets him be hurt; death sets 16384.
		flags = 8 | 16;
		baseInfo[16] = 1;
		for (int i = 0; i < skills.length; i++)
			skills[i] = new Skill(this, i);
	}

	/** A new hero: level 1 with full HP and MP. */
	public void initProperty() {
		property[PRO_LEVEL] = 1;
		property[PRO_MAXGAUGE] = 100;
		// Stats come first so the starting equipment adds to them. HP and MP fill after all of it
		// is on.
		refreshStats();
		for (int i = 0; i < START_EQUIP.length; i++) {
			CGoods e = CGoods.createGoods((short) 1, START_EQUIP[i], null);
			addAEquip(e, false, null);
			putOnEquip(e, 0);
		}
		addItem(CGoods.createGoods((short) 0, (short) 0, null), 5, false);
		addItem(CGoods.createGoods((short) 0, (short) 4, null), 3, false);
		property[PRO_HP] = property[PRO_MAXHP];
		property[PRO_MP] = property[PRO_MAXMP];
		setState(STATE_IDLE);
	}

	/** Max HP, max MP, attack and defence for his level (refreshStats adds the equipment). */
	void levelStats() {
		int lv = property[PRO_LEVEL] - 1;
		// Level 10: HP 940, MP 190, attack 112, defence 37. Level 30: 2140, 390, 272, 97.
		property[PRO_MAXHP] = (short) (400 + 60 * lv);
		property[PRO_MAXMP] = (short) (100 + 10 * lv);
		property[PRO_ATTACK] = (short) (40 + 8 * lv);
		property[PRO_DEFENCE] = (short) (10 + 3 * lv);
	}

	/** EXP that the next level needs. */
	public int nextLevelExp() {
		// Level 1 needs 100; level 29 needs 2900.
		return 100 * property[PRO_LEVEL];
	}

	public boolean canBeHurt() {
		return checkFlag(16) && !checkFlag(16384);
	}

	public boolean canBeChucked() {
		return false;
	}

	public void setAction() {
		switch (baseInfo[3]) {
		case STATE_WALK:
			setAnimationAction((short) 1);
			break;
		case STATE_ATTACK:
			setAnimationAction((short) 2);
			break;
		case STATE_HURT:
			setAnimationAction((short) 3);
			break;
		case STATE_DIE:
			setAnimationAction((short) 4);
			break;
		case STATE_SKILL:
			setAnimationAction((short) castAction);
			break;
		default:
			setAnimationAction((short) 0);
			break;
		}
	}

	/** Nothing for the level's store: the hero has his own (Record's RMS_SJL_ROL_HD2). */
	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean action() {
		logicRunTime++;
		play_timer += CGame.FPS_RATE;
		// Once dead, only the death action runs on. When it ends, UI state 52 and game state 17
		// are set once, guarded by deathShown.
		if (checkFlag(16384)) {
			if (isActionOver() && !deathShown) {
				deathShown = true;
				UI_System.setUIState(52);
				CGame.setState((byte) 17);
			}
			return false;
		}
		// Cleared while alive, so a later death sets them again.
		deathShown = false;
		regenerate();
		// The gauge drains 1 a frame, or 1 every second frame with the mohua purchase. A full 100
		// lasts 100 or 200 frames.
		if (transformed && (logicRunTime % (MessageSMS.hasBuyMohua() ? 2 : 1)) == 0
				&& --property[PRO_GAUGE] <= 0) {
			property[PRO_GAUGE] = 0;
			transformed = false;
			ScreenUI.setNextUI(ScreenUI.state_screenUI_normal);
		}
		// Without control, states still run out, but no key starts an attack or a walk.
		boolean control = CGame.m_currentTrailerCamera == null && !CGame.isDialogShown();
		switch (baseInfo[3]) {
		case STATE_ATTACK:
			if (logicRunTime == 3)
				hit(property[PRO_ATTACK], REACH);
			if (isActionOver())
				setState(STATE_IDLE);
			break;
		case STATE_SKILL:
			// Undoes castSkill's encoding: the quotient is the skill, and the remainder plus 1 its
			// level. Power is a percentage of attack, and reach doubles.
			if (logicRunTime == 3)
				hit(property[PRO_ATTACK] * skills[(castAction - 21) / Skill.MAX_LEVEL].getPower((castAction - 21) % Skill.MAX_LEVEL + 1) / 100,
						REACH * 2);
			if (isActionOver())
				setState(STATE_IDLE);
			break;
		case STATE_HURT:
			if (logicRunTime > 6)
				setState(STATE_IDLE);
			break;
		case STATE_REVIVE:
			setState(STATE_IDLE);
			break;
		default:
			// Attack wins over walking on the same frame.
			if (control && Key.IsKeyPressed(16)) {
				setState(STATE_ATTACK);
				SoundManage.sfxpool.playSfx(SfxID.effect_battel, 1);
				break;
			}
			if (control && Key.IsKeyPressed(4 | 8)) {
				baseInfo[16] = (short) (Key.IsKeyPressed(8) ? 1 : 0);
				// Each press keeps him walking 4 more frames; key 8 faces him right.
				walkFrames = WALK_FRAMES;
			}
			if (walkFrames > 0) {
				walkFrames--;
				int x = baseInfo[8] + (baseInfo[16] == 1 ? 1 : -1) * (transformed ? SPEED + 2 : SPEED);
				// Kept 10 pixels inside the battlefield.
				baseInfo[8] = (short) Math.max(10, Math.min(CGame.curBF.width - 10, x));
				if (baseInfo[3] != STATE_WALK)
					setState(STATE_WALK);
			} else if (baseInfo[3] != STATE_IDLE) {
				setState(STATE_IDLE);
			}
		}
		return false;
	}

	/** HP and MP come back every 20 frames, twice as often with the resume purchase. */
	private void regenerate() {
		if (++regenFrames < (MessageSMS.hasBuyResume() ? 10 : 20))
			return;
		regenFrames = 0;
		// 2% of max HP and 4% of max MP, at least 1: max HP 940 regains 18.
		property[PRO_HP] = (short) Math.min(property[PRO_MAXHP], property[PRO_HP] + Math.max(1, property[PRO_MAXHP] / 50));
		property[PRO_MP] = (short) Math.min(property[PRO_MAXMP], property[PRO_MP] + Math.max(1, property[PRO_MAXMP] / 25));
	}

	/** Hits whatever can be hurt within reach in front of him; each hit fills the gauge. */
	private void hit(int attack, int reach) {
		int x = baseInfo[8], y = baseInfo[9], dir = baseInfo[16] == 1 ? 1 : -1;
		for (int i = 0; i < CGame.curBF.objects.size(); i++) {
			XObject o = (XObject) CGame.curBF.objects.elementAt(i);
			// Measured along his facing, so targets up to 20 pixels behind him are hit too.
			int dx = (o.baseInfo[8] - x) * dir;
			if (o.canBeHurt() && dx >= -20 && dx <= reach && Math.abs(o.baseInfo[9] - y) <= REACH_Y) {
				// Set before each hurtBy, which reads it. Transformed, he hits double.
				hitAttack = transformed ? attack * 2 : attack;
				o.hurtBy(this);
				// Every target hit adds to the gauge, 5 or 10 with the purchase; nothing is added
				// while transformed.
				if (!transformed)
					property[PRO_GAUGE] = (short) Math.min(property[PRO_MAXGAUGE],
							property[PRO_GAUGE] + (MessageSMS.hasBuyMohua() ? 10 : 5));
			}
		}
	}

	/** The attack of the hit being dealt, as the one hit reads it. */
	int hitAttack;

	/** Casts a learned skill when he stands free and has the MP. */
	public boolean castSkill(int index) {
		Skill s = skills[index];
		// Only from idle or walking, and at his skill level's MP cost.
		if (!s.hasLearn() || (baseInfo[3] != STATE_IDLE && baseInfo[3] != STATE_WALK)
				|| property[PRO_MP] < s.getMPCost(s.getLevel()))
			return false;
		property[PRO_MP] -= s.getMPCost(s.getLevel());
		castAction = 21 + Skill.MAX_LEVEL * index + s.getLevel() - 1;
		setState(STATE_SKILL);
		SoundManage.sfxpool.playSfx(SfxID.effect_battel, 1);
		return true;
	}

	/** With the gauge full, he transforms until it drains. */
	public boolean transform() {
		// Only with the gauge full and not already transformed.
		if (transformed || property[PRO_GAUGE] < property[PRO_MAXGAUGE])
			return false;
		transformed = true;
		ScreenUI.setNextUI(ScreenUI.state_screenUI_mohua);
		AchievementRecord.changeBodyCount++;
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_OTHER);
		return true;
	}

	/** An enemy's hit: dodged by chance, else attack less defence, at least 1. */
	public boolean hurtBy(XObject attacker) {
		if (!canBeHurt())
			return false;
		// A dodge, like being unhurtable, answers false and costs nothing.
		if (Tools.random(0, 99) < property[PRO_DODGE])
			return false;
		// attacker.property is XObject's array, where an enemy keeps its attack. 60 against
		// defence 37 deals 23.
		int damage = Math.max(1, attacker.property[XEnemy.PRO_ATTACK] - property[PRO_DEFENCE]);
		AchievementRecord.beHurt = true;
		property[PRO_HP] = (short) Math.max(0, property[PRO_HP] - damage);
		if (property[PRO_HP] == 0) {
			// Flag 16384 ends further hits and his control.
			setFlag(8192);
			setFlag(16384);
			transformed = false;
			setState(STATE_DIE);
			GameData.deadCount++;
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_OTHER);
		} else if (baseInfo[3] != STATE_ATTACK && baseInfo[3] != STATE_SKILL) {
			setState(STATE_HURT);
		}
		return true;
	}

	public void addEXP(int exp) {
		property[PRO_EXP] += exp;
		// One gain may raise several levels: 350 EXP at level 1 reaches level 3 with 50 left.
		while (!isMaxLevel() && property[PRO_EXP] >= nextLevelExp()) {
			property[PRO_EXP] -= nextLevelExp();
			LevelUp(1);
		}
		// At max level EXP stays 0.
		if (isMaxLevel())
			property[PRO_EXP] = 0;
	}

	public void addMoney(int money) {
		CGame.totalMoney += money;
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_MONEY);
	}

	/** Up levels, to MAX_LEVEL at most: a skill point each, and full HP and MP. */
	public void LevelUp(int levels) {
		// Capped at MAX_LEVEL; zero or negative levels do nothing.
		int up = Math.min(levels, MAX_LEVEL - property[PRO_LEVEL]);
		if (up <= 0)
			return;
		property[PRO_LEVEL] += up;
		property[PRO_SKILL_POINT] += up;
		refreshStats();
		property[PRO_HP] = property[PRO_MAXHP];
		property[PRO_MP] = property[PRO_MAXMP];
		CGame.addTips("等级提升到" + property[PRO_LEVEL] + "级");
	}

	public boolean isMaxLevel() {
		return property[PRO_LEVEL] >= MAX_LEVEL;
	}

	/** Suits drawn while transformed. */
	static final short[] MOHUA_SUIT = { 7, 7, 7, 7, 7, 7 };

	/** Once dead, he lies on the death action's last frame. */
	public void paint(Graphics g, int x, int y) {
		Animation ani = getAnimation();
		short frame = checkFlag(16384) && isActionOver() ? (short) (ani.frameCount(STATE_DIE) - 1) : asc[0];
		ani.drawFrame(g, baseInfo[7], frame, x, y, baseInfo[16] == 0, transformed ? MOHUA_SUIT : suitInfo, false);
	}

	public void setSuit(int part, int suit, int unused) {
		suitInfo[part] = (short) suit;
	}

	/** Back to his own look and HUD, out of any skill or transform. */
	public void clearSkillEffect() {
		transformed = false;
		ScreenUI.setNextUI(ScreenUI.state_screenUI_normal);
		setState(STATE_IDLE);
	}

	/** HP and MP no more than their maximums. */
	public void adjustHPMP() {
		property[PRO_HP] = (short) Math.min(property[PRO_HP], property[PRO_MAXHP]);
		property[PRO_MP] = (short) Math.min(property[PRO_MP], property[PRO_MAXMP]);
	}

	/** His stats for his level, plus what the worn equipment adds. */
	public void refreshStats() {
		levelStats();
		// Crit 10 and dodge 5 before equipment.
		property[PRO_CRIT] = 10;
		property[PRO_DODGE] = 5;
		// Five parts, their keys at 22 to 26.
		for (int part = 0; part < 5; part++) {
			CGoods e = (CGoods) hsEquipList.get("" + property[PRO_EQUIP_KEY + part]);
			if (e == null)
				continue;
			property[PRO_MAXHP] += e.getGoodsPro(Data.E_HP);
			property[PRO_ATTACK] += e.getGoodsPro(Data.E_ATTACK);
			property[PRO_DEFENCE] += e.getGoodsPro(Data.E_DEFENCE);
			property[PRO_CRIT] += e.getGoodsPro(Data.E_CRIT);
			property[PRO_DODGE] += e.getGoodsPro(Data.E_DODGE);
		}
		// Taking off a piece can lower a maximum; HP and MP are cut to fit.
		adjustHPMP();
	}

	/** Index of a mall piece in GameData.hasBuyRMBEquip: data IDs 6..10 then 18..22. */
	static int rmbIndex(CGoods e) {
		// Data IDs 6..10 map to 0..4, and 18..22 to 5..9.
		return e.getDataID() < 18 ? e.getDataID() - 6 : e.getDataID() - 13;
	}

	public boolean addAEquip(CGoods e, boolean tip, Object unused) {
		// A piece with the same key replaces the one held.
		hsEquipList.put("" + e.getKey(), e);
		if (e.getisRMBEquip()) {
			GameData.hasBuyRMBEquip[rmbIndex(e)] = true;
			GameData.RMBEquipID[rmbIndex(e)] = e.getKey();
		}
		if (tip)
			CGame.addTips("获得" + e.getName());
		return true;
	}

	public boolean addAItem(CGoods e, boolean tip, Object unused) {
		// The count is read before addItem zeroes it on a first item.
		return addItem(e, e.property[CGoods.P_COUNT], tip);
	}

	/** count more of an item, stacked with those of its kind. */
	public boolean addItem(CGoods e, int count, boolean tip) {
		CGoods held = (CGoods) hsItemList.get("" + e.getKey());
		if (held == null) {
			// The first of a kind becomes the stack, its count restarted at 0.
			e.property[CGoods.P_COUNT] = 0;
			hsItemList.put("" + e.getKey(), held = e);
		}
		held.property[CGoods.P_COUNT] += count;
		if (tip)
			CGame.addTips("获得" + e.getName() + "x" + count);
		return true;
	}

	/** Takes a piece out of the bag; a worn piece stays, and false says so. */
	public boolean dropAEquip(CGoods e, int count) {
		if (e.property[CGoods.P_WORN] == 1)
			return false;
		hsEquipList.remove("" + e.getKey());
		e.property[CGoods.P_COUNT] = 0;
		return true;
	}

	public void dropItem(CGoods e, short count) {
		// Below 1, the item leaves the bag.
		e.property[CGoods.P_COUNT] -= count;
		if (e.property[CGoods.P_COUNT] <= 0)
			hsItemList.remove("" + e.getKey());
	}

	/** Wears a piece in its part, taking off the one worn there; the look follows. */
	public void putOnEquip(CGoods e, int index) {
		int part = e.getDetailType();
		// The piece worn before stays in the bag, no longer worn.
		CGoods worn = (CGoods) hsEquipList.get("" + property[PRO_EQUIP_KEY + part]);
		if (worn != null)
			worn.property[CGoods.P_WORN] = 0;
		e.property[CGoods.P_WORN] = 1;
		property[PRO_EQUIP_KEY + part] = e.getKey();
		// Part 0 shows on suit parts 0 and 3, and part 1 on part 5. Other parts change no look.
		wearLook(part, e.getDataID());
		refreshStats();
	}

	public void putOffEquip(CGoods e, int index) {
		if (e.property[CGoods.P_WORN] == 0)
			return;
		int part = e.getDetailType();
		e.property[CGoods.P_WORN] = 0;
		property[PRO_EQUIP_KEY + part] = 0;
		wearLook(part, 0);
		refreshStats();
	}

	/** The suit a worn weapon or armour shows, kept in GameData.curSuitIndex. */
	private void wearLook(int part, int suit) {
		if (part == 0) {
			GameData.curSuitIndex[0][0] = GameData.curSuitIndex[0][1] = suit;
			setSuit(0, suit, 0);
			setSuit(3, suit, 0);
		} else if (part == 1) {
			GameData.curSuitIndex[1][0] = suit;
			setSuit(5, suit, 0);
		}
	}

	/** 0 he may wear it, 1 his level is too low, 2 it is another's, 4 a trial piece is worn there. */
	public int testEquipOn(CGoods e) {
		if (property[PRO_LEVEL] < e.getInfo(Data.E_LEVEL))
			return 1;
		if (e.getInfo(Data.E_CLASS) == 2)
			return 2;
		CGoods worn = (CGoods) hsEquipList.get("" + property[PRO_EQUIP_KEY + e.getDetailType()]);
		return worn != null && worn.getisDemoEquip() ? 4 : 0;
	}

	/** Uses one of an item; answers an index into USE_RESULT. */
	public int useItem(CGoods e) {
		short[] info = Data.GOODS_INFO[e.getDataID()];
		// Any effect but HP and none works on MP; pro + 1 is its maximum.
		int pro = info[Data.G_EFFECT] == Data.EFFECT_HP ? PRO_HP : PRO_MP;
		if (info[Data.G_EFFECT] == Data.EFFECT_NONE)
			return 3;
		// When full, the item is kept and the answer says which is full.
		if (property[pro] >= property[pro + 1])
			return pro == PRO_HP ? 1 : 2;
		property[pro] = (short) Math.min(property[pro + 1], property[pro] + info[Data.G_VALUE]);
		dropItem(e, (short) 1);
		AchievementRecord.hasUsePill = true;
		return 0;
	}

	/** A property; 22 to 26 hold the keys of the goods worn per part. */
	public int getEquipPartKey(int index, int unused) {
		return property[index];
	}
}
