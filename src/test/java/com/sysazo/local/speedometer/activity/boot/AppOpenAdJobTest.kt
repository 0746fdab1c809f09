package com.sysazo.local.speedometer.activity.boot

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.activity.root.RootActivity
import java.util.function.Supplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: remote config (the app's defaults: ad on, a day after install, an hour between two) lets a
 * non-member installed two days ago, who last saw the ad two hours ago, see it as the app opens; the meter opens
 * after it. Launched again within the hour, no ad is asked for and the meter opens.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppOpenAdJobTest {

    /** A filled ad: shows once (reported shown, then closed); a second show fails, as the ads SDK's does. */
    private class Ad : AppOpenAd() {
        var shows = 0
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun show(activity: Activity) {
            if (++shows > 1) {
                callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "test"))
            } else {
                callback?.onAdShowedFullScreenContent()
                callback?.onAdDismissedFullScreenContent()
            }
        }
    }

    @After
    fun noFill() {
        AppOpenAd.fill = null
    }

    @Test
    fun theAdShowsAsTheAppOpensAtMostOnceAnHour() = AppDriver().use { d ->
        val ads = mutableListOf<Ad>()
        AppOpenAd.fill = Supplier { Ad().also { ads += it } }
        val pref = ApplicationSettingPref(d.app)
        val now = System.currentTimeMillis()
        shadowOf(d.app.packageManager).getInternalMutablePackageInfo(d.app.packageName).firstInstallTime = now - 2 * DAY
        pref.saveShowedAppOpenAdLastTime(now - 2 * HOUR)

        d.start()
        assertTrue(d.activity is RootActivity)
        assertEquals(listOf(1), ads.map { it.shows })
        val shown = pref.getShowedAppOpenAdLastTime()
        assertTrue(shown >= now)
        assertTrue(d.texts().containsAll(listOf("Record", "Meter")))

        // Back leaves the meter; the launcher icon opens the app again.
        d.activity.finish()
        d.controller.pause().stop().destroy()
        d.start()
        assertTrue(d.activity is RootActivity)
        assertEquals(1, ads.size)
        assertEquals(shown, pref.getShowedAppOpenAdLastTime())
        assertTrue(d.texts().containsAll(listOf("Record", "Meter")))
    }

    private companion object {
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}
