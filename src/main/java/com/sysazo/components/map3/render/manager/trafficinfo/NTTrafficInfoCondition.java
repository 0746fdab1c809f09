/*
 * Holds the display settings for traffic information (visibility, layer order, data source, line
 * mode, zoom ranges, arrows, regulation icons) and reports each change to a single registered
 * listener. Most setters compare the new value with the current one and return early when they
 * match. Otherwise they store it and call update, whose boolean argument is passed to the listener
 * as isRequestStatus. The constructor fills the defaults through init before any listener can be
 * registered, so construction never notifies. createNullCondition returns a subclass that reports
 * most features as off and never stores a listener.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.ClosureMode;
import app.traffic.ImageFitMode;
import app.traffic.InfoSource;
import app.traffic.LayerOrder;
import app.traffic.RegulationCause;
import app.traffic.RoadGrade;
import mapdata.RegulationLabelType;
import app.traffic.UpdateInterval;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 交通情報の状態管理を行うクラスです.<br>
 */
public class NTTrafficInfoCondition {
    /**
     * 交通情報の状態が変更された際のリスナーです.
     */
    public interface NTOnTrafficInfoStatusChangeListener {
        /**
         * Receives true after a change to the data source, line mode, VICS or probe arrows,
         * regulation request mode, fine flag or update interval. Receives false after a change to
         * visibility, layer order, road filter, overall zoom range, along-route emphasis, icon
         * scale or regulation visibility.
         */
        void onChangeStatus(boolean isRequestStatus);
    }

    /**
     * Clamp bounds used only by setValidZoomLevelWithRoadType and
     * setValidZoomLevelWithRegulationType; setTrafficInfoZoomRange stores its range unclamped.
     */
    private static final long MIN_ZOOM_LIMIT = 6;
    private static final long MAX_ZOOM_LIMIT = 24;

    /**
     * Overall congestion zoom range applied by init, so a fresh condition accepts zooms inside 8
     * to 24.
     */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;

    private Context mContext;
    private InfoSource mDataType;
    private ImageFitMode mLineMode;
    private LayerOrder mLayerType;
    private NTZoomRange mTrafficInfoZoomRange;
    /**
     * Starts at DEFAULT, so the call to setTrafficRegulationRequestMode(ClosureMode.DEFAULT) in
     * init returns early without a change.
     */
    private ClosureMode mRegulationRequestMode = ClosureMode.DEFAULT;

    private RoadGrade mTrafficRoadTypeFilter;
    private Map<RoadGrade, NTZoomRange> mRoadTypeValidZoomRangeMap;

    /**
     * Final and created here, so it exists before the constructor copies entries into it; the
     * getter hands out this live map.
     */
    private final Map<RegulationCause, Integer> mTrafficRegulationIconMap = new HashMap<>();
    private Map<RegulationCause, NTZoomRange> mRegulationTypeValidZoomRangeMap;

    private boolean mTrafficCongestionVicsEnabled;
    private boolean mTrafficCongestionProbeEnabled;
    private boolean mFineEnabled;

    private boolean mTrafficRegulationVicsEnabled;
    private boolean mIsTrafficRegulationVisible;

    private boolean mIsProbeArrowEnabled;
    private boolean mIsVicsArrowEnabled;
    private float mIconScale;
    private boolean mIsAlongRouteEmphasisEnable;

    private NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;
    /**
     * Base default; the null condition reports INTERVAL_DATE instead.
     */
    private UpdateInterval mUpdateIntervalType = UpdateInterval.INTERVAL_5_MIN;
    private boolean mIsVisible;

    public NTTrafficInfoCondition(Context context) {
        this(context, null);
    }

