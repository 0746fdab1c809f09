package range;

/**
 * The times of day a road regulation applies at.
 */
public final class RoadRegulationTimeRange {
    public RoadRegulationTimeRange() {
    }
}
