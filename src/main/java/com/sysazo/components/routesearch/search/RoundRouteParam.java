/*
 * Mutable, serializable parameters for a round-trip route: route type, distance, direction and
 * loop count, compared field by field.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;
import java.util.Arrays;

public final class RoundRouteParam implements Serializable {

    public int routeType;

    public int distance;

    public int direction;

    public int loopCount;

    public RoundRouteParam(final RoundRouteParam copyTarget) {
        this.routeType = 1;
        this.distance = 3000;
        this.direction = 0;
        this.loopCount = 1;

        // All four fields end up copied from copyTarget; a null copyTarget throws
        // NullPointerException.
        this.routeType = copyTarget.routeType;
        this.distance = copyTarget.distance;
        this.direction = copyTarget.direction;
        this.loopCount = copyTarget.loopCount;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RoundRouteParam)) {
            return false;
        }
        final RoundRouteParam target = (RoundRouteParam) obj;
        if ((this.routeType != target.routeType)
                || (this.distance != target.distance)
                || (this.direction != target.direction)
                || (this.loopCount != target.loopCount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A loop count of 0 maps to null and 1 maps to 0; both hash as 0, so the two collide while
        // equals still tells them apart.
        return Arrays.hashCode(new Object[]{
                this.routeType,
                this.distance,
                this.direction,
                this.loopCount == 0 ? null : (this.loopCount - 1)
        });
    }

    /**
     * Leaves every field at Java's default of 0, so set the fields directly before use.
     */
    public RoundRouteParam() {
    }

}
