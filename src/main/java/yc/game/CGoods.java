package yc.game;

/** An item (type 0) or a piece of equipment (type 1). */
public class CGoods {

	public short[] property;
	public int[] affectProperty;
	public static String[] updateInfo;

	public static CGoods createGoods(short type, short dataID, int[] extra) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public static boolean isTheSame(CGoods a, CGoods b) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	private static UnsupportedOperationException gap() {
		return new UnsupportedOperationException("goods: issue 4");
	}

	public short getDataID() { throw gap(); }
	public int getDetailType() { throw gap(); }
	public String getEXP() { throw gap(); }
	public String getGoodAddInfo() { throw gap(); }
	public String getGoodsLevel() { throw gap(); }
	public int getGoodsNextPro(int i) { throw gap(); }
	public int getGoodsPro(int i) { throw gap(); }
	public short getIconID() { throw gap(); }
	public int getInfo(int i) { throw gap(); }
	public String getIntro() { throw gap(); }
	public short getKey() { throw gap(); }
	public String getName() { throw gap(); }
	public String getNameWithColor() { throw gap(); }
	public short getPrice() { throw gap(); }
	public int getType() { throw gap(); }
	public boolean getisDemoEquip() { throw gap(); }
	public boolean getisRMBEquip() { throw gap(); }
	public boolean isMAXLev() { throw gap(); }
	public int updateEquip() { throw gap(); }
}
