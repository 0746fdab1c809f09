/*
 * Holds a log ID and a new title, both required non-null strings.
 */
package com.sysazo.local.data.log

data class LogUpdateTitleRequestData(
    // ログID
    val logId: String,
    // ログのタイトル
    val title: String,
)
