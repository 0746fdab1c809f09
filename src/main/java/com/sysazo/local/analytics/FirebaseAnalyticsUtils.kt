/*
 * Wraps Firebase Analytics in a singleton. initialize must run first: it starts Firebase, enables
 * collection, and stores resources, which logEvent treats as its initialized marker. Events are
 * named screenName_event and carry no parameters.
 */
package com.sysazo.local.analytics

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.sysazo.local.analytics.data.FirebaseAnalyticsUserProperty

object FirebaseAnalyticsUtils {

    private var resources: Resources? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        resources = context.resources
    }

    fun logEvent(screenName: String, event: String) {
        try {
            // Returns quietly before initialize, when the lateinit instance is not yet set.
            // Example: logEvent("home", "tap") logs "home_tap".
            if (resources == null) return
            firebaseAnalytics.logEvent(screenName + "_" + event, null)
        } catch (e: Exception) {
            // no-op
        }
    }

    fun setUserProperty(property: FirebaseAnalyticsUserProperty, value: String) {
        try {
            val name = property.propertyName
            // Any exception, including a call before initialize, is caught, and only its message
            // is logged at debug level.
            firebaseAnalytics.setUserProperty(name, value)
        } catch (e: Exception) {
            e.message?.let { Log.d("FirebaseAnalyticsUtils", it) }
        }
    }
}
