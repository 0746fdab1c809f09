/*
 * Names the remote config parameters the app reads; each constant carries the key string that is
 * actually looked up in Firebase Remote Config.
 */
package com.sysazo.local.remoteconfig

enum class RemoteConfigKey(val key: String) {
    TOP_AD_SHOW_DAYS_FROM_INSTALL("top_ad_show_days_from_install"),
    ENABLE_APP_OPEN_AD("enable_app_open_ad"),
    INTERVAL_APP_OPEN_AD("interval_app_open_ad"),
    START_DATE_TIME_FROM_INSTALL_APP_OPEN_AD("start_interval_from_install_app_open_ad"),
    CUSTOM_REVIEW_STAR_THRESHOLD("custom_review_star_threshold")
}
