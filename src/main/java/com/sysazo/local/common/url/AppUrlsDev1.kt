/*
 * Supplies the fixed base URL of the DEV1 entry; apiUrl and frontUrl extend it.
 */
package com.sysazo.local.common.url

class AppUrlsDev1 : AppUrls {
    override val baseUrl: String get() = "https://dev1-android.speed.dev.example/speed"
}
