/*
 * Direction codes 0 to 2 (none, same, reverse) exposed through getValue.
 */
package com.sysazo.components.routesearch.search;

public enum ReverseType implements IntValued {
	/** なし */
	NONE(0),
	/** 同一方向 */
	SAME(1),
	/** 逆方向 */
	REVERSE(2);

	public final int value;

	private ReverseType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
