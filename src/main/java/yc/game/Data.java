package yc.game;

/** The goods' tables, indexed by data ID, and the dealers' shelves. */
public class Data {

	/** Columns of EQUIP_INFO. Columns 1 and 4 to 7 are the stats that CGoods.getGoodsPro reads. */
	public static final int E_ICON = 0, E_HP = 1, E_LEVEL = 2, E_PART = 3, E_ATTACK = 4,
			E_DEFENCE = 5, E_CRIT = 6, E_DODGE = 7, E_PRICE = 8, E_QUALITY = 9, E_FLAGS = 10,
			E_CLASS = 11, E_UPGRADE_EXP = 12, E_EFFECT = 13;
	/** Flags: sold for money through SMS (the mall), and a trial piece. */
	public static final int F_RMB = 1, F_DEMO = 2;

	/**
	 * Equipment: icon, HP bonus, level needed, part (0 weapon, 1 armour, 2 shoes, 4 jade),
	 * attack, defence, critical %, dodge %, price, quality (0 to 3), flags, class (0 any, 1 the
	 * hero's, 2 another's), upgrade EXP a level, special effect.
	 */
	public static short[][] EQUIP_INFO = {
			{ 1, 0, 1, 0, 10, 0, 0, 0, 50, 0, 0, 0, 0, 0 },
			{ 3, 0, 3, 0, 25, 0, 2, 0, 300, 1, 0, 1, 0, 0 },
			{ 5, 0, 6, 0, 45, 0, 4, 0, 800, 2, 0, 1, 0, 0 },
			{ 7, 30, 1, 1, 0, 5, 0, 0, 50, 0, 0, 0, 0, 0 },
			{ 9, 80, 3, 1, 0, 12, 0, 2, 300, 1, 0, 1, 0, 0 },
			{ 11, 150, 6, 1, 0, 20, 0, 4, 800, 2, 0, 1, 0, 0 },
			{ 13, 0, 1, 0, 100, 0, 10, 0, 0, 3, F_RMB, 1, 50, 1 },
			{ 15, 0, 1, 0, 120, 0, 12, 0, 0, 3, F_RMB, 1, 60, 0 },
			{ 17, 0, 1, 0, 150, 0, 15, 0, 0, 3, F_RMB, 1, 70, 0 },
			{ 19, 0, 1, 0, 180, 0, 20, 0, 0, 3, F_RMB, 1, 80, 1 },
			{ 21, 0, 1, 0, 210, 0, 25, 0, 0, 3, F_RMB, 1, 90, 2 },
			{ 23, 0, 1, 2, 0, 2, 0, 3, 40, 0, 0, 0, 0, 0 },
			{ 25, 0, 4, 2, 0, 4, 0, 6, 400, 1, 0, 1, 0, 0 },
			{ 27, 50, 2, 4, 0, 0, 3, 0, 500, 1, 0, 0, 0, 0 },
			{ 29, 0, 1, 0, 60, 0, 5, 0, 600, 1, 0, 2, 0, 0 },
			{ 31, 0, 10, 0, 70, 0, 6, 0, 1500, 2, 0, 1, 0, 0 },
			{ 33, 100, 5, 4, 0, 5, 0, 2, 900, 2, 0, 0, 0, 0 },
			{ 35, 250, 10, 1, 0, 30, 0, 5, 1500, 2, 0, 1, 0, 0 },
			{ 37, 150, 1, 1, 0, 30, 0, 0, 0, 3, F_RMB, 1, 50, 0 },
			{ 39, 150, 1, 1, 0, 40, 0, 10, 0, 3, F_RMB, 1, 60, 0 },
			{ 41, 200, 1, 1, 0, 50, 0, 15, 0, 3, F_RMB, 1, 70, 0 },
			{ 43, 300, 1, 1, 0, 50, 0, 0, 0, 3, F_RMB, 1, 80, 0 },
			{ 45, 450, 1, 1, 0, 50, 0, 20, 0, 3, F_RMB, 1, 90, 0 } };

