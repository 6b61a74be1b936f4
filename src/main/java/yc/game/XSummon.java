/*
 * Runs a summoning gate that spawns enemies until its lifetime, hit points or summon count run
 * out. initProperty copies settings from baseInfo into property, converts the lifetime to frames
 * and enters the summon state. action then counts frames down while flag 8 is set, marks the gate
 * dead on timeout or an empty count (flag 8192 set, 16 and 8 cleared), and otherwise steps a
 * wait/summon/hurt state machine. remainSeconds is recomputed from remainFrames in paint, not in
 * action, so the wait state's interval test moves only as frames are painted. hurtBy lowers hit
 * points and arms the HP display that paint counts down.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

public class XSummon extends XObject {

	public static final short SUMMON_STATE_WAIT = 0;
	public static final short SUMMON_STATE_ZHAOHUAN = 1;
	public static final short SUMMON_STATE_HURT = 2;

	// 召唤门自身属性
	// 可召唤数量
	public static final byte PRO_COUNT = 0;
	// 召唤时间空隙
	public static final byte PRO_SPACETIME = 1;
	// 最大血量
	public static final byte PRO_MAXHP = 2;
	// 当前血量
	public static final byte PRO_CURHP = 3;
	// 每次受击扣血量
	public static final byte PRO_BEATT = 4;
	// 存活时间
	public static final byte PRO_DIETIME = 5;
	// 是否无敌
	public static final byte PRO_ISINVINCIBLE = 6;
	// 关联怪物数量
	public static final byte PRO_LINK_COUNT = 7;
	// 怪物ID
	public static final byte PRO_ACTIVITY_ENEMY0_ID = 8;
	// 机率
	public static final byte PRO_ACTIVITY_ENEMY0_LV = 9;
	public static final byte PRO_LENGTH = 42;

	// 固有属性长度
	public static final byte INFO_LENGTH = 21;

	/**
	 * BASELENGTH plus INFO_LENGTH is 29, the baseInfo index where the enemy id/chance pairs start,
	 * as read in initProperty and counted in the summon state.
	 */
	public static final int BASELENGTH = 8;

	public static final byte FL_LEGTH = 16;
	public static final byte ST_LENGHT = 12;

	public static final byte T_NORMAL = 0;
	public static final byte T_KEY = 1;
	public static final byte T_OTHER = 2;

	public static final byte FOT_PASS = 0;
	public static final byte FOT_HERO_DIE = 1;
	public static final byte FOT_FIELD_DIE = 2;

	public static final byte B_FALSE = 0;
	public static final byte B_TRUE = 1;

	public static final short[][] ACTION_ID_MAP = { { 0 } // SUMMON_STATE_WAIT
	, { 1 } // 召唤敌人
			, { 2 } // SUMMON_STATE_HURT
	};

	/** 已登记的怪物数量 */
	public short pActor;
	/** 怪物InFieldID */
	public short[] actorInField = new short[127];

	/**
	 * Holds the remainSeconds value at the last summon. The wait state needs this to be at least
	 * one above the current value, so a remainSeconds that stays on one value for many frames
	 * triggers only one summon.
	 */
	public long lastSummonSeconds;

	public short hurtHappendY;

	public byte fieldOverType = 0;

	long remainFrames;
	boolean showTimer;
	long remainSeconds;

	byte summonMode = 3;

	/**
	 * Saving the old state in preState lets the hurt state return to it; logicRunTime restarts and
	 * the animation follows the new state.
	 */
	public void setState(short state) {

		preState = baseInfo[3];

		baseInfo[3] = state;
		logicRunTime = 0;

		setAction();
	}

	public void active() {
	}

	public boolean canBeChucked() {
		return false;
	}

	/**
	 * Turns false once hurtBy or action clears flag 16 or 8 on death.
	 */
	public boolean canBeHurt() {
		return !isinvincible && checkFlag(16) && checkFlag(8);
	}

	boolean ready = true;

	public byte[][] getSaveInfo() {
		return null;
	}

	public static int otherXBattleField = 0;

	/**
	 * Returns true only for a hit that leaves hit points above zero; invincible gates and the
	 * killing blow return false. With max HP 10 and 3 per hit, hits leave 7, 4 and 1, and the
	 * fourth drops to -2 and kills.
	 */
	public boolean hurtBy(XObject attacker) {
		boolean result = false;

		// 无敌情况
		if (!isinvincible) {
			hpShowTime = 24;
			XEnemy.isshowHpTime = true;

			// 扣血
			property[PRO_CURHP] -= property[PRO_BEATT];

			if (property[PRO_CURHP] <= 0) {
				// kill掉
				setFlag(8192);
				clearFlag(16);
				clearFlag(8);
			} else {
				// 已在受伤状态时不改变状态.
				if (baseInfo[3] != SUMMON_STATE_HURT)
					setState(SUMMON_STATE_HURT);

				result = true;
			}
		}

		return result;
	}

	private int hpShowTime;

	/**
	 * baseInfo layout: 16 is facing, 18 is the pair count, 23 to 28 are count, interval, max HP,
	 * damage per hit, lifetime and the invincible flag, and the pairs follow from 29.
	 */
	public void initProperty() {
		ready = true;

		nextFace = baseInfo[16];

		short num = baseInfo[18];
		// Eight fixed slots plus two per pair: three pairs give 14 ints, with ids at 8, 10 and 12
		// and chances at 9, 11 and 13.
		property = new int[num * 2 + PRO_ACTIVITY_ENEMY0_ID];
		// 召唤数量
		property[PRO_COUNT] = baseInfo[23];
		// 召唤间隔
		property[PRO_SPACETIME] = baseInfo[24];
		// 最大血量
		property[PRO_MAXHP] = baseInfo[25];
		// 当前血量
		property[PRO_CURHP] = property[PRO_MAXHP];
		// 每次受击扣血量
		property[PRO_BEATT] = baseInfo[26];
		// 召唤门死亡时间
		property[PRO_DIETIME] = baseInfo[27];
		// 是否无敌
		property[PRO_ISINVINCIBLE] = baseInfo[28];
		if (property[PRO_ISINVINCIBLE] == 1)
			isinvincible = true;
		// 特殊怪物数量
		property[PRO_LINK_COUNT] = num;

		for (int m = 0; m < num; m++) {
			// 特殊怪物索引
			property[m * 2 + PRO_ACTIVITY_ENEMY0_ID] = baseInfo[m * 2 + 29];
			// 几率
			property[m * 2 + PRO_ACTIVITY_ENEMY0_LV] = baseInfo[m * 2 + 30];
		}

		// With FPS_RATE 50, a lifetime of 30 gives 600 frames, and 600 * 50 / 1000 turns back into
		// 30 seconds.
		remainFrames = (property[PRO_DIETIME]) * 1000 / CGame.FPS_RATE;
		remainSeconds = ((remainFrames) * CGame.FPS_RATE) / 1000;

		if (property[PRO_DIETIME] > 0)
			showTimer = true;
		else {
			// Zero or negative lifetime hides the timer and uses a large count of seconds so
			// the wait-state interval test still has a nonzero value.
			remainSeconds = ((9999000L / CGame.FPS_RATE) * CGame.FPS_RATE) / 1000;
		}

		// lastSummonSeconds starts equal to remainSeconds so the interval test only passes once
		// remainSeconds has dropped below it.
		lastSummonSeconds = remainSeconds;
		setState(SUMMON_STATE_ZHAOHUAN);
		return;
	}

	public boolean action() {
		// While flag 8 is set, the gate ends on timeout unless its lifetime is -1. It also ends
		// once its count is used up, except an invincible gate whose lifetime is not -1, which
		// waits for the timer.
		if (checkFlag(8)) {
			// 不活动时不扣存活时长
			remainFrames -= 1;

			// 计时时间到
			if ((property[PRO_DIETIME] != -1) && remainFrames <= 0) {
				// kill掉
				setFlag(8192);

				clearFlag(16);
				clearFlag(8);
			} else if (isinvincible && (property[PRO_DIETIME] == -1)
					&& (property[PRO_COUNT] <= 0)) {
				// kill掉
				setFlag(8192);
				clearFlag(16);
				clearFlag(8);
			} else if (!isinvincible && (property[PRO_COUNT] <= 0)) {
				// kill掉
				setFlag(8192);
				clearFlag(16);
				clearFlag(8);
			} else {
				hurtHappendY = baseInfo[9];

				logicRunTime++;

				if (!scanScript()) {
					switch (baseInfo[3]) {
					// PRO_SPACETIME must be nonzero, since a zero divisor makes the modulo throw
					// ArithmeticException. With interval 5, summons fire as remainSeconds reaches
					// 55, 50, 45 and so on, never at 0.
					case SUMMON_STATE_WAIT:

						// remainSeconds不为0.
						if (((remainSeconds % property[PRO_SPACETIME]) == 0)
								&& (remainSeconds != 0)
								&& (lastSummonSeconds - remainSeconds >= 1)) {
							lastSummonSeconds = remainSeconds;
							// 召唤怪物
							setState(SUMMON_STATE_ZHAOHUAN);
						}

						break;

					case SUMMON_STATE_ZHAOHUAN: {

						if (isActionOver()) {
							// 随机召唤怪物
							XObject o = null;

							// Counts the pairs from baseInfo's length, past index 29.
							int num = (baseInfo.length - BASELENGTH
									- INFO_LENGTH) / 2;
							// One roll serves all pairs; the first pair Tools.isHappened accepts
							// wins, so pair order matters.
							int rand = Tools.random(0, 100);

							for (int m = 0; m < num; m++) {
								if (Tools.isHappened(property[m * 2 + PRO_ACTIVITY_ENEMY0_LV],
										rand)) {
									o = CGame.getObject(property[m * 2 + PRO_ACTIVITY_ENEMY0_ID]);
									break;
								}
							}

							// No pick, an exhausted count or a failed createObject spawns nothing,
							// but the gate still returns to wait.
							if (o != null && property[PRO_COUNT] > 0) {
								XObject obj = CGame.createObject(o, true);
								if (obj != null) {
									// 初始化属性.
									obj.initProperty();
									obj.setXY(baseInfo[8],
											baseInfo[9]);
									obj.clearFlag(8192);
									obj.clearFlag(16384);
									obj.setFlag(16);
									obj.setFlag(8);
									// 与召唤门朝向相反
									obj.baseInfo[16] = (short) (nextFace != 0 ? 0 : 1);
									// The count drops only after a spawned object is registered in
									// CGame.curBF.
									CGame.curBF.registerObject(obj);

									// 对应减少一次召唤数量.
									property[PRO_COUNT]--;

								}
							}

							setState(SUMMON_STATE_WAIT);
						}
						break;
					}

					case SUMMON_STATE_HURT: {
						// 动画播放完毕之后恢复之前的状态.
						if (isActionOver()) {
							// preState is the state saved when setState entered hurt, so the gate
							// resumes waiting or summoning.
							setState(preState);
						}
						break;
					}
					default: {
						break;
					}
					}
				}
			}
		}

		return false;
	}

	public void paint( Graphics g, int x, int y ) {

		Animation ani = getAnimation();

		if ( ani != null ) {

			ani.drawFrameWithNoSuit( g, baseInfo[ 7 ],
					asc[ 0 ], x, y, ( baseInfo[ 16 ] == 0 ), false );

			// Remaining seconds split as m = seconds/60 and s = seconds%60 for a zero-padded "mm:ss"
			// label.
			remainSeconds = ((remainFrames) * CGame.FPS_RATE) / 1000;

			if ( showTimer )
			{
				// 125 seconds give m 2 and s 5, shown as "02:05"; 100 minutes or more print three
				// digits.
				long m = remainSeconds / 60L;
				long s = remainSeconds % 60L;
				String mn = m + ":";
				String sn = s + "";
				if ( m < 10 ) {
					mn = "0" + m + ":";
				}
				if ( s < 10 ) {
					sn = "0" + s;
				}
				String ts = mn + sn;

				if ( nextFace == 0 ) {
					UntilNum.drawStringNumInPos( g, ts, x - 30, y - 130,
							6, 0 );
				} else {
					UntilNum.drawStringNumInPos( g, ts, x - 34, y - 130,
							6, 0 );
				}

			}

			// hpShowTime runs from 24 down to 1 writing this gate's HP into CGame's display
			// fields, clears them at 0, then sits at -1 until the next hit.
			if ( !checkFlag( 8192 ) ) {
				// 显示HP.
				if ( hpShowTime >= 0 ) {
					if ( hpShowTime == 0 ) {
						CGame.curshowHP = 0;
						CGame.maxshowHP = 0;
						CGame.showName = "";
						XEnemy.isshowHpTime = false;
					} else {
						CGame.showName = "召唤门";
						CGame.curshowHP = property[ PRO_CURHP ];
						CGame.maxshowHP = property[ PRO_MAXHP ];
					}
					hpShowTime--;
				}
			}

			// 显示提示
			if ( CGame.isShowTip ) {
				UIUtil.promptString( g, CGame.tipToShow );
			}
		}

	}

	public void setAction() {

		if ( baseInfo[3] < ACTION_ID_MAP.length ) {
			super.setAnimationAction( ACTION_ID_MAP[baseInfo[3]][0] );
		}
	}

	/**
	 * Records o's baseInfo[1]; ids past the 127 slots are dropped without notice.
	 */
	public void registerObject(XObject o) {
		final short id = o.baseInfo[1];

		if (pActor < actorInField.length) {
			actorInField[pActor++] = id;
		}
	}
}
