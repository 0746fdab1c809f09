/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 * Only the members the app calls; it loads and shows no ad.
 */
package com.google.android.gms.ads;

/** The size of a banner ad, in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** A size no banner has; used where an ad unit shows no banner. */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
