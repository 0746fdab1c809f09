/*
 * Holds absolute external URLs that, unlike ContentsFixedUrls, do not depend on any environment.
 */
package com.sysazo.local.common.url

enum class FixedUrls(val url: String) {
    NEWS(url = "https://blog.company.example/speed_meter_android/?from=appli"),
    PRIVACY_POLICY(url = "https://corporate.company.example/policy/privacypolicy.html"),
    HUDWAY_GLASS(url = "https://bit.ly/3nZ7fJZ"),
}
