/*
 * Pairs a coordinate with a mutable weight starting at 0.0 and a threshold fixed at construction.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * NTGeoLocationに、重みと閾値を保持させるクラス。
 */
public final class WeightedGeoLocation {

    /** 座標。 */
    public final NTGeoLocation location;

    /** 重み。 */
    public double weight;

    /** 閾値。 */
    public final double threshold;

    public WeightedGeoLocation(NTGeoLocation location, double threshold) {
        // Stores a new NTGeoLocation set from the given one rather than the caller's object.
        this.location = new NTGeoLocation();
        this.location.set(location);
        this.weight = 0.0;
        this.threshold = threshold;
    }
}
