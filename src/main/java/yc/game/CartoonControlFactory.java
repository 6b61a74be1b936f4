package yc.game;

/** The playing effects, by slot (slot 4 the achievement badge). */
public class CartoonControlFactory {

	public static CartoonControl[] cartoonsUnderCtrl = new CartoonControl[8];

	public static void produceACartoonControl(byte slot, short aniID, short action, int x, int y,
			Object target, byte group) {
		throw new UnsupportedOperationException("effects: issue 3");
	}
}
