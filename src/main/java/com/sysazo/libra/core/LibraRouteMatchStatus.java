package com.sysazo.libra.core;

/**
 * ルートマッチ状態.<br>
 *
 * <ul>
 * <li>{@link #NON} : 未ルート検索</li>
 * <li>{@link #ON_ROUTE} ：ルート上</li>
 * <li>{@link #NEAR_ROUTE} : ルート近傍</li>
 * <li>{@link #OFF_ROUTE} : オフルート状態</li>
 * <li>{@link #ERROR} : エラー</li>
 * </ul>
 */
public enum LibraRouteMatchStatus {
    /**
     * 未ルート検索
     */
    NON,
    /**
     * ルート上
     */
    ON_ROUTE,
    /**
     * ルート近傍
     */
    NEAR_ROUTE,
    /**
     * オフルート
     */
    OFF_ROUTE,
    /**
     * エラー
     */
    ERROR
}
