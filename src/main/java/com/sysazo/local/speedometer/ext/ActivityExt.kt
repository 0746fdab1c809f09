package com.sysazo.local.speedometer.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

/**
 * Walks the ContextWrapper chain up to the Activity; null when the context belongs to none.
 */
fun Context.getActivity(): Activity? {
    var current: Context = this
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        current = current.baseContext
    }
    return null
}

// Its getter would clash with getActivity() on the JVM, so it gets its own JVM name.
val Context.activity: Activity?
    @JvmName("activityOrNull") get() = getActivity()

/**
 * Hides the navigation bar; a swipe from the edge shows it again for a while.
 */
fun Activity.hideNavigationBar() {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.navigationBars())
}

/**
 * Opens the mail app for a mailto: URI. Does nothing when no app handles it.
 */
fun Activity.sendMail(mailto: String) {
    runCatching {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(mailto)))
    }
}

/**
 * Opens the URL in an outside browser. Does nothing when no app handles it.
 */
fun Activity.startOpenBrowser(url: String) {
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

fun Activity.startOssLicenseActivity() {
    startActivity(Intent(this, OssLicensesMenuActivity::class.java))
}

/**
 * Opens this app's page of the system settings, where permissions can be granted.
 */
fun Activity.toAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    startActivity(intent)
}
