/*
 * Reply to a log post; localLogId sits outside the constructor and starts as null.
 */
package com.sysazo.local.data.log

import com.squareup.moshi.Json

/**
 * コドラPOST時にポストしたデータから返信されるデータ.
 */
data class LogPostApiData(
    /** ログID */
    @Json(name = "log_id") val logId: String? = null,
    /** コドラのタイトル */
    val title: String? = null,
    /** コドラ情報 */
    val locations: List<LogLocation>? = null,
) {

    /** ローカル保存のログID */
    var localLogId: Int? = null

    /**
     * Both a null and an empty log ID count as failure.
     */
    fun isSuccess() = logId?.isNotEmpty() == true
}
