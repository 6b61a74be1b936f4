package yc.game;

/** A task: its name, its value (0 none, 1..98 under way, 99 and 100 done) and its texts. */
public class Mission {

	public static Mission[] missions = {};

	public String name;
	public short value;

	public String getTaskInfo() {
		throw new UnsupportedOperationException("tasks: issue 4");
	}

	public String getAwardInfo() {
		throw new UnsupportedOperationException("tasks: issue 4");
	}
}
