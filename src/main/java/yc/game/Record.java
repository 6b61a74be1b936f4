/*
 * Saves and restores the game in named stores, each one file per store and slot, built in memory
 * with DataOutputStream and read back field by field with DataInputStream. For most stores, read
 * puts the values straight back into static game state. The hero's and the level's stores are only
 * kept as raw bytes: readRole and readScene decode them later, when a saved game is continued. No
 * store carries lengths or a version, so each read case must use the same order and array sizes as
 * the matching write case.
 */
package yc.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.yc.framework.core.YiCaiGameActivity;

import yc.message.MessageSMS;

/**
 * The saved game: one file per store and slot in the Activity's files folder. Reading a store
 * puts what it holds back into the game; a store that is not there reads as false.
 */
public class Record {

	/**
	 * Slots are counted from 1, and arrays sized by RECORD_COUNT are indexed id - 1, so slot 1
	 * uses index 0.
	 */
	public static int RECORD_CUR_ID = 1;
	public static final int RECORD_COUNT = 1;

	public static boolean isCheck;
	/** Play time of each slot, in milliseconds. */
	public static long[] play_timer_totle = new long[RECORD_COUNT];

	/** The hero's and the level's stores as last read, applied when a saved game is continued. */
	static byte[] roleData;
	static byte[] sceneData;

	/**
	 * For example, store "RMS_SJF_SMS" in slot 1 is the file "RMS_SJF_SMS_1".
	 */
	static File file(String name, int id) {
		return new File(YiCaiGameActivity.hostActivity.getFilesDir(), name + "_" + id);
	}

	public static void readRecordInfo() {
		readFromRMS("RMS_SJL_PUB_HD2", RECORD_CUR_ID);
	}

