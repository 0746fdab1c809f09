/*
 * Supplies the fixed base URL of the STAGING entry; apiUrl and frontUrl extend it.
 */
package com.sysazo.local.common.url

class AppUrlsStaging : AppUrls {
    override val baseUrl: String get() = "https://staging-android.speed.dev.example/speed"
}
