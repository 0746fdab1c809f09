/*
 * Codes 0 to 2 for the departure, arrival and unused choices, read through getValue.
 */
package com.sysazo.components.routesearch.search;

public enum DepartureArrivalType implements IntValued {

	DEPATURE(0),
	ARRIVAL(1),
	UNUSED(2);

	public final int value;

	private DepartureArrivalType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
