/*
 * Maps each positioning source to the numeric code written in log lines, and turns a provider name
 * string back into an entry.
 */
package positioning.log

/**
 * 測位プロバイダー
 */
enum class LocationProvider(val code: String, val providerName: String?) {
    GPS("1", "gps"), // GPS
    NETWORK("2", null), // モバイルネットワーク
    FIXED_SOUND("3", null), // 音測位
    NFC("4", null), // NFC
    WIFI_TRIANGLE("5", null), // WiFi測位(三角測量)
    BLE_TRIANGLE("6", null), // BLE測位(三角測量)
    WIFI_AND_DR("7", null), // WiFi測位(DR)
    BLE_AND_DR("8", null), // BLE測位(DR)
    PDR("9", null), // PDR測位
    FUSED_LOCATION("12", "fused"), // FusedLocationProvider測位
    TIMEOUT_LATEST_LOCATION("13", null),
    UNKNOWN("99", null),
    ;

    /**
     * Only GPS ("gps") and FUSED_LOCATION ("fused") can match, because every other entry has a
     * null name; a null or unknown name gives UNKNOWN.
     */
    companion object {
        @JvmStatic
        fun fromProviderName(name: String?) =
            if (name == null) UNKNOWN else values().find { it.providerName == name } ?: UNKNOWN
    }
}
