package com.sysazo.local.speedometer.ext

import android.content.pm.ActivityInfo
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.sysazo.local.speedometer.activity.root.RootActivity

fun NavController.runCatchNavigate(
    destination: String,
    navOptions: NavOptions? = null
) {
    // The context must be a RootActivity. The cast is outside runCatching, so a failed cast
    // throws.
    if (destination != "SPEEDOMETER") {
        (context as RootActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    // Navigation failures are silently dropped. "SPEEDOMETER" pops the back stack down to the
    // speedometer instead of navigating.
    runCatching {
        if (destination == "SPEEDOMETER") {
            popBackStack(destination, false)
        } else {
            navigate(destination, navOptions)
        }
    }
}

/**
 * Pops every page above the start destination, so the start page is shown again.
 */
fun NavController.popBackStackToTop() {
    popBackStack(graph.startDestinationId, false)
}
