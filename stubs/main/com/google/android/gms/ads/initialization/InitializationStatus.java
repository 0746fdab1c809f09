/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 * Only the members the app calls; it loads and shows no ad.
 */
package com.google.android.gms.ads.initialization;

/** The state of the ads SDK once initialization is over. */
public interface InitializationStatus {
}
