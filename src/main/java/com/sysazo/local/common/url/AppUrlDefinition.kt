/*
 * Lists four environments, each pairing a key string with an AppUrls instance built once at enum
 * initialization; callers obtain an entry through the companion get.
 */
package com.sysazo.local.common.url

enum class AppUrlDefinition(val key: String, val url: AppUrls) {
    DEV1(key = "dev1", url = AppUrlsDev1()),
    DEV2(key = "dev2", url = AppUrlsDev2()),
    STAGING(key = "staging", url = AppUrlsStaging()),
    PRO(key = "pro", url = AppUrlsPro());

    companion object {
        // Every key resolves to the production definition.
        fun get(key: String): AppUrlDefinition {
            return PRO
        }
    }
}
