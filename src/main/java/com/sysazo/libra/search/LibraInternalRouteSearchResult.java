/*
 * Lists the ways an internal route search can end, and maps the failure kinds onto public result
 * codes.
 */
package com.sysazo.libra.search;

import com.sysazo.libra.core.LibraResultCode;

/**
 * 経路探索の内部処理終了形態を表す.
 */
public enum LibraInternalRouteSearchResult {

    NONE,

    /** 経路探索の完了を表します. */
    COMPLETED,

    /** 経路探索のエラーを表します. */
    SEARCH_ERROR,

    /** タイムアウトを表します. */
    TIMEOUT,

    /** 通信エラーを表します. */
    CONNECTION_ERROR,

    /** 実行を中断した際の状態です. */
    TERMINATE,

    /** キャンセルした場合の状態です. */
    CANCEL,

    /** 経路探索後の経路が現在のルートから変更なし. */
    UNCHANGED_ROUTE,

    INVALID_ROUTE_CHECK;

    /**
     * NONE falls through to SEARCH_ERROR. COMPLETED, CANCEL, UNCHANGED_ROUTE and
     * INVALID_ROUTE_CHECK have no code and throw IllegalStateException, so call this only for
     * failures.
     */
    public int convertToLibraResult() {
        switch (this) {
            case NONE:
                // NONEはSEARCH_ERRORに集約
            case SEARCH_ERROR:
                return LibraResultCode.SEARCH_ERROR;
            case TIMEOUT:
                return LibraResultCode.CONNECTION_TIMEOUT;
            case CONNECTION_ERROR:
                return LibraResultCode.CONNECTION_ERROR;
            case TERMINATE:
                return LibraResultCode.SEARCH_TERMINATE;
        }

        throw new IllegalStateException("No conversion target.");
    }
}
