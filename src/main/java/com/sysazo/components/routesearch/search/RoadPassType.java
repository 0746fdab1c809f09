/*
 * Road-passage codes 0 to 2, read through getValue like the other IntValued enums.
 */
package com.sysazo.components.routesearch.search;

public enum RoadPassType implements IntValued {

	NONE(0),
	PASSED_ROAD(1),
	HIGHWAY_ENTRANCE(2),
	;

	public final int value;

	private RoadPassType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
