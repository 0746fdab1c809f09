package com.sysazo.components.routesearch.search;

/**
 * Gives enums a fixed int code that does not depend on declaration order.
 */
public interface IntValued {
	/**
	 * 情報選択用int valueを取得する
	 *
	 * @return 情報選択用int value
	 */
	public int getValue();
}