	/**
	 * EQUIP_NAME and EQUIP_INTRO follow EQUIP_INFO's rows by data ID, and all three hold 23
	 * entries. The E_EFFECT column indexes EFFECT_NAME, and E_CLASS becomes a piece's P_KIND. The
	 * F_RMB rows (6 to 10 and 18 to 22) cost 0. They are the ten pieces that GameData's mall
	 * arrays track. Of these rows, only the F_RMB ones have a nonzero E_UPGRADE_EXP.
	 */
	public static final String[] EQUIP_NAME = { "木枪", "铁枪", "钢枪", "布甲", "皮甲", "锁子甲",
			"天龙破城枪", "霹雳锐锋枪", "龙胆风牙枪", "幽冥玄火枪", "霸王烈焰枪", "草鞋", "战靴", "玉佩", "虞姬剑",
			"青铜长枪", "护心玉", "玄铁甲", "腾龙甲", "雷霆甲", "刑天甲", "玄火甲", "七海蛟龙甲" };

	public static final String[] EQUIP_INTRO = { "练习用的木枪。", "寻常的铁枪。", "百炼钢打造的长枪。",
			"粗布缝制的护甲。", "兽皮制成的护甲。", "铁环相扣的护甲。", "枪出如龙，可破城门。", "枪锋带雷，锐不可当。",
			"龙胆铸就，风牙之利。", "幽冥之火淬炼而成。", "霸王专用，烈焰焚天。", "轻便的草鞋。", "行军用的战靴。",
			"温润的玉佩，可护身。", "女子用的短剑，霸王用不上。", "青铜铸造的长枪，需要10级。", "护住心脉的宝玉。",
			"玄铁打造的重甲，需要10级。", "腾龙纹饰的宝甲。", "雷霆之力护身。", "刑天战神之甲。", "玄火淬炼之甲。",
			"七海蛟龙鳞片所制。" };

	/** Special effects of weapons. */
	public static final String[] EFFECT_NAME = { "无", "眩晕", "燃烧" };

	/** Columns of GOODS_INFO. */
	public static final int G_ICON = 0, G_EFFECT = 1, G_VALUE = 2, G_PRICE = 3, G_DETAIL = 4;
	/** Effects of items: HP, MP, none (a material). */
	public static final int EFFECT_HP = 0, EFFECT_MP = 1, EFFECT_NONE = 2;

	/** Items: icon, effect, value, price, detail type (0 to be used, 2 a material). */
	public static short[][] GOODS_INFO = { { 101, EFFECT_HP, 100, 20, 0 },
			{ 103, EFFECT_MP, 50, 20, 0 }, { 105, EFFECT_HP, 300, 60, 0 },
			{ 107, EFFECT_MP, 150, 60, 0 }, { 109, EFFECT_HP, 500, 100, 0 },
			{ 111, EFFECT_NONE, 0, 10, 2 } };

	/**
	 * GOODS_NAME and GOODS_INTRO follow GOODS_INFO's rows by data ID, six entries each. The last
	 * item is the upgrade material, detail type 2.
	 */
	public static final String[] GOODS_NAME = { "金创药", "回气丹", "大金创药", "大回气丹", "天仙玉露", "玄铁" };

	public static final String[] GOODS_INTRO = { "生命+100。", "怒气+50。", "生命+300。", "怒气+150。",
			"生命+500。", "强化装备的材料。" };

	/** Per dealer: the discount in tenths. */
	public static short[][] DEALER_INFO = { { 9 } };
	/**
	 * Data IDs into EQUIP_INFO. None of them carries F_RMB, and rows 0 and 3 are not on the shelf.
	 */
	public static short[][] DEALER_EQUIP = { { 1, 2, 4, 5, 11, 12, 13, 14, 15, 16, 17 } };
	/**
	 * Every item is sold.
	 */
	public static short[][] DEALER_GOODS = { { 0, 1, 2, 3, 4, 5 } };
}
