/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 * Only the members the app calls; it loads and shows no ad unless a test gives it one ({@link #fill}).
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A full-screen Ad Manager ad. */
public abstract class AdManagerInterstitialAd {

    /**
     * The ad network: makes the ad each load gets. None here; only a test sets it, to stand for a network
     * that fills the request.
     */
    public static Supplier<AdManagerInterstitialAd> fill = null;

    /** The callback is told on the main thread: the ad {@link #fill} makes, else that the load failed. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdManagerInterstitialAd ad = fill == null ? null : fill.get();
            if (ad != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(
                        new LoadAdError(3, "No ad to show (ads SDK stand-in)", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
