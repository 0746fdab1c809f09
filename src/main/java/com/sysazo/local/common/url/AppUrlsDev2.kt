/*
 * Supplies the fixed base URL of the DEV2 entry; apiUrl and frontUrl extend it.
 */
package com.sysazo.local.common.url

class AppUrlsDev2 : AppUrls {
    override val baseUrl: String get() = "https://dev2-android.speed.dev.example/speed"
}
