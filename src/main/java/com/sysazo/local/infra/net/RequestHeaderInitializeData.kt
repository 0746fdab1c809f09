/*
 * Carries the app version string sent as the release-version request header.
 */
package com.sysazo.local.infra.net

data class RequestHeaderInitializeData(
    val version: String
)
