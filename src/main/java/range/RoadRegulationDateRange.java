package range;

/**
 * The dates a road regulation applies on.
 */
public final class RoadRegulationDateRange {
    public RoadRegulationDateRange() {
    }
}
