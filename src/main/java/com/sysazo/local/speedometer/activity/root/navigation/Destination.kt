package com.sysazo.local.speedometer.activity.root.navigation

/**
 * Each screen the app can navigate to; reordering constants changes their ordinal and values()
 * order.
 */
enum class Destination {
    // スピードメータ
    SPEEDOMETER,

    // 記録一覧
    LOG_LIST,

    // 記録再生
    LOG_PLAYBACK,

    // 記録詳細
    LOG_DETAIL,

    // アカウント
    ACCOUNT,

    // アカウント情報編集
    ACCOUNT_EDIT,

    // メーターの色設定
    SETTING_METER_COLOR,

    // 設定
    SETTING,

    // スピード警告設定
    SETTING_SPEED_ALERT,

    // ご意見・お問い合わせ
    OPINION,

    // 会員情報
    MEMBER,

    // WebView
    WEB_VIEW,

    // デバッグ
    DEBUG
}
