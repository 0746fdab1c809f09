/*
 * Derives API and front URLs by appending fixed suffixes to each implementation's baseUrl.
 */
package com.sysazo.local.common.url

interface AppUrls {
    val baseUrl: String
    val apiUrl: String get() = baseUrl + "/api/"
    val frontUrl: String get() = baseUrl + "/front/"
}
