/*
 * Time-limit codes in minutes, where 0 means no limit and 120 is the one limit offered.
 */
package com.sysazo.components.routesearch.search;

public enum TimeLimit implements IntValued {
	/** 制限なし */
	NONE(0),
	/** 120分 */
	MINUTES_120(120);

	public final int value;

	private TimeLimit(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
