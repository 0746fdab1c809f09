/*
 * Holds how a newly found route differs from the compared one: where it branches off, and the
 * distance, time and charge differences the comparison reported. createRouteDiff copies these
 * values out of an NTRouteCompareResult once, and the object is not changed afterward.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;

public class LibraRouteDiff {

    private final RouteBranch mRouteBranch;
    private final int mDistance;
    private final int mTime;
    private final int mCharge;

    private LibraRouteDiff(RouteBranch routeBranch, int distance, int time, int charge) {
        mRouteBranch = routeBranch;
        mDistance = distance;
        mTime = time;
        mCharge = charge;
    }

    public static LibraRouteDiff createRouteDiff(LibraGuidanceRoute route, NTRouteCompareResult result) {
        // The branch records the new route's sequence number, then the first and second values of
        // the compare result's change branch as sub-route index and link index.
        RouteBranch routeBranch = new RouteBranch(
                route.getSequenceNo(),
                result.getRouteChangeBranch().first,
                result.getRouteChangeBranch().second);
        // The three differences are stored exactly as the compare result reports them, with no
        // sign or unit change.
        return new LibraRouteDiff(routeBranch, result.getDiffDistance(), result.getDiffTime(), result.getDiffCharge());
    }

    public static class RouteBranch {
        private final int mGuidanceRouteId;
        private final int mSubRouteIndex;
        private final int mLinkIndex;

        private RouteBranch(int guidanceRouteId, int subRouteIndex, int linkIndex) {
            mGuidanceRouteId = guidanceRouteId;
            mSubRouteIndex = subRouteIndex;
            mLinkIndex = linkIndex;
        }

        public int getGuidanceRouteId() {
            return mGuidanceRouteId;
        }

        public int getLinkIndex() {
            return mLinkIndex;
        }

        public int getSubRouteIndex() {
            return mSubRouteIndex;
        }

        /**
         * Valid when at least one index is non-negative; for example, sub-route -1 with link 5 is
         * valid, while -1 and -1 is not.
         */
        public boolean isValid() {
            return (mSubRouteIndex >= 0 || mLinkIndex >= 0);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RouteBranch:[");
            sb.append("subRouteIndex : ").append(mSubRouteIndex);
            sb.append(", linkIndex : ").append(mLinkIndex);
            sb.append("]");
            return sb.toString();
        }
    }

    public int getCharge() {
        return mCharge;
    }

    public int getDistance() {
        return mDistance;
    }

    public RouteBranch getRouteBranch() {
        return mRouteBranch;
    }

    public int getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LibraRouteDiff[");
        sb.append("routeBranch : ").append(mRouteBranch);
        sb.append(", distance : ").append(mDistance);
        sb.append(", time : ").append(mTime);
        sb.append(", charge : ").append(mCharge);
        sb.append("]");
        return sb.toString();
    }
}
