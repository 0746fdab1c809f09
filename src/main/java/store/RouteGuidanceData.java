package store;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

/**
 * The guidance parts of one route in a route-search response: the protobuf guidance (GUIDE), or
 * the older guidance data with its strings (GUIDE_DATA, GUIDE_STRINGS).
 */
public final class RouteGuidanceData {
    public byte[] guide;
    public byte[] guideData;
    public byte[] guideStrings;

    public RouteGuidanceData() {
    }

    /**
     * True when the older guidance data or its strings are present.
     */
    public boolean hasAnyData() {
        return (guideData != null && guideData.length != 0)
                || (guideStrings != null && guideStrings.length != 0);
    }

    /**
     * Builds the guidance result of the route: from the protobuf guidance when present, else from
     * the guidance data and strings; null when the response held neither.
     */
    public NTNvGuidanceResult fetchGuidance(long routeResultPointer) {
        if (guide != null && guide.length != 0) {
            return NTNvGuidanceResult.fromProtobuf(routeResultPointer, guide);
        }
        if (guideData != null && guideData.length != 0) {
            return NTNvGuidanceResult.parse(guideData, guideStrings, routeResultPointer);
        }
        return null;
    }
}
