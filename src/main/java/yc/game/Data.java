package yc.game;

/** The goods' tables, indexed by data ID, and the dealers' shelves. */
public class Data {

	public static short[][] EQUIP_INFO = {};
	public static short[][] GOODS_INFO = {};
	public static short[][] DEALER_INFO = {};
	public static short[][] DEALER_EQUIP = {};
	public static short[][] DEALER_GOODS = {};
}
