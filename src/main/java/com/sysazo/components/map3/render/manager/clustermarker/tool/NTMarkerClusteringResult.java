package com.sysazo.components.map3.render.manager.clustermarker.tool;

import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;

/**
 * 1つの条件のクラスタリングの結果。
 */
public class NTMarkerClusteringResult {

    private final NTClusterMarkerCondition mCondition;
    private final NTClusterMarkerData mClusterData;

    public NTMarkerClusteringResult(NTClusterMarkerCondition condition, NTClusterMarkerData clusterData) {
        mCondition = condition;
        mClusterData = clusterData;
    }

    public NTClusterMarkerCondition getCondition() {
        return mCondition;
    }

    public NTClusterMarkerData getClusterData() {
        return mClusterData;
    }
}
