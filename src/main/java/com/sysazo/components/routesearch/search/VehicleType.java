package com.sysazo.components.routesearch.search;

public enum VehicleType implements IntValued {
	/** 未定義 */
	UNDEF(0),
	/** 標準車 */
	STANDARD(1),
	/** 中型車 */
	MIDDLE(2),
	/** 特種用途車 */
	SPECIAL(3),
	/** 大型車 */
	LARGE(4),
	/** 標準トラック */
	STANDARD_TRUCK(5),
	/** 中型トラック */
	MIDDLE_TRUCK(6),
	/** 特種用途トラック */
	SPECIAL_TRUCK(7),
	/** 大型トラック */
	LARGE_TRUCK(8),
	/** 大型特殊車 */
	LARGE_SPECIAL(9),
	/** 小型特殊車 */
	SMALL_SPECIAL(10),
	/** 軽車両 */
	LIGHT(11),
	/** 準中型車 */
	SEMIMIDDLE(13),
	/** 準中型トラック */
	SEMIMIDDLE_TRUCK(14),
	/** 原付以下 */
	MOTORIZED_BICYCLE(20),
	/** 小型自動二輪 */
	SMALL_BIKE(21),
	/** 普通自動二輪 */
	STANDARD_BIKE(22),
	/** 大型自動二輪 */
	LARGE_BIKE(23);

	public final int value;

	private VehicleType(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes, such as 12 or 15, return UNDEF instead of throwing.
	 */
	public static VehicleType fromValue(int value) {
		for (VehicleType e : values()) {
			if (value == e.getValue()) {
				return e;
			}
		}

		return UNDEF;
	}

	@Override
	public int getValue() {
		return value;
	}
}
