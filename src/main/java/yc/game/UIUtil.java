package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Hit tests, prompts and images in blocks. */
public class UIUtil {

	/** Frames a prompt shows before a key may close it. */
	static final int PROMPT_FRAMES = 10;

	/** Whether the prompt has shown long enough to be closed. */
	public static boolean showOver;
	/**
	 * Frames promptString has drawn since clearData.
	 */
	private static int promptFrames;

	/** Whether (x, y) lies in the block as it is drawn. */
	public static boolean isPointerInBlock(int form, int block, int x, int y) {
		return Tools.isPointInRect(x, y, UIdata.getOffsetBlock(form, block));
	}

	/** A message in a box in the middle of the screen. */
	public static void promptString(Graphics g, String str) {
		// Wrapped to 400, inside the 440-wide box at x 100, whose middle is 320.
		String[] lines = Tools.breakLongMsg(str, dConfig.F_SMALL_DEFAULT, 400);
		int lineHeight = FontDrawer.FONT_HEIGHT + 4;
		// 10 pixels above and below: two lines of a 20-pixel font give h 68.
		int h = (lines.length - 1) * lineHeight + 20;
		int y = (CGame.SCREEN_HEIGHT - h) / 2;
		Tools.fillPolygon(g, 100, y, 440, h, 0xD0201030);
		g.setColor(0xE0C080);
		// drawRect covers one pixel more than its size, so 439 and h - 1 match the filled box.
		g.drawRect(100, y, 439, h - 1);
		for (int i = 1; i < lines.length; i++)
			FontDrawer.drawString(g, lines[i], 320, y + 10 + (i - 1) * lineHeight,
					Graphics.TOP | Graphics.HCENTER, 0xFFF0C0);
		// Once set, showOver stays true until clearData.
		if (++promptFrames >= PROMPT_FRAMES)
			showOver = true;
	}

	/**
	 * Call before each new prompt, or showOver is still true from the last one.
	 */
	public static void clearData() {
		promptFrames = 0;
		showOver = false;
	}

	/** An image in the block as drawn, moved by offX, offY, with a J2ME anchor. */
	public static void drawImageInBlockWithPos(Graphics g, Image img, int form, int block, int offX,
			int offY, int anchor) {
		short[] b = UIdata.getOffsetBlock(form, block);
		g.drawImage(img, b[0] + offX, b[1] + offY, anchor);
	}

	/** The goods' icons, /icon/ID.png, as loaded. */
	static final java.util.Hashtable icons = new java.util.Hashtable();

	/** A goods icon in the middle of the block as drawn. */
	public static void drawIconInBlock(Graphics g, int form, int block, int iconID) {
		// Each icon loads on first draw and stays cached.
		Image icon = (Image) icons.get(Integer.valueOf(iconID));
		if (icon == null)
			icons.put(Integer.valueOf(iconID), icon = Tools.loadImage("icon/" + iconID));
		short[] b = UIdata.getOffsetBlock(form, block);
		g.drawImage(icon, b[0] + b[2] / 2, b[1] + b[3] / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** The icon of the hero's equipment with that key, if he has it. */
	public static void drawWeaponIcon(Graphics g, int form, int block, int goodsKey) {
		CGoods e = (CGoods) CGame.heros[0].hsEquipList.get("" + goodsKey);
		if (e != null)
			drawIconInBlock(g, form, block, e.getIconID());
	}
}
