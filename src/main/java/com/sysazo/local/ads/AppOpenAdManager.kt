/*
 * Loads a single portrait app-open ad and hands it out once to show over an activity.
 * fetchAppOpenAd sets isLoadingAd and starts a load. The shared load callback stores the result,
 * or clears it on failure, then resets the flag and notifies the listener given to setListener.
 * showAppOpenAdIfNeed takes the stored ad and clears the field, so another fetch must finish
 * before the next show can succeed. When the ad appears, it records the show time in the settings
 * preferences.
 */
package com.sysazo.local.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.util.Date

class AppOpenAdManager(private val context: Context) {
    /**
     * Null before any load, after a failed load, or once showAppOpenAdIfNeed has taken the ad.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from fetchAppOpenAd until either load callback runs; only this class can change it.
     */
    var isLoadingAd: Boolean = false
        private set
    private val applicationSettingPref = ApplicationSettingPref(context)
    private var appOpenAdEventListener: AppOpenAdEventListener? = null

    private val callback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(result: AppOpenAd) {
            appOpenAd = result
            isLoadingAd = false
            // The listener hears about success and failure alike, so onFinishLoad alone does not
            // mean an ad is ready.
            appOpenAdEventListener?.onFinishLoad()
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            appOpenAd = null
            isLoadingAd = false
            appOpenAdEventListener?.onFinishLoad()
        }
    }

    /**
     * Starts a new request on every call whatever isLoadingAd says; callers can read that flag to
     * avoid overlapping loads.
     */
    fun fetchAppOpenAd() {
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(context, AdUnitId.APP_OPEN.unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback)
    }

    fun setListener(listener: AppOpenAdEventListener) {
        appOpenAdEventListener = listener
    }

    fun showAppOpenAdIfNeed(activity: Activity): Boolean {
        val ad = appOpenAd
        // Clearing the field before showing means each loaded ad is shown at most once; a second
        // call returns false.
        appOpenAd = null
        ad?.apply {
            fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        super.onAdFailedToShowFullScreenContent(error)
                    }

                    override fun onAdShowedFullScreenContent() {
                        val current = Date().time
                        // Epoch milliseconds, saved only when the ad really appeared, not when
                        // show was requested.
                        applicationSettingPref.saveShowedAppOpenAdLastTime(current)
                    }
                }
            show(activity)
        }
        // True means an ad was handed to show, even if displaying it fails afterwards.
        return ad != null
    }

    interface AppOpenAdEventListener {
        fun onFinishLoad()
    }
}
