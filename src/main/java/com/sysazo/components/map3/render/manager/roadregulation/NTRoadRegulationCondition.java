package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationLineStyle;
import com.sysazo.components.map3.render.manager.turnrestriction.NTTurnRestrictionVehicleParam;
import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 交通規制の表示条件。対象車両、線のスタイル、表示する規制の種別、アイコンのグルーピングを持ちます。
 */
public class NTRoadRegulationCondition {

    /**
     * 表示条件の変更の通知.
     */
    public interface NTOnRoadRegulationStatusChangeListener {
        /**
         * @param isVehicleUpdate 対象車両が変わった(データを読み直す)場合はtrue
         */
        void onChangeStatus(boolean isVehicleUpdate);
    }

    private static final float DEFAULT_ICON_SCALE = 1.0f;
    private static final float DEFAULT_GROUPING_DISTANCE = 100.0f;
    /** 規制情報を更新する最大間隔(ミリ秒) */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 60 * 1000;

    private final NTRoadRegulationLineStyle mLineStyle;
    private final NTZoomRange mZoomRange;
    private NTTurnRestrictionVehicleParam mVehicleParam;
    private NTRoadRegulationDrawFilter mDrawFilter = new NTRoadRegulationDrawFilter();
    private boolean mIsVisible = true;
    private boolean mIsGroupingEnable = false;
    private INTGroupingMarkerImage mGroupingLabelImage;
    private float mGroupingDistance = DEFAULT_GROUPING_DISTANCE;
    private float mIconScale = DEFAULT_ICON_SCALE;
    private NTRoadRegulationIconGroup mRoadRegulationIconMap;
    private NTOnRoadRegulationStatusChangeListener mListener;

    /**
     * @param zoomRange 表示するズーム範囲. nullは全てのズーム
     */
    public NTRoadRegulationCondition(NTTurnRestrictionVehicleParam vehicleParam, NTRoadRegulationLineStyle lineStyle,
                                     NTZoomRange zoomRange) {
        mVehicleParam = vehicleParam;
        mLineStyle = lineStyle;
        mZoomRange = zoomRange;
    }

    public synchronized NTTurnRestrictionVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    public synchronized void setVehicleParam(NTTurnRestrictionVehicleParam vehicleParam) {
        mVehicleParam = vehicleParam;
        update(true);
    }

    public NTRoadRegulationLineStyle getLineStyle() {
        return mLineStyle;
    }

    public synchronized NTRoadRegulationDrawFilter getDrawFilter() {
        return mDrawFilter;
    }

    public synchronized void setDrawFilter(NTRoadRegulationDrawFilter drawFilter) {
        mDrawFilter = drawFilter;
        update(false);
    }

    public synchronized boolean isVisible() {
        return mIsVisible;
    }

    public synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update(false);
    }

    public boolean isValidZoom(float zoomLevel) {
        return mZoomRange == null || mZoomRange.contains(zoomLevel);
    }

    public synchronized boolean isGroupingEnable() {
        return mIsGroupingEnable;
    }

    /**
     * 近くのアイコンをまとめて表示します.
     * @param groupingLabelImage まとめたアイコンの画像
     * @param groupingDistance まとめる距離(ピクセル)
     */
    public synchronized void setGrouping(INTGroupingMarkerImage groupingLabelImage, float groupingDistance) {
        mIsGroupingEnable = groupingLabelImage != null;
        mGroupingLabelImage = groupingLabelImage;
        mGroupingDistance = groupingDistance;
        update(false);
    }

    public synchronized INTGroupingMarkerImage getGroupingLabelImage() {
        return mGroupingLabelImage;
    }

    public synchronized float getGroupingDistance() {
        return mGroupingDistance;
    }

    public synchronized float getIconScale() {
        return mIconScale;
    }

    public synchronized void setIconScale(float iconScale) {
        mIconScale = iconScale;
        update(false);
    }

    public synchronized NTRoadRegulationIconGroup getRoadRegulationIconMap() {
        return mRoadRegulationIconMap;
    }

    /**
     * 規制種別ごとのアイコンを設定します. ラベルは作り直されます.
     * @param roadRegulationIconMap 規制種別ごとのアイコン. nullはアイコンなし(ラベルを表示しない)
     */
    public synchronized void setRoadRegulationIconMap(NTRoadRegulationIconGroup roadRegulationIconMap) {
        mRoadRegulationIconMap = roadRegulationIconMap;
        update(true);
    }

    public int getUpdateMaxIntervalTime() {
        return DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    public synchronized void setOnRoadRegulationsStatusChangeListener(NTOnRoadRegulationStatusChangeListener listener) {
        mListener = listener;
    }

    private void update(boolean isVehicleUpdate) {
        if (mListener != null) {
            mListener.onChangeStatus(isVehicleUpdate);
        }
    }
}
