package com.sysazo.components.map3.render.manager.openedroad.type;

import java.util.ArrayList;
import java.util.List;

import map.openedroad.OpenedRoadSegments;

/**
 * 1メッシュ分の新規開通道路の描画データ。
 */
public class NTOpenedRoadItem {

    private List<OpenedRoadSegments> mOpenedRoadMultiSegmentList = new ArrayList<>();

    public synchronized List<OpenedRoadSegments> getOpenedRoadMultiSegmentList() {
        return mOpenedRoadMultiSegmentList;
    }

    public synchronized void setOpenedRoadMultiSegmentList(List<OpenedRoadSegments> list) {
        mOpenedRoadMultiSegmentList = list;
    }

    /**
     * 保持している道路の形状を全て破棄します.
     */
    public synchronized void destroy() {
        for (OpenedRoadSegments segments : mOpenedRoadMultiSegmentList) {
            segments.destroy();
        }
        mOpenedRoadMultiSegmentList.clear();
    }
}
