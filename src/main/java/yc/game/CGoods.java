package yc.game;

/**
 * An item (type 0) or a piece of equipment (type 1). property: [0] key, [1] data ID, [2] count,
 * [3] type, [6] worn, [11] kind, [12] quality, [13] upgrade level, [15] upgrade EXP.
 * affectProperty[11] is the EXP the next upgrade level needs.
 */
public class CGoods {

	public static final int P_KEY = 0, P_ID = 1, P_COUNT = 2, P_TYPE = 3, P_WORN = 6, P_KIND = 11,
			P_QUALITY = 12, P_UPGRADE = 13, P_UPGRADE_EXP = 15;
	/** Upgrade levels, and what each adds to attack or defence in percent. */
	public static final int MAX_UPGRADE = 5, UPGRADE_PERCENT = 10;
	/**
	 * Indexed by property[P_QUALITY], which comes from the E_QUALITY column, so it holds one entry
	 * for each quality from 0 to 3.
	 */
	static final String[] QUALITY = { "", "[良]", "[精]", "[极]" };

	/** Results of updateEquip. */
	public static String[] updateInfo = { "强化成功，等级提升！", "玄铁不足!", "已强化到最高等级!", "尚未购买该装备!" };

	/** The next equipment's key; items are keyed by their data ID. */
	static short nextKey = 1000;

	/**
	 * Shorts, so a count or an EXP above 32767 wraps to a negative value.
	 */
	public short[] property = new short[16];
	public int[] affectProperty = new int[12];

	/**
	 * A new goods of a type (0 item, 1 equipment) and data ID; extra, when given, restores an
	 * equipment's {upgrade level, upgrade EXP, worn}.
	 */
	public static CGoods createGoods(short type, short dataID, int[] extra) {
		CGoods g = new CGoods();
		g.property[P_TYPE] = type;
		g.property[P_ID] = dataID;
		g.property[P_COUNT] = 1;
		if (type == 0) {
			// An item's key is its data ID, so every stack of one item shares a key.
			g.property[P_KEY] = dataID;
			return g;
		}
		// Each new piece takes the next key. readRole sets nextKey back to the saved value after
		// it rebuilds the list.
		g.property[P_KEY] = nextKey++;
		g.property[P_QUALITY] = Data.EQUIP_INFO[dataID][Data.E_QUALITY];
		g.property[P_KIND] = Data.EQUIP_INFO[dataID][Data.E_CLASS];
		if (extra != null) {
			// The order upgrade, EXP, worn matches what readRole reads after the key and data ID.
			g.property[P_UPGRADE] = (short) extra[0];
			g.property[P_UPGRADE_EXP] = (short) extra[1];
			g.property[P_WORN] = (short) extra[2];
		}
		// A row whose E_UPGRADE_EXP is 0 gains a level with every step of updateEquip, because 1 <
		// 0 is false.
		g.affectProperty[11] = Data.EQUIP_INFO[dataID][Data.E_UPGRADE_EXP];
		return g;
	}

	/** Two goods of one type and data ID, as items stack. */
	public static boolean isTheSame(CGoods a, CGoods b) {
		return a.getType() == b.getType() && a.getDataID() == b.getDataID();
	}

	private short[] info() {
		return getType() == 0 ? Data.GOODS_INFO[getDataID()] : Data.EQUIP_INFO[getDataID()];
	}

	public short getDataID() {
		return property[P_ID];
	}

	public short getKey() {
		return property[P_KEY];
	}

	public int getType() {
		return property[P_TYPE];
	}

	/** Equipment: its part; items: 0 to be used, 2 a material. */
	public int getDetailType() {
		return getType() == 0 ? Data.GOODS_INFO[getDataID()][Data.G_DETAIL]
				: Data.EQUIP_INFO[getDataID()][Data.E_PART];
	}

	public short getIconID() {
		return info()[0];
	}

	public short getPrice() {
		return getType() == 0 ? Data.GOODS_INFO[getDataID()][Data.G_PRICE]
				: Data.EQUIP_INFO[getDataID()][Data.E_PRICE];
	}

	/** A column of the goods' table row. */
	public int getInfo(int column) {
		return info()[column];
	}

	public String getName() {
		return getType() == 0 ? Data.GOODS_NAME[getDataID()] : Data.EQUIP_NAME[getDataID()];
	}

	/** The name with its quality. */
	public String getNameWithColor() {
		return QUALITY[property[P_QUALITY]] + getName();
	}

	public String getIntro() {
		return getType() == 0 ? Data.GOODS_INTRO[getDataID()] : Data.EQUIP_INTRO[getDataID()];
	}

	public boolean getisRMBEquip() {
		return getType() == 1 && (Data.EQUIP_INFO[getDataID()][Data.E_FLAGS] & Data.F_RMB) != 0;
	}

	public boolean getisDemoEquip() {
		return getType() == 1 && (Data.EQUIP_INFO[getDataID()][Data.E_FLAGS] & Data.F_DEMO) != 0;
	}

	/** A stat (1 HP, 4 attack, 5 defence, 6 critical, 7 dodge) at an upgrade level. */
	int proAt(int stat, int upgrade) {
		int base = Data.EQUIP_INFO[getDataID()][stat];
		// Only attack and defence scale, and the division truncates: attack 25 at +1 gives 25 *
		// 110 / 100 = 27, and attack 100 at +3 gives 130.
		return stat == Data.E_ATTACK || stat == Data.E_DEFENCE ? base * (100 + UPGRADE_PERCENT * upgrade) / 100 : base;
	}

	public int getGoodsPro(int stat) {
		return proAt(stat, property[P_UPGRADE]);
	}

	public int getGoodsNextPro(int stat) {
		// This reads level + 1 even when the piece is already at MAX_UPGRADE.
		return proAt(stat, property[P_UPGRADE] + 1);
	}

	/** A weapon's special effect. */
	public String getGoodAddInfo() {
		return Data.EFFECT_NAME[Data.EQUIP_INFO[getDataID()][Data.E_EFFECT]];
	}

	public String getGoodsLevel() {
		return "+" + property[P_UPGRADE];
	}

	public String getEXP() {
		return property[P_UPGRADE_EXP] + "/" + affectProperty[11];
	}

	public boolean isMAXLev() {
		return property[P_UPGRADE] >= MAX_UPGRADE;
	}

	/**
	 * One step of upgrading, while the finger holds the button: a 玄铁 for an upgrade EXP.
	 * Answers an index into updateInfo when the upgrade levels up or cannot go on, else -1.
	 */
	public int updateEquip() {
		if (isMAXLev())
			return 2;
		if (CGame.totalMojin <= 0)
			return 1;
		// The material is spent before the EXP check, so a step that answers -1 costs one as well.
		CGame.totalMojin--;
		// With 50 EXP needed, the 50th step is the one that gains the level.
		if (++property[P_UPGRADE_EXP] < affectProperty[11])
			return -1;
		// EXP starts again at 0 and nothing carries over.
		property[P_UPGRADE_EXP] = 0;
		property[P_UPGRADE]++;
		// The hero's stats are refreshed because proAt scales attack and defence with the new
		// level.
		CGame.curHero.refreshStats();
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_UPDATE);
		return 0;
	}
}
