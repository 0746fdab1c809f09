package com.sysazo.local.speedometer.ui.screen.meter

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.recordDrive
import java.util.function.Supplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: a non-member who saves a drive log sees an interstitial ad, then the meter goes on; a
 * second log saved within the hour brings no ad.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogSaveInterstitialJobTest {

    /** A filled ad: each show is reported shown, then closed. */
    private class Ad : AdManagerInterstitialAd() {
        var shows = 0
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun show(activity: Activity) {
            shows++
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    @After
    fun noFill() {
        AdManagerInterstitialAd.fill = null
    }

    @Test
    fun anAdFollowsASavedLogAtMostOnceAnHour() = AppDriver().use { d ->
        val ads = mutableListOf<Ad>()
        AdManagerInterstitialAd.fill = Supplier { Ad().also { ads += it } }
        val pref = ApplicationSettingPref(d.app)
        d.start()
        val before = System.currentTimeMillis()

        d.recordDrive(listOf(11f, 13f, 15f, 17f))
        d.click("Save")
        d.awaitUntil { "The log was saved." in d.texts() }
        assertEquals(listOf(1), ads.map { it.shows })
        val shown = pref.getTimeInterstitialAdShowed()
        assertTrue(shown >= before)
        d.awaitUntil { "The log was saved." !in d.texts() }

        d.recordDrive(listOf(11f, 13f, 15f, 17f))
        d.click("Save")
        d.awaitUntil { "The log was saved." in d.texts() }
        assertEquals(listOf(1), ads.map { it.shows })
        assertEquals(shown, pref.getTimeInterstitialAdShowed())
        assertTrue("Record" in d.texts())
    }
}
