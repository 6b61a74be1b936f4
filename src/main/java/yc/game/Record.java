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

	public static int RECORD_CUR_ID = 1;
	public static final int RECORD_COUNT = 1;

	public static boolean isCheck;
	/** Play time of each slot, in milliseconds. */
	public static long[] play_timer_totle = new long[RECORD_COUNT];

	/** The hero's store as last read, applied when a saved game is continued (issue 4). */
	static byte[] roleData;
	static byte[] sceneData;
	static byte[] heroSmsData;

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
		switch (name) {
		case "RMS_SJL_PUB_HD2":
			play_timer_totle[id - 1] = in.readLong();
			CGame.played[id - 1] = in.readBoolean();
			CGame.totalMoney = in.readInt();
			break;
		case "RMS_SJF_SMS":
			for (int i = 0; i < MessageSMS.hasBuy.length; i++)
				for (int k = 0; k < MessageSMS.hasBuy[i].length; k++)
					MessageSMS.hasBuy[i][k] = in.readBoolean();
			CGame.totalMoney = in.readInt();
			CGame.totalMojin = in.readInt();
			break;
		case "RMS_SJF_PEIYANG":
			for (int i = 0; i < XHero.peiyangChange.length; i++)
				XHero.peiyangChange[i] = in.readInt();
			break;
		case "RMS_SJF_BATTLE":
			readFlags(in, GameData.ACHIEVEMENT_FINISHED);
			for (int i = 0; i < GameData.isBattleOpen.length; i++) {
				readFlags(in, GameData.isBattleOpen[i]);
				readFlags(in, GameData.isBattlePass[i]);
			}
			readFlags(in, GameData.isMapOpen);
			GameData.maxDeadCount = in.readInt();
			readFlags(in, GameData.hasBuyRMBEquip);
			for (int i = 0; i < GameData.RMBEquipID.length; i++)
				GameData.RMBEquipID[i] = in.readInt();
			for (int i = 0; i < GameData.curSuitIndex.length; i++)
				for (int k = 0; k < GameData.curSuitIndex[i].length; k++)
					GameData.curSuitIndex[i][k] = in.readInt();
			break;
		case "RMS_SJL_ROL_HD2":
			roleData = data;
			break;
		case "RMS_SJL_SEN_HD2":
			sceneData = data;
			break;
		case "RMS_SJF_HEROSMS":
			heroSmsData = data;
			break;
		}
	}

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
		try (DataOutputStream out = new DataOutputStream(bytes)) {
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
				out.writeInt(GameData.maxDeadCount);
				writeFlags(out, GameData.hasBuyRMBEquip);
				for (int i = 0; i < GameData.RMBEquipID.length; i++)
					out.writeInt(GameData.RMBEquipID[i]);
				for (int i = 0; i < GameData.curSuitIndex.length; i++)
					for (int k = 0; k < GameData.curSuitIndex[i].length; k++)
						out.writeInt(GameData.curSuitIndex[i][k]);
				break;
			default:
				throw new UnsupportedOperationException("saving the hero and the level: issue 4");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		try (FileOutputStream out = new FileOutputStream(file(name, id))) {
			out.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteRMS(String name, int id) {
		file(name, id).delete();
	}
}
