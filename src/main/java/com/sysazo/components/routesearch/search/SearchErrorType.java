package com.sysazo.components.routesearch.search;

/**
 * Search failure kinds, split by online or offline source; the online kinds also separate server
 * error, timeout, connection failure, abort and forced termination.
 */
public enum SearchErrorType {
    /**
     * オンラインエラー(サーバエラー)
     */
    ONLINE_ERROR,

    /**
     * オンラインエラー(接続タイムアウト)
     */
    ONLINE_TIMEOUT,

    /**
     * オンラインエラー(接続失敗)
     */
    ONLINE_CANNOTCONNECT,

    /**
     * オンラインエラー(中断)
     */
    ONLINE_ABORT,

    /**
     * オンラインエラー(強制終了)
     */
    ONLINE_TERMINATE,

    /**
     * オフラインエラー
     */
    OFFLINE_ERROR,

    /**
     * オフラインエラー(中断)
     */
    OFFLINE_ABORT,

    /**
     * オフラインエラー(強制終了)
     */
    OFFLINE_TERMINATE,
}
