/*
 * Search-mode codes 0 to 2, each returned by getValue and also readable from value.
 */
package com.sysazo.components.routesearch.search;

public enum SearchMode implements IntValued {
	/** 通常 */
	DEFAULT(0),
	/** 大型車対応 */
	LARGECAR(1),
	/** インターチェンジ間探索 */
	SEARCH_BETWEEN_IC(2);
	public final int value;

	private SearchMode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
