package yc.resource;

/** Names of the data resources under src/main/resources/ani. */
public class ResName {

	/** The main menu's CG animation. */
	public static final String FN_CG = "cg";
}
