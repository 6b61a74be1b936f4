package yc.game;

/**
 * One of the hero's four skills, with three levels. Learning a level costs skill points (the
 * hero's property 11) and needs a hero level; casting costs MP and plays action
 * 21 + 3 * index + level - 1.
 */
public class Skill {

	public static final int MAX_LEVEL = 3;
	static final String[] NAMES = { "横扫千军", "霸王枪", "烈焰突", "破阵怒" };
	/** Hero level needed for skill levels 1 to 3, per skill. */
	static final int[][] NEED_LEVEL = { { 1, 5, 10 }, { 3, 8, 13 }, { 6, 11, 16 }, { 9, 14, 20 } };

	final XHero hero;
	final int index;
	int level;

	public Skill(XHero hero, int index) {
		this.hero = hero;
		this.index = index;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLearn() {
		return level > 0;
	}

	public boolean isMAXLev() {
		return level >= MAX_LEVEL;
	}

	public String getName() {
		return NAMES[index];
	}

	/** MP one cast costs at a level. */
	public int getMPCost(int lev) {
		// For example, index 1 at level 2 costs 20 + 10 + 20 = 50.
		return 20 + 10 * index + 10 * lev;
	}

	/** Damage of one cast in percent of the hero's attack. */
	public int getPower(int lev) {
		// For example, index 0 at level 1 deals 150 + 0 + 60 = 210%.
		return 150 + 50 * index + 60 * lev;
	}

	/** The level's text (lev 0 to 2). */
	public String getInfoWithLev(int lev) {
		// lev 0 shows the numbers of level 1.
		return " " + (lev + 1) + "级：" + getPower(lev + 1) + "%攻击力，消耗怒气" + getMPCost(lev + 1);
	}

	/** The hero level that the next level of this skill needs. */
	public String getSkillLevel() {
		// At the top level, min keeps the index at 2 and shows the last level's need.
		return "需要等级" + NEED_LEVEL[index][Math.min(level, MAX_LEVEL - 1)];
	}

	/** Skill points that learning level lev + 1 costs. */
	public int getUpdatePoint(int lev) {
		// Levels 1, 2 and 3 cost 1, 2 and 3 points, 6 in all.
		return lev + 1;
	}

	/** Learns the next level; answers an index into dText.AddResult. */
	public int upLevel() {
		// This check comes first, so the lookup of NEED_LEVEL[index][level] below never reaches
		// index 3.
		if (isMAXLev())
			return 2;
		// level is the current level, so this entry is the need of the next one.
		if (hero.property[XHero.PRO_LEVEL] < NEED_LEVEL[index][level])
			return 3;
		if (hero.property[XHero.PRO_SKILL_POINT] < getUpdatePoint(level))
			return 1;
		hero.property[XHero.PRO_SKILL_POINT] -= getUpdatePoint(level);
		level++;
		return 0;
	}
}