    /**
     * A null regulationIconMap leaves the icon map empty; otherwise its entries are copied, so
     * later changes to the caller's map are not seen here.
     */
    public NTTrafficInfoCondition(Context context, Map<RegulationCause, Integer> regulationIconMap) {
        mContext = context;

        if (regulationIconMap != null) {
            mTrafficRegulationIconMap.putAll(regulationIconMap);
        }

        mRegulationTypeValidZoomRangeMap = new HashMap<>();
        mRoadTypeValidZoomRangeMap = new HashMap<RoadGrade, NTZoomRange>();

        // No listener can be set yet, so every setter called from init only assigns fields and its
        // update call does nothing.
        init();
    }

    public static NTTrafficInfoCondition createNullCondition(Context context) {
        return new NTTrafficInfoNullCondition(context);
    }

    /**
     * Still runs the parent constructor and init, so getters it does not override (zoom range,
     * arrows, icon scale, zoom maps, getLabelType) return the normal defaults.
     */
    public static class NTTrafficInfoNullCondition extends NTTrafficInfoCondition {
        public NTTrafficInfoNullCondition(Context context) {
            super(context);
        }

        @Override
        public boolean isValidCondition() {
            return false;
        }

        @Override
        public boolean isTrafficCongestionVicsEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficCongestionProbeEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficRegulationVicsEnabled() {
            return false;
        }

        @Override
        public final boolean isTrafficInfoValidZoom(float zoom) {
            return false;
        }

        @Override
        public LayerOrder getTrafficLayerType() {
            return LayerOrder.OVER_ROUTE_LAYER;
        }

        @Override
        public RoadGrade getTrafficRoadTypeFilter() {
            return null;
        }

        @Override
        public ImageFitMode getTrafficLineInfoMode() {
            return ImageFitMode.DEFAULT;
        }

        @Override
        public ClosureMode getTrafficRegulationRequestMode() {
            return ClosureMode.DEFAULT;
        }

        @Override
        public UpdateInterval getUpdateIntervalType() {
            return UpdateInterval.INTERVAL_DATE;
        }

        @Override
        public boolean isTrafficRegulationVisible() {
            return false;
        }

        @Override
        public boolean isTrafficFineEnabled() {
            return false;
        }

        @Override
        public void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener l) {
        }

