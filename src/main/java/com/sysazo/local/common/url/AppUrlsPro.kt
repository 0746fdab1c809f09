package com.sysazo.local.common.url

class AppUrlsPro : AppUrls {
    /**
     * AppUrlDefinition.get returns this entry whatever key it is given. The system property
     * "speedometer.baseUrl", when set, names the host instead (a local stand-in of the backend).
     */
    override val baseUrl: String get() = System.getProperty("speedometer.baseUrl") ?: "https://android.speed.driveapp.example/speed"
}
