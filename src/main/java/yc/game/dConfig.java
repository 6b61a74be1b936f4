package yc.game;

import javax.microedition.lcdui.Font;

/** Screen and font settings. */
public class dConfig {

	public static final Font F_SMALL_DEFAULT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);

	/** Width of one character of the default font. */
	public static final int SF_WIDTH = F_SMALL_DEFAULT.charWidth('\u4e2d');
}