        @Override
        public boolean isVisible() {
            return false;
        }

    }

    private void init() {
        // mIsVisible starts false, so this call passes the equality check and sets it to true.
        setVisible(true);

        // The filter field is already null, so this goes through setTrafficRoadTypeFilter and
        // returns early without a change.
        clearTrafficRoadTypeFilter();

        setTrafficLayerType(LayerOrder.OVER_ROUTE_LAYER);
        // mDataType is still null here, so the equality check fails and the switch clears all
        // three source flags.
        setTrafficInfoDataType(InfoSource.NONE);
        setTrafficLineInfoMode(ImageFitMode.DEFAULT);

        setTrafficRegulationVisible(true);
        setTrafficInfoZoomRange(new NTZoomRange(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));

        setVicsArrowEnabled(true);
        setProbeArrowEnabled(true);
        setIsAlongRouteEmphasisEnable(false);
        setTrafficRegulationRequestMode(ClosureMode.DEFAULT);
        // Assigned directly rather than through setIconScale, so the default of 1 does not go
        // through update.
        mIconScale = 1;
    }

    /**
     * 指定ズームが交通情報の表示ズーム範囲内か判定します.<br>
     *
     * @param trafficZoom 指定ズーム
     * @return 範囲内、または範囲未設定の場合true
     */
    public boolean isTrafficInfoValidZoom(float trafficZoom) {
        if (mTrafficInfoZoomRange == null) {
            return true;
        }
        boolean result = false;
        // With the default range from init, a zoom of 7.5 gives false and a zoom of 12 gives true.
        if (mTrafficInfoZoomRange.contains(trafficZoom)) {
            result = true;
        }
        return result;
    }

    /**
     * Overridden to return false in the null condition, which lets callers tell the two kinds
     * apart.
     */
    public boolean isValidCondition() {
        return true;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * Calls the listener synchronously on the thread of the setter; with no listener registered
     * the change is stored silently.
     */
    private void update(boolean isChangeRequest) {
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(isChangeRequest);
        }
    }

    public void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener l) {
        mOnTrafficInfoStatusChangeListener = l;
    }

    public LayerOrder getTrafficLayerType() {
        return mLayerType;
    }

    public void setTrafficLayerType(LayerOrder trafficLayerType) {
        if (mLayerType == trafficLayerType) {
            return;
        }
        mLayerType = trafficLayerType;
        update(false);
    }

    public RoadGrade getTrafficRoadTypeFilter() {
        return mTrafficRoadTypeFilter;
    }

    public void setTrafficRoadTypeFilter(RoadGrade roadType) {
        if (mTrafficRoadTypeFilter == roadType) {
            return;
        }
        mTrafficRoadTypeFilter = roadType;
        update(false);
    }

    public void setValidZoomLevelWithRoadType(RoadGrade roadType, NTZoomRange range) {
        // Only the top is lowered and only the bottom raised. For example, a range of 4 to 30 is
        // stored as 6 to 24.
        float maxZoom = range.maxZoom;
        if (maxZoom > MAX_ZOOM_LIMIT) {
            maxZoom = MAX_ZOOM_LIMIT;
        }
        float minZoom = range.minZoom;
        if (minZoom < MIN_ZOOM_LIMIT) {
            minZoom = MIN_ZOOM_LIMIT;
        }

        // Replaces any earlier range for the same road grade, and calls no update, so the listener
        // is not told.
        mRoadTypeValidZoomRangeMap.put(roadType, new NTZoomRange(minZoom, maxZoom));
    }

    /**
     * Returns the live map, so changes the caller makes to it change this condition's state
     * directly.
     */
    public Map<RoadGrade, NTZoomRange> getRoadTypeValidZoomRangeMap() {
        return mRoadTypeValidZoomRangeMap;
    }

    public ImageFitMode getTrafficLineInfoMode() {
        return mLineMode;
    }

    public void setTrafficLineInfoMode(ImageFitMode mode) {
        if (mLineMode == mode) {
            return;
        }
        mLineMode = mode;
        update(true);
    }

    public NTZoomRange getTrafficInfoZoomRange() {
        return mTrafficInfoZoomRange;
    }

    public void setTrafficInfoZoomRange(NTZoomRange range) {
        // Stores a new NTZoomRange built from range rather than the argument itself. This setter
        // has no equality check, so the listener is notified even when the range is unchanged.
        mTrafficInfoZoomRange = new NTZoomRange(range);
        update(false);
    }

    public boolean isVicsArrowEnabled() {
        return mIsVicsArrowEnabled;
    }

    public void setVicsArrowEnabled(boolean enabled) {
        if (mIsVicsArrowEnabled == enabled) {
            return;
        }
        mIsVicsArrowEnabled = enabled;
        update(true);
    }

    public boolean isProbeArrowEnabled() {
        return mIsProbeArrowEnabled;
    }

    public void setProbeArrowEnabled(boolean enabled) {
        if (mIsProbeArrowEnabled == enabled) {
            return;
        }
        mIsProbeArrowEnabled = enabled;
        update(true);
    }

    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    public void setIsAlongRouteEmphasisEnable(boolean enable) {
        if (mIsAlongRouteEmphasisEnable == enable) {
            return;
        }
        mIsAlongRouteEmphasisEnable = enable;
        update(false);
    }

    public float getIconScale() {
        return mIconScale;
    }

    public void setIconScale(float scale) {
        // No equality check, so every call notifies the listener. This value is separate from
        // regulationIconScale, which does not read it.
        mIconScale = scale;
        update(false);
    }

    public final Map<RegulationCause, Integer> getTrafficRegulationIconMap() {
        return mTrafficRegulationIconMap;
    }

    public void setValidZoomLevelWithRegulationType(RegulationCause regulationType, NTZoomRange range) {
        // Same clamping as for road grades: 3 to 28 is stored as 6 to 24. The entry replaces any
        // earlier one for that cause, and no notification is sent.
        float maxZoom = range.maxZoom;
        if (maxZoom > MAX_ZOOM_LIMIT) {
            maxZoom = MAX_ZOOM_LIMIT;
        }
        float minZoom = range.minZoom;
        if (minZoom < MIN_ZOOM_LIMIT) {
            minZoom = MIN_ZOOM_LIMIT;
        }

        mRegulationTypeValidZoomRangeMap.put(regulationType, new NTZoomRange(minZoom, maxZoom));
    }

    public Map<RegulationCause, NTZoomRange> getRegulationTypeValidZoomRangeMap() {
        return mRegulationTypeValidZoomRangeMap;
    }

    public ClosureMode getTrafficRegulationRequestMode() {
        return mRegulationRequestMode;
    }

    public void setTrafficRegulationRequestMode(ClosureMode requestMode) {
        if (mRegulationRequestMode == requestMode) {
            return;
        }
        mRegulationRequestMode = requestMode;
        update(true);
    }

    /**
     * dataType must not be null when it differs from the current type, because switching on null
     * throws NullPointerException. VICS enables VICS congestion and VICS regulation. PROBE enables
     * probe congestion only. NONE disables all three. ALL enables all three. The fine flag
     * is separate and set only by setTrafficFineEnabled.
     */
    public void setTrafficInfoDataType(InfoSource dataType) {
        if (mDataType == dataType) {
            return;
        }
        mDataType = dataType;

        // Any InfoSource value not listed leaves the three flags unchanged. The new data type is
        // still stored and the listener is still notified.
        switch (dataType) {
            case VICS:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = true;
                break;
            case PROBE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = false;
                break;
            case NONE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = false;
                break;
            case ALL:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = true;
                break;
            default:
                break;
        }
        update(true);
    }

    public boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    public boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    public boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    public boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    public void setTrafficRegulationVisible(boolean isTrafficRegulationVisible) {
        if (mIsTrafficRegulationVisible == isTrafficRegulationVisible) {
            return;
        }
        mIsTrafficRegulationVisible = isTrafficRegulationVisible;
        update(false);
    }

    public boolean isTrafficFineEnabled() {
        return mFineEnabled;
    }

    public void setTrafficFineEnabled(boolean enabled) {
        if (mFineEnabled == enabled) {
            return;
        }
        mFineEnabled = enabled;
        update(true);
    }

    public UpdateInterval getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    public final void setUpdateInterval(UpdateInterval updateIntervalType) {
        if (mUpdateIntervalType == updateIntervalType) {
            return;
        }
        mUpdateIntervalType = updateIntervalType;
        update(true);
    }

    /**
     * 道路種別フィルタを解除します.<br>
     */
    public void clearTrafficRoadTypeFilter() {
        // Goes through the setter, so the listener is notified only if a filter was actually set.
        setTrafficRoadTypeFilter(null);
    }

    /**
     * With emphasis off, the result is DEFAULT whatever isAlongRoute is. Only with emphasis on
     * does the route flag choose between ALONG_ROUTE and OFF_ROUTE.
     */
    public RegulationLabelType getLabelType(boolean isAlongRoute) {
        if (!isAlongRouteEmphasisEnable()) {
            return RegulationLabelType.DEFAULT;
        } else if (isAlongRoute) {
            return RegulationLabelType.ALONG_ROUTE;
        } else {
            return RegulationLabelType.OFF_ROUTE;
        }
    }

    public float regulationIconScale(boolean isAlongRoute) {
        // For example, with emphasis enabled and isAlongRoute false, the label is OFF_ROUTE and
        // the scale is 0.7. Every other combination gives 1.
        RegulationLabelType labelType = getLabelType(isAlongRoute);
        switch (labelType) {
            case OFF_ROUTE: {
                return (float) 0.7;
            }
            case ALONG_ROUTE:
            case DEFAULT:
            default: {
                return 1;
            }
        }
    }
}
