package com.sysazo.local.data

/**
 * 検索ステータス.
 */
enum class SearchStatus {
    /** 成功 */
    SUCCESS,

    /** 失敗 */
    FAILED,

    /** ローディング */
    LOADING,

    /** データなし */
    NO_DATA,
}
