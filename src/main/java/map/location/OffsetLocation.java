/*
 * Holds a center position and a display span and derives corner points from them. The no-argument
 * and copy constructors create fresh location and span objects, with the span starting at -1,-1.
 * offsetLocation moves the center by half the span in each axis and writes the result into a
 * location the caller supplies. An instance built with the int constructor needs location and span
 * assigned before offsetLocation is called.
 */
package map.location;

import com.sysazo.components.common.location.NTCoordinateSpan;
import com.sysazo.components.common.location.NTGeoLocation;


/**
 * オフセット位置情報
 */
public final class OffsetLocation {

    /**
     * 現在位置情報
     */
    public NTGeoLocation location;

    /**
     * 表示領域
     */
    public NTCoordinateSpan span;

    public OffsetLocation() {
        location = new NTGeoLocation();
        span = new NTCoordinateSpan(-1, -1);
    }

    public OffsetLocation(OffsetLocation position) {
        location = new NTGeoLocation();
        span = new NTCoordinateSpan(-1, -1);
        // A null source leaves the fresh defaults in place.
        if (position == null) {
            return;
        }
        location.set(position.location);

        // The span's x and y are copied into this instance's own span object, so later changes to
        // the source's span do not affect this copy.
        if (position.span == null) {
            span.x = -1;
            span.y = -1;
        } else {
            span.x = position.span.x;
            span.y = position.span.y;
        }
    }

    /**
     * 位置にオフセットをかける。
     *
     * @param offsetDirection オフセット方向
     * @param location       設定対象位置
     */
    public final void offsetLocation(int offsetDirection, NTGeoLocation location) {
        // Directions 1 to 4 map to cases 0 to 3, and any other value leaves the target unchanged.
        // Halving uses integer division, so the default span of -1 halves to 0 and yields the
        // center itself.
        switch (offsetDirection - 1) {
            // Direction 1 adds half of y to the latitude and subtracts half of x from the
            // longitude. For example, center lat 1000, lon 2000 with span x=100, y=61 gives lat
            // 1030, lon 1950.
            case 0:
                final int upperRightLat = this.location.getLatitudeMillSec() + (span.y / 2);
                final int upperRightLon = this.location.getLongitudeMillSec() - (span.x / 2);
                location.set(upperRightLat, upperRightLon);
                break;
            // Direction 3 subtracts half the span on both axes.
            case 2:
                final int lowerRightLat = this.location.getLatitudeMillSec() - (span.y / 2);
                final int lowerRightLon = this.location.getLongitudeMillSec() - (span.x / 2);
                location.set(lowerRightLat, lowerRightLon);
                break;
            // Direction 2 adds half the span on both axes.
            case 1:
                int upperLeftLat = this.location.getLatitudeMillSec() + (span.y / 2);
                int upperLeftLon = this.location.getLongitudeMillSec() + (span.x / 2);
                location.set(upperLeftLat, upperLeftLon);
                break;
            // Direction 4 subtracts half of y from the latitude and adds half of x to the
            // longitude.
            case 3:
                int lowerLeftLat = this.location.getLatitudeMillSec() - (span.y / 2);
                int lowerLeftLon = this.location.getLongitudeMillSec() + (span.x / 2);
                location.set(lowerLeftLat, lowerLeftLon);
                break;
        }
    }

    // Leaves location and span unset.
    public OffsetLocation(int i) {}
}
