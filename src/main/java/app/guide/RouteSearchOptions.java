package app.guide;

import com.sysazo.components.routesearch.search.CarSpec;
import com.sysazo.components.routesearch.search.SearchThresholds;
import com.sysazo.components.routesearch.search.VehicleType;

public final class RouteSearchOptions {
    public int maxSearchCount;
    public int searchTimeoutMs;
    public int maxResults;
    public int maxTransfers;
    public VehicleType searchMode;
    public CarSpec conditions;
    public SearchThresholds extraOptions;
    public boolean enabled;

    public RouteSearchOptions() {
        this.maxSearchCount = 15;
        this.searchTimeoutMs = 300;
        this.maxResults = 100;
        this.maxTransfers = 5;
        this.searchMode = VehicleType.STANDARD;
        this.enabled = true;
    }

    /**
     * Copies through copyFrom, so other must be non-null.
     */
    public RouteSearchOptions(RouteSearchOptions other) {
        copyFrom(other);
    }

    public final void copyFrom(RouteSearchOptions other) {
        this.maxSearchCount = other.maxSearchCount;
        this.searchTimeoutMs = other.searchTimeoutMs;
        this.maxResults = other.maxResults;
        this.maxTransfers = other.maxTransfers;
        this.searchMode = other.searchMode;

        if (other.conditions != null) {
            CarSpec copiedLimits = new CarSpec(other.conditions);
            // Conditions with all six values at -1 or below are stored as null instead of copied.
            if (copiedLimits.widthLimit <= -1 && copiedLimits.heightLimit <= -1 && copiedLimits.weightLimit <= -1 && copiedLimits.lengthLimit <= -1 && copiedLimits.axleWeightLimit <= -1 && copiedLimits.passengerLimit <= -1) {
                copiedLimits = null;
            } else {
                copiedLimits = new CarSpec(copiedLimits);
            }
            this.conditions = copiedLimits;
        } else {
            this.conditions = null;
        }

        if (other.extraOptions != null) {
            // Rebuilt through setters from three source fields, so the copy does not share the
            // source's object.
            SearchThresholds copiedThresholds = new SearchThresholds();
            copiedThresholds.setWidthThreshold(other.extraOptions.widthThreshold);
            copiedThresholds.setHeightThreshold(other.extraOptions.heightThreshold);
            copiedThresholds.setTurnAngleThreshold(other.extraOptions.turnAngleThreshold);
            this.extraOptions = copiedThresholds;
        } else {
            this.extraOptions = null;
        }

        this.enabled = other.enabled;
    }
}
