/*
 * Owns a list of train route segments that callers set and read directly; destroy releases every
 * segment in it, then drops the list.
 */
package com.sysazo.components.map3.render.manager.trainroute.type;

import trainroute.TrainRouteSegment;

import java.util.List;

public class NTTrainRouteItem {
    private List<TrainRouteSegment> mTrainRouteMultiSegmentList;

    public synchronized void destroy() {
        if (mTrainRouteMultiSegmentList != null) {
            for (TrainRouteSegment segment : mTrainRouteMultiSegmentList) {
                segment.release();
            }
            // Clearing the reference makes a second destroy call do nothing, instead of releasing
            // the same segments again.
            mTrainRouteMultiSegmentList = null;
        }
    }

    public List<TrainRouteSegment> getTrainRouteMultiSegmentList() {
        return mTrainRouteMultiSegmentList;
    }

    public void setTrainRouteMultiSegmentList(List<TrainRouteSegment> list) {
        mTrainRouteMultiSegmentList = list;
    }
}
