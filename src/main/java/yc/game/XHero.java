package yc.game;

import java.util.Hashtable;

/** The hero. */
public class XHero extends XObject {

	public static int[] peiyangChange = new int[4];

	public static final String[] USE_RESULT = {};

	/** The hero's properties (XObject.property is hidden: his are shorts). */
	public short[] property;
	public Hashtable hsEquipList = new Hashtable();
	public Hashtable hsItemList = new Hashtable();
	public Skill[] skills = new Skill[4];
	public short[] suitInfo = new short[6];
	public long play_timer;

	public boolean canBeHurt() {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean action() {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public void setAction() {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public byte[][] getSaveInfo() {
		throw new UnsupportedOperationException("saving: issue 4");
	}

	public void initProperty() {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public void addEXP(int exp) {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public void addMoney(int money) {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public void LevelUp(int levels) {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public boolean isMaxLevel() {
		throw new UnsupportedOperationException("the hero: issue 3");
	}

	public void clearSkillEffect() {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public void adjustHPMP() {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public boolean addAEquip(CGoods e, boolean tip, Object unused) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public boolean addAItem(CGoods e, boolean tip, Object unused) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public boolean addItem(CGoods e, int count, boolean tip) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public boolean dropAEquip(CGoods e, int count) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public void dropItem(CGoods e, short count) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public void putOnEquip(CGoods e, int part) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public void putOffEquip(CGoods e, int part) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public int testEquipOn(CGoods e) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public int useItem(CGoods e) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public int getEquipPartKey(int index, int unused) {
		throw new UnsupportedOperationException("goods: issue 4");
	}

	public void setSuit(int part, int suit, int unused) {
		throw new UnsupportedOperationException("goods: issue 4");
	}
}
