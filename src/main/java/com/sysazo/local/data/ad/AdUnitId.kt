package com.sysazo.local.data.ad

/**
 * 広告ユニット。
 * @param unitId 広告ユニットID
 * @param adSizeType 広告のサイズ種別
 */
enum class AdUnitId(
    val unitId: String,
    val adSizeType: AdSizeType,
) {
    METER_FOOTER("/speedometer/meter_footer", AdSizeType.BANNER),
    LOG_LIST_FOOTER("/speedometer/log_list_footer", AdSizeType.BANNER),
    LOG_LIST_LAST("/speedometer/log_list_last", AdSizeType.MEDIUM_RECTANGLE),
    LOG_DETAIL_FOOTER("/speedometer/log_detail_footer", AdSizeType.BANNER),
    SETTING_FOOTER("/speedometer/setting_footer", AdSizeType.BANNER),
    ACCOUNT_FOOTER("/speedometer/account_footer", AdSizeType.BANNER),
    ACCOUNT_EDIT_FOOTER("/speedometer/account_edit_footer", AdSizeType.BANNER),
    OPINION_FOOTER("/speedometer/opinion_footer", AdSizeType.BANNER),
    WEB_VIEW_FOOTER("/speedometer/web_view_footer", AdSizeType.BANNER),
    LOG_SAVE_INTERSTITIAL("/speedometer/log_save_interstitial", AdSizeType.FULL_SCREEN),
    APP_OPEN("/speedometer/app_open", AdSizeType.FULL_SCREEN),
}
