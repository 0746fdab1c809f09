/*
 * Pairs each user property constant with its lowercase property-name string.
 */
package com.sysazo.local.analytics.data

enum class FirebaseAnalyticsUserProperty(val propertyName: String) {

    NT_INFO("nt_info"),
    NT_VEHICLE_TYPE("nt_vehicle_type"),
    NT_SKIN_TYPE("nt_skin_type"),
}