	public static boolean readFromRMS(String name, int id) {
		File f = file(name, id);
		if (!f.exists())
			return false;
		// The whole file is read first so that the role and scene cases can keep the raw bytes for
		// decoding later.
		byte[] data = new byte[(int) f.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			in.readFully(data);
			read(name, id, data, new DataInputStream(new ByteArrayInputStream(data)));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void read(String name, int id, byte[] data, DataInputStream in) throws IOException {
		// A name with no case decodes nothing, yet readFromRMS still answers true.
		switch (name) {
		case "RMS_SJL_PUB_HD2":
			// Each case reads in exactly the order of its case in saveToRMS.
			play_timer_totle[id - 1] = in.readLong();
			CGame.played[id - 1] = in.readBoolean();
			CGame.totalMoney = in.readInt();
			break;
		case "RMS_SJF_SMS":
			for (int i = 0; i < MessageSMS.hasBuy.length; i++)
				readFlags(in, MessageSMS.hasBuy[i]);
			CGame.totalMoney = in.readInt();
			CGame.totalMojin = in.readInt();
			break;
		case "RMS_SJF_PEIYANG":
			for (int i = 0; i < XHero.peiyangChange.length; i++)
				XHero.peiyangChange[i] = in.readInt();
			break;
		case "RMS_SJF_BATTLE":
			// Per city, the opened flags come before the passed flags; curSuitIndex is read row by
			// row.
			readFlags(in, GameData.ACHIEVEMENT_FINISHED);
			for (int i = 0; i < GameData.isBattleOpen.length; i++) {
				readFlags(in, GameData.isBattleOpen[i]);
				readFlags(in, GameData.isBattlePass[i]);
			}
			readFlags(in, GameData.isMapOpen);
			GameData.deadCount = in.readInt();
			for (int i = 0; i < GameData.curSuitIndex.length; i++)
				for (int k = 0; k < GameData.curSuitIndex[i].length; k++)
					GameData.curSuitIndex[i][k] = in.readInt();
			break;
		case "RMS_SJL_ROL_HD2":
			// Only the level ID is taken now; readRole decodes the rest from roleData.
			roleData = data;
			CGame.curLevelID = in.readInt();
			break;
		case "RMS_SJL_SEN_HD2":
			sceneData = data;
			break;
		case "RMS_SJF_HEROSMS":
			readFlags(in, GameData.hasBuyRMBEquip);
			for (int i = 0; i < GameData.RMBEquipID.length; i++)
				GameData.RMBEquipID[i] = in.readInt();
			break;
		}
	}

	/**
	 * No count is stored, so the array must have the same length as when the flags were written.
	 */
	private static void readFlags(DataInputStream in, boolean[] flags) throws IOException {
		for (int i = 0; i < flags.length; i++)
			flags[i] = in.readBoolean();
	}

	private static void writeFlags(DataOutputStream out, boolean[] flags) throws IOException {
		for (int i = 0; i < flags.length; i++)
			out.writeBoolean(flags[i]);
	}

	public static void saveToRMS(String name, int id) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Writing to memory first means a failed write leaves the file untouched, because the
		// exception is thrown before the file is opened.
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			// A name with no case writes an empty file, which then reads back as true with nothing
			// applied.
			switch (name) {
			case "RMS_SJL_PUB_HD2":
				out.writeLong(play_timer_totle[id - 1]);
				out.writeBoolean(CGame.played[id - 1]);
				out.writeInt(CGame.totalMoney);
				break;
			case "RMS_SJF_SMS":
				for (int i = 0; i < MessageSMS.hasBuy.length; i++)
					writeFlags(out, MessageSMS.hasBuy[i]);
				out.writeInt(CGame.totalMoney);
				out.writeInt(CGame.totalMojin);
				break;
			case "RMS_SJF_PEIYANG":
				for (int i = 0; i < XHero.peiyangChange.length; i++)
					out.writeInt(XHero.peiyangChange[i]);
				break;
			case "RMS_SJF_BATTLE":
				writeFlags(out, GameData.ACHIEVEMENT_FINISHED);
				for (int i = 0; i < GameData.isBattleOpen.length; i++) {
					writeFlags(out, GameData.isBattleOpen[i]);
					writeFlags(out, GameData.isBattlePass[i]);
				}
				writeFlags(out, GameData.isMapOpen);
				out.writeInt(GameData.deadCount);
				for (int i = 0; i < GameData.curSuitIndex.length; i++)
					for (int k = 0; k < GameData.curSuitIndex[i].length; k++)
						out.writeInt(GameData.curSuitIndex[i][k]);
				break;
			case "RMS_SJF_HEROSMS":
				writeFlags(out, GameData.hasBuyRMBEquip);
				for (int i = 0; i < GameData.RMBEquipID.length; i++)
					out.writeInt(GameData.RMBEquipID[i]);
				break;
			case "RMS_SJL_ROL_HD2":
				writeRole(out, CGame.curHero);
				break;
			case "RMS_SJL_SEN_HD2":
				writeScene(out, CGame.curBF);
				break;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Replaces the file's whole content.
		try (FileOutputStream out = new FileOutputStream(file(name, id))) {
			out.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The level, place, properties, skills, goods, tasks and kills of the hero. */
	private static void writeRole(DataOutputStream out, XHero hero) throws IOException {
		// Role layout: level ID, three place shorts, play time, properties, skill levels, nextKey,
		// equipment, items, task values, kills, suit info.
		out.writeInt(CGame.curLevelID);
		out.writeShort(hero.baseInfo[8]);
		out.writeShort(hero.baseInfo[9]);
		out.writeShort(hero.baseInfo[16]);
		out.writeLong(hero.play_timer);
		for (int i = 0; i < hero.property.length; i++)
			out.writeShort(hero.property[i]);
		for (int i = 0; i < hero.skills.length; i++)
			out.writeByte(hero.skills[i].level);
		// nextKey is saved so that equipment made after loading gets keys that do not clash with
		// saved ones.
		out.writeShort(CGoods.nextKey);
		out.writeInt(hero.hsEquipList.size());
		for (java.util.Enumeration e = hero.hsEquipList.elements(); e.hasMoreElements();) {
			short[] p = ((CGoods) e.nextElement()).property;
			out.writeShort(p[CGoods.P_KEY]);
			out.writeShort(p[CGoods.P_ID]);
			out.writeShort(p[CGoods.P_UPGRADE]);
			out.writeShort(p[CGoods.P_UPGRADE_EXP]);
			out.writeShort(p[CGoods.P_WORN]);
		}
		out.writeInt(hero.hsItemList.size());
		for (java.util.Enumeration e = hero.hsItemList.elements(); e.hasMoreElements();) {
			CGoods g = (CGoods) e.nextElement();
			out.writeShort(g.getDataID());
			out.writeShort(g.property[CGoods.P_COUNT]);
		}
		for (int i = 0; i < Mission.missions.length; i++)
			out.writeShort(Mission.missions[i].value);
		out.writeInt(CGame.num_killedEnemy);
		for (int i = 0; i < hero.suitInfo.length; i++)
			out.writeShort(hero.suitInfo[i]);
	}

	/** Puts the hero's store back into a new hero; answers where he was: {x, y, facing}. */
	static int[] readRole(XHero hero) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(roleData));
		// Skips the level ID, which read has already set.
		in.readInt();
		int[] place = { in.readShort(), in.readShort(), in.readShort() };
		hero.play_timer = in.readLong();
		for (int i = 0; i < hero.property.length; i++)
			hero.property[i] = in.readShort();
		for (int i = 0; i < hero.skills.length; i++)
			hero.skills[i].level = in.readByte();
		// The saved nextKey is held here and assigned after the loop, because each createGoods
		// call for equipment increments nextKey.
		short nextKey = in.readShort();
		for (int n = in.readInt(); n > 0; n--) {
			short key = in.readShort();
			// Java evaluates arguments left to right, so the data ID is read first, then upgrade
			// level, upgrade EXP and worn, matching writeRole.
			CGoods g = CGoods.createGoods((short) 1, in.readShort(),
					new int[] { in.readShort(), in.readShort(), in.readShort() });
			// Overwrites the fresh key that createGoods assigned with the saved one.
			g.property[CGoods.P_KEY] = key;
			hero.hsEquipList.put("" + key, g);
		}
		CGoods.nextKey = nextKey;
		for (int n = in.readInt(); n > 0; n--)
			hero.addItem(CGoods.createGoods((short) 0, in.readShort(), null), in.readShort(), false);
		for (int i = 0; i < Mission.missions.length; i++)
			Mission.missions[i].value = in.readShort();
		CGame.num_killedEnemy = in.readInt();
		for (int i = 0; i < hero.suitInfo.length; i++)
			hero.suitInfo[i] = in.readShort();
		return place;
	}

	/** Per object that has saved info: its ID, flags and info. */
	private static void writeScene(DataOutputStream out, BattleField bf) throws IOException {
		// Objects whose getSaveInfo answers null are left out; each record is ID, flags, length
		// and the bytes of info[1].
		for (int i = 0; i < bf.objects.size(); i++) {
			XObject o = (XObject) bf.objects.elementAt(i);
			byte[][] info = o.getSaveInfo();
			if (info == null)
				continue;
			out.writeShort(o.baseInfo[1]);
			out.writeInt(o.flags);
			out.writeShort(info[1].length);
			out.write(info[1]);
		}
	}

	/** Gives the saved objects of the level their flags back. */
	static void readScene(BattleField bf) throws IOException {
		// Null when no scene store has been read, so the level keeps its default flags.
		if (sceneData == null)
			return;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sceneData));
		// Reads records until the bytes run out. Info bytes are skipped, and the record of an ID
		// the level does not hold is dropped.
		while (in.available() > 0) {
			XObject o = bf.getObject(in.readShort());
			int flags = in.readInt();
			in.skipBytes(in.readShort());
			if (o != null)
				o.flags = flags;
		}
	}

	public static void deleteRMS(String name, int id) {
		// The delete result is ignored, so a store that is not there passes silently.
		file(name, id).delete();
	}
}
