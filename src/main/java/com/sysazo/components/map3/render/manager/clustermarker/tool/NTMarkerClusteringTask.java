package com.sysazo.components.map3.render.manager.clustermarker.tool;

import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;

/**
 * 1つの条件のクラスタリングの依頼。前回の結果があれば持ちます。
 */
public class NTMarkerClusteringTask {

    private final NTClusterMarkerCondition mCondition;
    private final NTClusterMarkerData mPreviousData;

    public NTMarkerClusteringTask(NTClusterMarkerCondition condition, NTClusterMarkerData previousData) {
        mCondition = condition;
        mPreviousData = previousData;
    }

    public NTClusterMarkerCondition getCondition() {
        return mCondition;
    }

    /** 前回の結果. 初回はnull */
    public NTClusterMarkerData getPreviousData() {
        return mPreviousData;
    }
}
