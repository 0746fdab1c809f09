/*
 * Holds one road regulation unit: a segment group carrying the regulated link line, plus the
 * labels and icons placed for its time bands. Labels can be added one at a time or in bulk, and
 * they are read back through the live list. The label methods and destroy lock this object, and
 * destroy also locks the segment group so its segments are torn down in one step. After destroy
 * the item holds no labels and no group, and a new group can be set.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import route.regulation.RegulationSegmentGroup;
import route.regulation.RoadRegulationSegment;

import java.util.ArrayList;
import java.util.List;

import app.label2.RoadRegulationLabel;

public class NTRoadRegulationItem {

    /**
     * 通行規制付きのリンクライン.
     */
    private RegulationSegmentGroup mRoadRegulationMultiSegment;
    /**
     * 通行時間帯のラベル, アイコン達.
     */
    private List<RoadRegulationLabel> mRoadRegulationLabelList = new ArrayList<>();

    /**
     * 通行規制のラベルリストに通行規制ラベルを追加します.
     * @param regulationLabel 追加するラベル
     */
    public synchronized void addRoadRegulationLabel(RoadRegulationLabel regulationLabel) {
        mRoadRegulationLabelList.add(regulationLabel);
    }

    /**
     * 通行規制のラベルリストに通行規制ラベルを追加します.
     * @param regulationLabel 追加するラベルのリスト
     */
    public synchronized void addRoadRegulationLabelList(List<RoadRegulationLabel> regulationLabel) {
        mRoadRegulationLabelList.addAll(regulationLabel);
    }

    /**
     * 通行規制の一連のまとまりを破棄します.<br>
     * ラベルはリストから外すのみで、ここでは破棄しません.<br>
     */
    public synchronized void destroy() {
        mRoadRegulationLabelList.clear();
        if (mRoadRegulationMultiSegment != null) {
            // Locking the group keeps other holders of it from seeing it half destroyed: each
            // segment is destroyed, the segment list emptied, then the shared multi segment
            // destroyed.
            synchronized (mRoadRegulationMultiSegment) {
                for (RoadRegulationSegment segment : mRoadRegulationMultiSegment.segments) {
                    segment.destroy();
                }
                mRoadRegulationMultiSegment.segments.clear();
                mRoadRegulationMultiSegment.multiSegment.destroy();
            }
            // Nulling the field makes a second destroy call skip the group entirely.
            mRoadRegulationMultiSegment = null;
        }
    }

    /**
     * 通行時間帯のラベルリストを取得します.
     * @return 通行時間帯のラベルリスト
     */
    public synchronized List<RoadRegulationLabel> getRoadRegulationLabelList() {
        // Returns the live list, not a copy, so later adds show through it.
        return mRoadRegulationLabelList;
    }

    /**
     * マルチセグメントを取得します.
     * @return マルチセグメント
     */
    public RegulationSegmentGroup getRoadRegulationMultiSegment() {
        return mRoadRegulationMultiSegment;
    }

    /**
     * マルチセグメントを設定します.
     * @param regulationMultiSegment 設定するマルチセグメント
     */
    public void setRoadRegulationMultiSegment(RegulationSegmentGroup regulationMultiSegment) {
        // Not synchronized with destroy, and replacing the group does not destroy the previous
        // one.
        this.mRoadRegulationMultiSegment = regulationMultiSegment;
    }
}
