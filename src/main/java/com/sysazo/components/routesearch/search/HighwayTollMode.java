package com.sysazo.components.routesearch.search;

/** 高速利用モード*/
public enum HighwayTollMode {
	/** 最小有料道モード */
	HIGHWAY_TOLL_SAVING
}
