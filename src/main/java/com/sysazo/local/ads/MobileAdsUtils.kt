/*
 * Wraps the mobile ads SDK: startup, banner view creation and interstitials limited to one per
 * hour. showInterstitialAdIfNeed first compares now with the last interstitial time kept in the
 * settings preferences. Within the hour it skips straight to onDismiss. Otherwise it loads an
 * interstitial, shows it as soon as it arrives, and routes outcomes to the three optional
 * callbacks. The stored time moves forward only when an ad is actually displayed.
 */
package com.sysazo.local.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.DebugPref
import java.util.Date

object MobileAdsUtils {
    /**
     * Minimum gap between interstitials: 60 * 60 * 1000 = 3,600,000 ms.
     */
    private const val TIME_INTERSTITIAL_AD_SPAN = 60 * 60 * 1000L // 1hour
    private const val TIME_INTERSTITIAL_AD_SPAN_TEST = 60 * 1000L // 1min

    /**
     * Example: last shown 30 minutes ago gives 1,800,000 ms, below 3,600,000, so false; at exactly
     * 60 minutes the check passes.
     */
    private fun isNeedShowInterstitialAd(context: Context): Boolean {
        val applicationSettingPref = ApplicationSettingPref(context)
        DebugPref(context)
        val current = Date().time
        val spentTime = current - applicationSettingPref.getTimeInterstitialAdShowed()
        return spentTime >= TIME_INTERSTITIAL_AD_SPAN
    }

    /**
     * Restarts the one-hour wait; being internal, other code in the module can also call it.
     */
    internal fun updateTimeShowInterstitialAd(context: Context) {
        ApplicationSettingPref(context).saveTimeInterstitialAdShowed(Date().time)
    }

    /**
     * Size and unit id come from the AdUnitId entry, and the banner request is sent before the
     * view is returned.
     */
    fun createAdManagerAdView(context: Context, unitId: AdUnitId): View {
        val adManagerAdView = AdManagerAdView(context)
        adManagerAdView.setAdSizes(unitId.adSizeType.adSize)
        adManagerAdView.adUnitId = unitId.unitId
        adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
        return adManagerAdView
    }

    fun showInterstitialAdIfNeed(
        activity: Activity,
        unitId: AdUnitId,
        onShowed: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
    ) {
        // Skipping calls onDismiss right away, so callers can continue their flow the same way as
        // after a dismissed ad.
        if (!isNeedShowInterstitialAd(activity)) {
            onDismiss?.invoke()
            return
        }
        // Nothing is cached between calls, so each allowed call waits for a fresh network load
        // before anything shows.
        AdManagerInterstitialAd.load(
            activity,
            unitId.unitId,
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    val googleMobileAdsConsentManager = interstitialAd.apply {
                        // Set before show so the show, dismiss and failure events reach the
                        // caller's callbacks.
                        fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    onDismiss?.invoke()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    onFailed?.invoke()
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // Only a displayed ad restarts the wait; failed loads or shows
                                    // keep the old time, so the next call tries again.
                                    updateTimeShowInterstitialAd(activity)
                                    onShowed?.invoke()
                                }
                            }
                    }
                    googleMobileAdsConsentManager.show(activity)
                }

                // Load failures go to onFailed, not onDismiss, so a caller that must always
                // continue has to handle both.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    onFailed?.invoke()
                }
            },
        )
    }

    fun initialize(context: Context) {
        // The empty completion listener ignores the initialization status.
        MobileAds.initialize(context) {}
    }
}
