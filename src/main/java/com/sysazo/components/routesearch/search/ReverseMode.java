/*
 * Ways of treating the order of via points in a search, each with an integer code from 0 to 2
 * returned by getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 経由地の逆順序考慮モードの定義を管理します。
 */
public enum ReverseMode implements IntValued {

    /**
     * 経由地の順序をそのままに検索を行います。
     */
    NONE(0),

    /**
     * 経由地の順序を元にした検索を行います。
     */
    SAME(1),

    /**
     * 逆順検索のみ行います。
     */
    REVERSE(2);

    public final int code;

    private ReverseMode(final int code) {
        this.code = code;
    }

    @Override
    public final int getValue() {
        return code;
    }

}
