/*
 * Holds route-search settings. The no-argument constructor fills defaults. The copy constructor
 * and copyFrom build new CarSpec and SearchThresholds objects rather than sharing the source's,
 * and they reuse only the carType enum value.
 */
package app.guide;

import com.sysazo.components.routesearch.search.CarSpec;
import com.sysazo.components.routesearch.search.SearchThresholds;
import com.sysazo.components.routesearch.search.VehicleType;

public final class RouteSearchOptions {
    public int requestIntervalSecond;
    public int updateIntervalSecond;
    public int highwayDistanceKilometer;
    public int ordinaryDistanceKilometer;
    public VehicleType carType;
    public CarSpec carSpec;
    public SearchThresholds carRoadAlert;
    public boolean unwarrantedRoadEnabled;

    public RouteSearchOptions() {
        // Defaults are a 15 s request interval, a 300 s update interval, 100 km highway and 5 km
        // ordinary distances, and the STANDARD vehicle; carSpec and carRoadAlert stay null.
        this.requestIntervalSecond = 15;
        this.updateIntervalSecond = 300;
        this.highwayDistanceKilometer = 100;
        this.ordinaryDistanceKilometer = 5;
        this.carType = VehicleType.STANDARD;
        this.unwarrantedRoadEnabled = true;
    }

    public RouteSearchOptions(RouteSearchOptions other) {
        // other must be non-null; copyFrom reads its fields straight away and would throw
        // NullPointerException.
        copyFrom(other);
    }

    /**
     * Overwrites every field of this object from other, so nothing set earlier survives the call.
     */
    public final void copyFrom(RouteSearchOptions other) {
        this.requestIntervalSecond = other.requestIntervalSecond;
        this.updateIntervalSecond = other.updateIntervalSecond;
        this.highwayDistanceKilometer = other.highwayDistanceKilometer;
        this.ordinaryDistanceKilometer = other.ordinaryDistanceKilometer;
        this.carType = other.carType;

        if (other.carSpec != null) {
            // Example: a spec with width 2 and the other five limits at -1 fails the all-unset
            // test below and is kept as a copy.
            CarSpec copiedLimits = new CarSpec(other.carSpec);
            // A car spec with all six values at -1 or below is stored as null instead of copied.
            if (copiedLimits.widthLimit <= -1 && copiedLimits.heightLimit <= -1 && copiedLimits.weightLimit <= -1 && copiedLimits.lengthLimit <= -1 && copiedLimits.axleWeightLimit <= -1 && copiedLimits.passengerLimit <= -1) {
                copiedLimits = null;
            } else {
                copiedLimits = new CarSpec(copiedLimits);
            }
            this.carSpec = copiedLimits;
        } else {
            this.carSpec = null;
        }

        if (other.carRoadAlert != null) {
            // Only the width, height and turn-angle thresholds are carried over, through setters
            // on a fresh SearchThresholds.
            SearchThresholds copiedThresholds = new SearchThresholds();
            copiedThresholds.setWidthThreshold(other.carRoadAlert.widthThreshold);
            copiedThresholds.setHeightThreshold(other.carRoadAlert.heightThreshold);
            copiedThresholds.setTurnAngleThreshold(other.carRoadAlert.turnAngleThreshold);
            this.carRoadAlert = copiedThresholds;
        } else {
            this.carRoadAlert = null;
        }

        // Copied last, after the nested objects, though it depends on none of them.
        this.unwarrantedRoadEnabled = other.unwarrantedRoadEnabled;
    }
}
