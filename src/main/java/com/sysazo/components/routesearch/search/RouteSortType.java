package com.sysazo.components.routesearch.search;

/**
 * Codes are not contiguous: 9 and 19 to 98 are unused, so use fromValue, not ordinal.
 */
public enum RouteSortType implements IntValued {
	/** デフォルト(推奨) */
	DEFAULT(0),
	/** 無料優先 */
	FREE(1),
	/** 高速優先 */
	EXPRESS(2),
	/** ほどほど高速優先 */
	EXPRESS_WEAK(3),
	/** 距離優先 */
	DISTANCE(4),
	/** 厳格距離優先 */
	DISTANCE_STRONG(5),
	/** 経済優先 */
	ECO(6),
	/** 経済優先・無料優先 */
	ECO_FREE(7),
	/** 景色優先 */
	SCENIC(8),
	/** 厳格無料優先 */
	FREE_STRONG(10),

	/** 渋滞回避 */
	AVOID_CONGESTION(11),

	/** 事故多地点回避 */
	AVOID_ACCIDENT_POINT(12),

	/** 無料優先(一般道) */
	FREE_MAIN_ROAD(13),

	/** 無料優先(距離優先) */
	FREE_DISTANCE(14),

	/** 都市高速優先 */
	URBAN_EXPRESS(15),
	/** 都市高速回避 */
	AVOID_URBAN_EXPRESS(16),

	/** おすすめルート */
	RECOMMEND(17),

	/** AIルート */
	AI_ROUTE(18),

	/** セカンドデフォルトルート */
	SECOND_DEFAULT(99),

	/** バリエーションルート */
	VARIATION_ROUTE(100),
	/** 料金制限付きバリエーションルート */
	TOLL_LIMIT_VARIATION_ROUTE(101);

	public final int value;

	private RouteSortType(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes, such as 9 or 19, fall back to DEFAULT.
	 */
	public static RouteSortType fromValue(int value) {
		for (RouteSortType e : values()) {
			if (value == e.getValue()) {
				return e;
			}
		}

		return DEFAULT;
	}

	@Override
	public int getValue() {
		return value;
	}
}
