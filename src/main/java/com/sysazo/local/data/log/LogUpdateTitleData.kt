package com.sysazo.local.data.log

import java.util.Date

/**
 * Every field is nullable and defaults to null, so an instance can be built from any subset of
 * values; readers must null-check each field.
 */
data class LogUpdateTitleData(
    val sysazoId: String? = null,
    // ログID
    val logId: String? = null,
    // ログのタイトル
    val logTitle: String? = null,
    // ログファイル
    val logFile: String? = null,
    // 画像ファイル
    val imageFile: String? = null,
    // 開始日時
    val startTime: Date? = null,
    // 距離
    val distance: Int? = null,
    // 時間
    val time: Int? = null,
    // 最大速度
    val maxVelocity: Int? = null,
    // 平均速度
    val avgVelocity: Int? = null,
    // ポイント数
    val points: Int? = null,
    // 登録日時
    val registerTime: Date? = null,
    // 更新日時
    val updateTime: Date? = null,
)
