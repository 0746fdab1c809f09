package trainroute;

import figure.RouteSegmentBase;

/**
 * One line segment of a train route drawn by the train route layer.
 */
public final class TrainRouteSegment extends RouteSegmentBase {
    /** Frees the native segment. */
    public void release() {
        destroy();
    }
}
