package yc.game;

/**
 * Plain holder for a flag and three integer fields, with no behaviour of its own.
 */
final class StateHolder {

	public boolean enabled;

	public int index;

	public int count;

	public int value;
}
