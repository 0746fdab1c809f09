/*
 * Choice of search source: default, online only, or offline only.
 */
package com.sysazo.components.routesearch.search;

/**
 * 検索元の種類の定義を管理します。
 */
public enum SearchSourceMode {

    DEFAULT,

    /**
     * オンライン検索だけを行う
     */
    ONLINE_ONLY,

    /**
     * オフライン検索だけを行う
     */
    OFFLINE_ONLY,

}
