/*
 * Cost-calculation method codes; each constant carries the int that getValue returns, from 0 for
 * NORMAL up to 3.
 */
package com.sysazo.components.routesearch.search;

/** コスト計算方法タイプ */
public enum CostCalcType implements IntValued {
	/** 通常 */
	NORMAL(0),
	/** 直線距離 */
	AIRLINE_DISTANCE(1),
	/** 遠距離地点のコスト計算削減 */
	FAR_SPOT_COST_CALC_REDUCTION(2),
	/** 移動時間 */
	TRANSIT_TIME(3);

	public final int value;

	private CostCalcType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
