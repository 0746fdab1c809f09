package com.sysazo.local.data.log

/**
 * コドラPOST時に指定するデータ.
 */
data class LogPostRequestData(
    /** ローカルのログID */
    val localLogId: Int,
    /** コドラのタイトル */
    val title: String = "",
)
