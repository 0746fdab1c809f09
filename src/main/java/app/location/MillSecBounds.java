/*
 * Stores an area's latitude and longitude limits as ints taken from two corner locations through
 * their MillSec getters.
 */
package app.location;

import com.sysazo.components.common.location.NTGeoLocation;

public final class MillSecBounds {
    public final int maxLatitude;
    public final int minLatitude;

    public final int maxLongitude;
    public final int minLongitude;

    /**
     * The first location supplies the minimums and the second the maximums. Nothing checks their
     * order, so swapped corners give min greater than max.
     */
    public MillSecBounds(NTGeoLocation nTGeoLocation, NTGeoLocation nTGeoLocation2) {
        this.minLatitude = nTGeoLocation.getLatitudeMillSec();
        this.maxLatitude = nTGeoLocation2.getLatitudeMillSec();
        this.minLongitude = nTGeoLocation.getLongitudeMillSec();
        this.maxLongitude = nTGeoLocation2.getLongitudeMillSec();
    }

}
