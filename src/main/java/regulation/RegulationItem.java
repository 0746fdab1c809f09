package regulation;

import java.util.Map;

import app.traffic.RoadGrade;

/**
 * The regulation lines of one traffic-regulation mesh, grouped by road grade.
 */
public final class RegulationItem {
    public Map<RoadGrade, SegmentGroup> segmentGroupMap;
}
