/*
 * Keeps one mutable vehicle-limit record whose six limits start at -1, the value meaning no limit
 * is set.
 */
package com.sysazo.components.routesearch.search;

public final class CarRouteSearchLimitsHolder {

    public final CarSpec limits = new CarSpec();

    {
        limits.widthLimit = -1;
        limits.heightLimit = -1;
        limits.weightLimit = -1;
        limits.lengthLimit = -1;
        limits.axleWeightLimit = -1;
        limits.passengerLimit = -1;
    }

    /**
     * Returns a new copy once any limit is 0 or higher, so later edits to limits do not reach it;
     * if all six are still -1 it returns null.
     */
    public CarSpec getConditions() {
        if ((limits.widthLimit > -1) ||
            (limits.heightLimit > -1) ||
            (limits.weightLimit > -1) ||
            (limits.lengthLimit > -1) ||
            (limits.axleWeightLimit > -1) ||
            (limits.passengerLimit > -1)) {

            return new CarSpec(limits);
        }

        return null;
    }
}
