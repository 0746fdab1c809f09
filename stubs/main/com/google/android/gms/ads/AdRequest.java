/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 * Only the members the app calls; it loads and shows no ad.
 */
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
