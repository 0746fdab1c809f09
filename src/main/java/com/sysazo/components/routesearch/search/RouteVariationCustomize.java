package com.sysazo.components.routesearch.search;

/**
 * バリエーションルートの追加条件の定義です。
 */
public enum RouteVariationCustomize {

    /** 高速料金を抑えるルート(IC をずらしたルート)を追加する */
    HIGHWAY_TOLL_SAVING,
}
