package com.sysazo.local.ads

import android.app.Activity
import android.os.Looper
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.infra.pref.ApplicationSettingPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The interstitial after saving a log is asked for at most once an hour (the ads stand-in serves none). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobileAdsUtilsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun outcome(shownMinutesAgo: Long): String {
        ApplicationSettingPref(activity).saveTimeInterstitialAdShowed(System.currentTimeMillis() - shownMinutesAgo * 60_000)
        var outcome = "none"
        MobileAdsUtils.showInterstitialAdIfNeed(
            activity, AdUnitId.LOG_SAVE_INTERSTITIAL, onDismiss = { outcome = "skipped" }, onFailed = { outcome = "no ad loaded" }
        )
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun anAdIsRequestedOnlyAnHourAfterTheLastOne() {
        assertEquals("skipped", outcome(59))
        assertEquals("no ad loaded", outcome(61))
    }
}
