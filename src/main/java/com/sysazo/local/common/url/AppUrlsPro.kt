package com.sysazo.local.common.url

class AppUrlsPro : AppUrls {
    /**
     * AppUrlDefinition.get returns this entry whatever key it is given.
     */
    override val baseUrl: String get() = "https://android.speed.driveapp.example/speed"
}
