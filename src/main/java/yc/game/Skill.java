package yc.game;

/** One of the hero's four skills, with three levels. */
public class Skill {

	public int getLevel() {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public boolean hasLearn() {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public boolean isMAXLev() {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public String getName() {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public String getInfoWithLev(int level) {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public int getSkillLevel() {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public int getUpdatePoint(int level) {
		throw new UnsupportedOperationException("skills: issue 3");
	}

	public int upLevel() {
		throw new UnsupportedOperationException("skills: issue 3");
	}
}
