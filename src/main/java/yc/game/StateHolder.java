package yc.game;

/**
 * Plain holder for a flag and three integer fields, with no behaviour of its own: a form's shake
 * (UIdata.uiShake).
 */
final class StateHolder {

	public boolean isShaking;

	public int timer;

	public int count;

	public int value;
}
