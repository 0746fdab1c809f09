/*
 * Serializable record of vehicle width, height, length, weights and passenger count used as
 * route-search limits, plus a flag saying whether routing applies them.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class CarSpec implements Serializable {

    /**
     * 車幅[cm].
     */
    public int widthLimit;

    /**
     * 車高[cm].
     */
    public int heightLimit;

    /**
     * 車重量[kg].
     */
    public int weightLimit;

    /**
     * 車長[cm].
     */
    public int lengthLimit;

    /**
     * 積載重量[kg].
     */
    public int axleWeightLimit;

    /**
     * 乗車人数[人].
     */
    public int passengerLimit;

    /**
     * ルーティング時に制約条件を有効にするかを表す.
     */
    public boolean limitsEnabled;

    /**
     * Leaves every limit at 0 and limitsEnabled false, not at the -1 that the copy constructor and
     * the limits holder use for an unset limit.
     */
    public CarSpec() {
        // Empty constructor
    }

    /**
     * Copies all six limits and the enabled flag from conditions, so the -1 assignments just
     * before are always overwritten; a null argument throws NullPointerException.
     */
    public CarSpec(CarSpec conditions) {
        this.widthLimit = -1;
        this.heightLimit = -1;
        this.weightLimit = -1;
        this.lengthLimit = -1;
        this.axleWeightLimit = -1;
        this.passengerLimit = -1;
        this.widthLimit = conditions.widthLimit;
        this.heightLimit = conditions.heightLimit;
        this.weightLimit = conditions.weightLimit;
        this.lengthLimit = conditions.lengthLimit;
        this.axleWeightLimit = conditions.axleWeightLimit;
        this.passengerLimit = conditions.passengerLimit;
        this.limitsEnabled = conditions.limitsEnabled;
    }
}
