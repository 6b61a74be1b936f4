package yc.soundmanager;

/** The sound effects, by their index in SoundManage's pool. */
public class SfxID {

	public static final int effect_click = 0;
	public static final int effect_select = 1;
	public static final int effect_ui = 2;
	public static final int effect_tip = 3;
	public static final int effect_save = 4;
	public static final int effect_battel = 5;
	public static final int effect_tongji = 6;
	public static final int effect_achievement = 7;

	/** Resource names of the effects, in index order. */
	static final String[] NAMES = { "click", "select", "ui", "tip", "save", "battel", "tongji",
			"achievement" };
}
