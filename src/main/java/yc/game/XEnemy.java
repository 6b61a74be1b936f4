package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy: comes to the hero and hits him in reach, takes his hits, and dies paying EXP and
 * money. Its baseInfo fields: [17] max HP, [18] attack, [19] defence, [20] EXP, [21] money,
 * [22] speed, [23] reach. In a battle of the hard difficulty it has half as much HP and attack
 * again.
 */
public class XEnemy extends XObject {

	/** Whether an enemy's or gate's HP bar shows on the HUD. */
	public static boolean isshowHpTime;

	public static final int PRO_HP = 0, PRO_MAXHP = 1, PRO_ATTACK = 2, PRO_DEFENCE = 3, PRO_EXP = 4,
			PRO_MONEY = 5, PRO_SPEED = 6, PRO_REACH = 7;

	public static final short STATE_WALK = 0, STATE_ATTACK = 1, STATE_HURT = 2, STATE_DIE = 3;

	/** Frames within which hits count as one combo. */
	static final int COMBO_FRAMES = 40;
	static int combo;
	/**
	 * The combo count is shared by all enemies.
	 */
	static int lastHitFrame = -COMBO_FRAMES;

	private int cooldown;
	private int hpShowTime = -1;

	public void initProperty() {
		property = new int[8];
		// Copies baseInfo[17..23] into MAXHP..REACH. HP is set below from the final max.
		for (int i = 0; i < 7; i++)
			property[PRO_MAXHP + i] = baseInfo[17 + i];
		if (CGame.inBattle && UI_System.getLevelDif() == 1) {
			// Integer maths: 200 HP becomes 300, and 15 attack becomes 22.
			property[PRO_MAXHP] = property[PRO_MAXHP] * 3 / 2;
			property[PRO_ATTACK] = property[PRO_ATTACK] * 3 / 2;
		}
		property[PRO_HP] = property[PRO_MAXHP];
		setState(STATE_WALK);
	}

	public boolean canBeHurt() {
		// Flag 16384 is set the moment it dies, so a dying enemy takes no more hits.
		return checkFlag(8) && checkFlag(16) && !checkFlag(16384);
	}

	public boolean canBeChucked() {
		return false;
	}

	public void setAction() {
		setAnimationAction(baseInfo[3]);
	}

	/** Nothing: a saved level makes its enemies anew. */
	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean action() {
		logicRunTime++;
		XHero hero = CGame.curHero;
		int dx = hero.baseInfo[8] - baseInfo[8];
		// Reach counts only horizontally; the hero must also be within 60 pixels in y.
		boolean inReach = Math.abs(dx) <= property[PRO_REACH]
				&& Math.abs(hero.baseInfo[9] - baseInfo[9]) < 60;
		switch (baseInfo[3]) {
		case STATE_WALK:
			// Counts down only while walking; an attack sets it to 20.
			cooldown--;
			if (!hero.canBeHurt())
				break;
			baseInfo[16] = (short) (dx > 0 ? 1 : 0);
			if (!inReach)
				baseInfo[8] += (dx > 0 ? 1 : -1) * property[PRO_SPEED];
			else if (cooldown <= 0)
				setState(STATE_ATTACK);
			break;
		case STATE_ATTACK:
			// The blow lands only on the 4th frame, and only if the hero is still in reach.
			if (logicRunTime == 4 && inReach)
				hero.hurtBy(this);
			if (isActionOver()) {
				cooldown = 20;
				setState(STATE_WALK);
			}
			break;
		case STATE_HURT:
			if (logicRunTime > 6)
				setState(STATE_WALK);
			break;
		case STATE_DIE:
			if (isActionOver()) {
				setFlag(8192);
				clearFlag(16384);
				clearFlag(16);
				clearFlag(8);
				// A bar still showing is cleared now, not left to its countdown.
				if (hpShowTime >= 0) {
					hpShowTime = 0;
					showHp();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * The hero's hit: his attack less defence, at least 1, doubled on a critical hit; counts the
	 * combo and the largest hit. True when the hit did not kill.
	 */
	public boolean hurtBy(XObject attacker) {
		XHero hero = (XHero) attacker;
		// Attack 50 against defence 20 deals 30, or 60 on a critical; attack 10 still deals 1.
		int damage = Math.max(1, hero.hitAttack - property[PRO_DEFENCE]);
		if (Tools.random(0, 99) < hero.property[XHero.PRO_CRIT]) {
			damage *= 2;
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_CIRL);
		}
		// Hits more than 40 frames apart, on any enemy, start a new combo.
		combo = CGame.frameCount - lastHitFrame <= COMBO_FRAMES ? combo + 1 : 1;
		lastHitFrame = CGame.frameCount;
		if (combo > UI_System.maxBattleLianji) {
			UI_System.maxBattleLianji = combo;
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_LIANJI);
		}
		UI_System.maxBattleHurt = Math.max(UI_System.maxBattleHurt, damage);
		property[PRO_HP] = Math.max(0, property[PRO_HP] - damage);
		hpShowTime = 24;
		isshowHpTime = true;
		if (property[PRO_HP] > 0) {
			setState(STATE_HURT);
			return true;
		}
		// Only the killing hit gets here, since flag 16384 stops later hits, so the rewards are
		// paid once.
		setFlag(16384);
		setState(STATE_DIE);
		hero.addEXP(property[PRO_EXP]);
		hero.addMoney(property[PRO_MONEY]);
		CGame.num_killedEnemy++;
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_KILL);
		return false;
	}

	public void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
		showHp();
	}

	/** Shows its HP on the HUD for a while after a hit, as the gate does. */
	private void showHp() {
		if (hpShowTime >= 0) {
			if (hpShowTime == 0) {
				CGame.curshowHP = CGame.maxshowHP = 0;
				CGame.showName = "";
				isshowHpTime = false;
			} else {
				CGame.showName = "敌兵";
				CGame.curshowHP = property[PRO_HP];
				CGame.maxshowHP = property[PRO_MAXHP];
			}
			hpShowTime--;
		}
	}
}
