package yc.game;

/** Texts of the game's results. */
public class dText {

	/** Results of learning a skill, as Skill.upLevel() answers. */
	public static final String[] AddResult = { "技能学习成功", "技能点不足", "技能已达最高等级", "人物等级不足" };
}
