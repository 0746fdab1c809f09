package com.sysazo.local.data.member

/**
 * 会員導線指定文字列
 */
enum class MemberInductionType(val param: String) {

    /** メイン画面 */
    MAIN("main"),

    /** 広告設定画面 */
    AD_SETTING("ad_setting"),

    /** 走行ログ保存数のダイアログ */
    LOG_MAX_COUNT("log_max_count"),

    /** 速度超過設定画面 */
    SPEED_LIMIT_SETTING("speed_limit_setting"),

    /** 速度超過設定画面の上部ボタン */
    SPEED_LIMIT_TOP("speed_limit_top"),

    /** 走行ログの一覧画面 */
    LOG_LIST("log_list")
}
