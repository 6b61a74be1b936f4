package yc.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The running level, read from /level/N.txt: its size, strings, battle rows, trailers and
 * objects. Lines: "size W H", "string TEXT", "battle LEVEL CARD NAME", "trailer CAMERA_ID X Y
 * [X Y]...", "object CLASS SHORT..." (its baseInfo) and "script LINE" (a line of the last
 * object's script).
 */
public class BattleField {

	public int width;
	public int height;
	public final Vector objects = new Vector();
	/** Per trailer: {camera ID, x, y, x, y, ...}. */
	public final Vector trailers = new Vector();

	public static BattleField load(int levelID) {
		BattleField bf = new BattleField();
		Vector strings = new Vector(), battles = new Vector();
		XObject last = null;
		for (String line : Tools.readDataLines("/level/" + levelID + ".txt")) {
			// The keyword is split from the rest. Lines with any other keyword are ignored.
			String[] w = line.split("\\s+", 2);
			String rest = w.length > 1 ? w[1] : "";
			switch (w[0]) {
			case "size":
				bf.width = Integer.parseInt(rest.split(" ")[0]);
				bf.height = Integer.parseInt(rest.split(" ")[1]);
				break;
			case "string":
				strings.addElement(rest);
				break;
			case "battle":
				battles.addElement(rest.split("\\s+"));
				break;
			case "trailer":
				bf.trailers.addElement(shorts(rest.split("\\s+"), 0));
				break;
			case "object":
				String[] f = rest.split("\\s+");
				last = create(f[0]);
				// Fields of baseInfo that are used here: [1] is the ID that getObject matches, [2]
				// the starting flags, and [8], [9] the position paint uses.
				last.baseInfo = shorts(f, 1);
				last.flags = last.baseInfo[2];
				bf.objects.addElement(last);
				break;
			case "script":
				// A script line belongs to the object line above it, so it must not come before
				// the first object.
				String[] s = new String[last.script.length + 1];
				System.arraycopy(last.script, 0, s, 0, last.script.length);
				s[last.script.length] = rest;
				last.script = s;
				break;
			}
		}
		// This replaces the previous level's strings and battle rows in CGame.
		CGame.levelStrings = new String[strings.size()];
		strings.copyInto(CGame.levelStrings);
		CGame.battleSceneInfo = new String[battles.size()][];
		battles.copyInto(CGame.battleSceneInfo);
		return bf;
	}

	private static short[] shorts(String[] f, int from) {
		short[] out = new short[f.length - from];
		for (int i = from; i < f.length; i++)
			out[i - from] = Short.parseShort(f[i]);
		return out;
	}

	/** A new object of a level class. */
	static XObject create(String className) {
		switch (className) {
		case "XSysScript":
			return new XSysScript();
		case "XTeach":
			return new XTeach();
		case "XSysTrailer":
			return new XSysTrailer();
		case "XSummon":
			return new XSummon();
		case "XEnemy":
			return new XEnemy();
		default:
			throw new IllegalArgumentException("no level class " + className);
		}
	}

	public void registerObject(XObject o) {
		objects.addElement(o);
	}

	public XObject getObject(int id) {
		for (int i = 0; i < objects.size(); i++) {
			XObject o = (XObject) objects.elementAt(i);
			// With duplicate IDs, the first object added wins.
			if (o.baseInfo[1] == id)
				return o;
		}
		return null;
	}

	/** One frame of the active objects, and their animations. */
	public void run() {
		// size() is read on each pass, so objects added during action() also run this frame.
		for (int i = 0; i < objects.size(); i++) {
			XObject o = (XObject) objects.elementAt(i);
			// Flag 8 runs the object's logic. Flag 16 advances and paints it.
			if (o.checkFlag(8))
				o.action();
			if (o.checkFlag(16))
				o.nextFrame();
		}
	}

	/** The shown objects, with the camera at camX. */
	public void paint(Graphics g, int camX) {
		for (int i = 0; i < objects.size(); i++) {
			XObject o = (XObject) objects.elementAt(i);
			if (o.checkFlag(16))
				o.paint(g, o.baseInfo[8] - camX, o.baseInfo[9]);
		}
	}
}
