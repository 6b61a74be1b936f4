package yc.game;

/**
 * A task: its name, its value (0 not given, 1 to 98 under way, 99 and 100 done, as the levels'
 * scripts set it with "task ID VALUE") and its texts.
 */
public class Mission {

	/**
	 * Record writes one value per mission in this order, so the count and order fix the role
	 * store's layout.
	 */
	public static Mission[] missions = {
			new Mission("初入战场", "在战场上学会行走与攻击，击退召唤门的敌兵，找到通往彭城的路。", "奖励：经验100"),
			new Mission("彭城备战", "在彭城的商人处整备装备，在存档点记录行程。", "奖励：金钱200"),
			new Mission("传送阵", "通过彭城的传送阵前往战场，赢得一场战斗。", "奖励：玄铁10") };

	public String name;
	public short value;
	private final String task;
	private final String award;

	Mission(String name, String task, String award) {
		this.name = name;
		this.task = task;
		this.award = award;
	}

	public String getTaskInfo() {
		return task;
	}

	public String getAwardInfo() {
		return award;
	}
}
