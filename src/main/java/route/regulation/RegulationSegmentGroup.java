/*
 * Pairs a renderable multi-segment with the regulation segments used for tap hit-testing.
 */
package route.regulation;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;

public final class RegulationSegmentGroup {

    public NTNvMultiSegment multiSegment;
    public ArrayList<RoadRegulationSegment> segments;
}
