/*
 * Holds the settings a map view is set up from: rendering, datum, camera position, touch gestures,
 * palette, scale bar, layer visibility and weather effects. The constructor fills in defaults,
 * setters store values as given, and getters hand them back, so callers set what they need before
 * the options are read. Only getCenterLocation and getLocationRangeList work out a result, each
 * supplying a fallback when nothing has been set. The center fallback depends on the datum in
 * mDatumSettings when it is read, so changing the datum after construction changes the default
 * center that is returned.
 */
package com.sysazo.components.map3.options;

import app.traffic.MapRenderType;
import app.traffic.FocusMode;
import app.traffic.PaletteRefreshStyle;
import app.traffic.PaletteType;
import app.traffic.CoverDistance;
import app.traffic.CameraFollowMode;
import app.traffic.DisplayMode;
import app.traffic.CameraFocus;
import app.traffic.ScreenPosition;
import app.traffic.MapStyle;
import app.traffic.RenderType;

import map.sky.SkyCondition;

import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.NTMapAccess;

import app.location.DatumHolder;
import app.location.MillSecBounds;

import app.mapview.MapInputListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NTMapOptions {

    /**
     * Marker for "no resource chosen"; both mMapLayoutId and mBlankTileResId start at this value
     * until a real ID is set.
     */
    public static final int UNDEFINE_ID = -1;
    /**
     * A float holding a whole number, so the default zoom index is 15.0 until setZoomIndex or
     * setZoomTable replaces it.
     */
    private static final float DEFAULT_ZOOM_INDEX = 15;
    private static final float DEFAULT_DIRECTION = 0.0f;
    private static final float DEFAULT_TILT = 0.0f;
    /**
     * Only the starting value of mMaxTilt; setMaxTilt can replace it with any float.
     */
    private static final float DEFAULT_MAX_TILT = 45.0f;
    public static final int DEFAULT_FRAME_RATE = 60;

    /**
     * Used only when mCenterLocation is null; getCenterLocation returns this object as is or
     * passes it through the datum change.
     */
    private static final NTGeoLocation DEFAULT_CENTER_LOCATION = new NTGeoLocation(35.681283, 139.766092);
    /**
     * The two corners of the single fallback range that getLocationRangeList builds when no ranges
     * are stored.
     */
    private static final NTGeoLocation MIN_LOCATION_RANGE = new NTGeoLocation(20.0, 122.0);
    private static final NTGeoLocation MAX_LOCATION_RANGE = new NTGeoLocation(46.0, 154.0);

    /**
     * Set once by the constructor and never replaced; the constructor also asks it for the
     * starting datum.
     */
    private NTMapAccess mAccess;

    private int mFrameRate;

    private MapRenderType mMapViewType;

    /**
     * Read by getCenterLocation to choose between the default location and its converted form, so
     * whichever holder is stored here at read time decides the fallback.
     */
    private DatumHolder mDatumSettings;

    private int mMapLayoutId;

    /**
     * Starts as an empty list, which getLocationRangeList treats the same as null and answers with
     * the fallback range.
     */
    private List<MillSecBounds> mLocationRangeList;

    private boolean mIsMediaOverlay;

    private int mBlankTileResId;

    private RenderType mMapRenderMode;

    private MapStyle mMapDrawPriority;

    private boolean mIsMapLocalMode;

    private boolean mIsAnnotationLocalMode;

    private CameraFollowMode mTrackingMode;

    private float mPaletteResolutionScale;

    private PaletteType mPaletteType;

    private DisplayMode mDayNightMode;

    private PaletteRefreshStyle mPaletteRefreshStyle;

    private boolean mEnableWorldwideMap;

    private boolean mIsClearScrollOffset;

    private boolean mIsBackGroundDraw;

    private boolean mIsClearCache;

    private boolean mIsDrawZeroWidthLine;

    /**
     * Whole-number ratios stored exactly as setCenterOffsetRatio receives them, both 0 by default.
     */
    private int mCenterOffsetRatioX;
    private int mCenterOffsetRatioY;

    private boolean mIsScaleVisible;
    private ScreenPosition mScaleGravity;
    private PointF mScaleOffset;
    private NTGeoLocation mCenterLocation;
    private float mZoomIndex;
    private float mDirection;
    private float mTilt;
    private float mMaxTilt;
    /**
     * Stays null until setZoomTable is called, which also sets mZoomIndex in the same step.
     */
    private float[] mZoomTable;
    private MapInputListener mMapTouchInterceptor;
    private boolean mTouchEnable;
    private boolean mTouchDirectionEnabled;
    private boolean mTouchTiltEnable;
    private boolean mMultiTouchScrollEnabled;
    private boolean mMultiTouchFlingEnabled;
    private boolean mLongPressScrollEnabled;
    private CameraFocus mDoubleTapCenterPoint;
    private FocusMode mMultiTouchCenterPoint;
    private boolean mIsCustomizedRouteVisible;
    private boolean mIsRoadVisible;
    private boolean mIsBuildingVisible;
    private String mPaletteName;
    private boolean mIsIndoorVisible;
    private SkyCondition mSkyCondition;
    private boolean mRainfallIsDetail;
    private Map<CoverDistance, Integer> mSnowCoverResources;
    private boolean mIsAnnotationAlongLinePrioritize;
    private Typeface mExternalCharTypeface;
    /**
     * Starts as a one-element array, and setAdjustableDashIntervals ignores null, so this field
     * never becomes null.
     */
    private float[] mAdjustableDashIntervals = new float[]{1f};

    /**
     * Requires a non-null access object, because its default datum is read right here. Fields not
     * assigned below keep Java defaults: the road, building and indoor flags, rainfall detail and
     * zero-width lines start false, and the palette name, center location, zoom table, snow
     * resources and typeface start null.
     */
    public NTMapOptions(NTMapAccess access) {
        mAccess = access;
        mFrameRate = DEFAULT_FRAME_RATE;
        mMapViewType = MapRenderType.SURFACE;
        // Wraps the datum from the access object in a new holder, so the TOKYO check in
        // getCenterLocation starts from whatever datum that object reports.
        mDatumSettings = new DatumHolder(access.getDefaultDatum());
        mMapLayoutId = UNDEFINE_ID;
        mLocationRangeList = new ArrayList<>();
        mIsMediaOverlay = false;
        mBlankTileResId = UNDEFINE_ID;
        mMapRenderMode = RenderType.RASTER;
        mMapDrawPriority = MapStyle.DEFAULT;
        mIsMapLocalMode = false;
        mIsAnnotationLocalMode = false;
        mTrackingMode = CameraFollowMode.NONE;
        mPaletteResolutionScale = 1.0f;
        mPaletteType = PaletteType.NORMAL;
        mDayNightMode = DisplayMode.DAY;
        mPaletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR;
        mEnableWorldwideMap = false;
        mIsClearScrollOffset = false;
        mIsBackGroundDraw = false;
        mIsClearCache = false;
        mCenterOffsetRatioX = 0;
        mCenterOffsetRatioY = 0;
        mIsScaleVisible = true;
        mScaleGravity = ScreenPosition.BOTTOM_RIGHT;
        // A new PointF starts at (0, 0), so the scale bar starts with no offset from its gravity
        // position.
        mScaleOffset = new PointF();
        mZoomIndex = DEFAULT_ZOOM_INDEX;
        mDirection = DEFAULT_DIRECTION;
        mTilt = DEFAULT_TILT;
        mMaxTilt = DEFAULT_MAX_TILT;
        mMapTouchInterceptor = null;
        mTouchEnable = true;
        mTouchDirectionEnabled = true;
        mTouchTiltEnable = true;
        mMultiTouchScrollEnabled = true;
        mMultiTouchFlingEnabled = true;
        mLongPressScrollEnabled = false;
        mDoubleTapCenterPoint = CameraFocus.TOUCH_FOCUS;
        // Double-tap and multi-touch focus use two separate enum types, each starting at its own
        // TOUCH_FOCUS constant.
        mMultiTouchCenterPoint = FocusMode.TOUCH_FOCUS;
        // The sky condition starts as a fresh SkyCondition, so the getter returns non-null unless
        // null is set later.
        mSkyCondition = new SkyCondition();
        mIsAnnotationAlongLinePrioritize = false;
    }

    public NTMapAccess getAccess() {
        return mAccess;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes these options.
     */
    public float[] getAdjustableDashIntervals() {
        return mAdjustableDashIntervals;
    }

    public boolean getAnnotationLocalMode() {
        return mIsAnnotationLocalMode;
    }

    /**
     * Reads only the datum inside the current holder; setDatumSettings and setBaseDatum both
     * change what this returns.
     */
    @Deprecated
    public NTDatum getBaseDatum() {
        return mDatumSettings.datum;
    }

    public int getBlankTileResId() {
        return mBlankTileResId;
    }

    /**
     * Returns the set center location, or the default location
     * (converted to the Tokyo datum when that datum is in use).
     *
     * @return NTGeoLocation
     */
    public NTGeoLocation getCenterLocation() {
        // A center set through setCenterLocation wins no matter which datum is active, and it is
        // returned without any conversion.
        if (mCenterLocation != null) {
            return mCenterLocation;
        } else {
            // Identity comparison on the enum constant; every other datum receives
            // DEFAULT_CENTER_LOCATION unchanged. Example: with no center set and datum TOKYO, the
            // default location is returned in its changedLocationTokyo form.
            if (mDatumSettings.datum == NTDatum.TOKYO) {
                return NTLocationUtil.changedLocationTokyo(DEFAULT_CENTER_LOCATION);
            } else {
                return DEFAULT_CENTER_LOCATION;
            }
        }
    }

    /**
     * @see #setCustomPalette(String)
     */
    public String getCustomPaletteName() {
        return mPaletteName;
    }

    public DatumHolder getDatumSettings() {
        return mDatumSettings;
    }

    public DisplayMode getDayNightMode() {
        return mDayNightMode;
    }

    public float getDirection() {
        return mDirection;
    }

    public CameraFocus getDoubleTapCenterPoint() {
        return mDoubleTapCenterPoint;
    }

    public Typeface getExternalCharTypeface() {
        return mExternalCharTypeface;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    /**
     * Returns the location ranges; falls back to a single default range when none is set.
     */
    public List<MillSecBounds> getLocationRangeList() {
        // Null and empty are handled the same way, so setLocationRangeList(null) or an empty list
        // both lead to the fallback.
        if (mLocationRangeList == null || mLocationRangeList.size() == 0) {
            // A new list is built on every call in the fallback case, so changes a caller makes to
            // it are not stored here. Example: with nothing set, the result holds one
            // MillSecBounds from (20.0, 122.0) to (46.0, 154.0).
            List<MillSecBounds> locationRangeList = new ArrayList<>();
            MillSecBounds locationRange = new MillSecBounds(MIN_LOCATION_RANGE, MAX_LOCATION_RANGE);
            locationRangeList.add(locationRange);
            return locationRangeList;
        } else {
            return mLocationRangeList;
        }
    }

    public MapStyle getMapDrawPriority() {
        return mMapDrawPriority;
    }

    public int getMapLayoutId() {
        return mMapLayoutId;
    }

    public boolean getMapLocalMode() {
        return mIsMapLocalMode;
    }

    public RenderType getMapRenderMode() {
        return mMapRenderMode;
    }

    public MapInputListener getMapTouchInterceptor() {
        return mMapTouchInterceptor;
    }

    public MapRenderType getMapViewType() {
        return mMapViewType;
    }

    public float getMaxTilt() {
        return mMaxTilt;
    }

    public FocusMode getMultiTouchCenterPoint() {
        return mMultiTouchCenterPoint;
    }

    public int getOffsetRatioX() {
        return mCenterOffsetRatioX;
    }

    public int getOffsetRatioY() {
        return mCenterOffsetRatioY;
    }

    public PaletteRefreshStyle getPaletteRefreshStyle() {
        return mPaletteRefreshStyle;
    }

    public float getPaletteResolutionScale() {
        return mPaletteResolutionScale;
    }

    public PaletteType getPaletteType() {
        return mPaletteType;
    }

    public ScreenPosition getScaleGravity() {
        return mScaleGravity;
    }

    /**
     * Returns the stored PointF itself, so moving that point changes the offset without a call to
     * setScaleOffset.
     */
    public PointF getScaleOffset() {
        return mScaleOffset;
    }

    public SkyCondition getSkyCondition() {
        return mSkyCondition;
    }

    public Map<CoverDistance, Integer> getSnowCoverResources() {
        return mSnowCoverResources;
    }

    public float getTilt() {
        return mTilt;
    }

    public CameraFollowMode getTrackingMode() {
        return mTrackingMode;
    }

    public float getZoomIndex() {
        return mZoomIndex;
    }

    public float[] getZoomTable() {
        return mZoomTable;
    }

    public boolean isAnnotationAlongLinePrioritize() {
        return mIsAnnotationAlongLinePrioritize;
    }

    public boolean isBackGroundDraw() {
        return mIsBackGroundDraw;
    }

    public boolean isBuildingVisible() {
        return mIsBuildingVisible;
    }

    public boolean isClearCache() {
        return mIsClearCache;
    }

    public boolean isClearScrollOffset() {
        return mIsClearScrollOffset;
    }

    public boolean isDrawZeroWidthLine() {
        return mIsDrawZeroWidthLine;
    }

    public boolean isEnableWorldwideMap() {
        return mEnableWorldwideMap;
    }

    public boolean isIndoorVisible() {
        return mIsIndoorVisible;
    }

    public boolean isLongPressScrollEnabled() {
        return mLongPressScrollEnabled;
    }

    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    public boolean isMultiTouchFlingEnabled() {
        return mMultiTouchFlingEnabled;
    }

    public boolean isMultiTouchScrollEnabled() {
        return mMultiTouchScrollEnabled;
    }

    public boolean isRoadVisible() {
        return mIsRoadVisible;
    }

    public boolean isScaleVisible() {
        return mIsScaleVisible;
    }

    public boolean isTouchDirectionEnabled() {
        return mTouchDirectionEnabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnable;
    }

    public boolean isTouchTiltEnabled() {
        return mTouchTiltEnable;
    }

    public boolean rainfallIsDetail() {
        return mRainfallIsDetail;
    }

    /**
     * @param dashIntervals on/off intervals; null is ignored
     */
    public void setAdjustableDashIntervals(float[] dashIntervals) {
        // Ignoring null keeps the previous intervals, initially {1f}, so readers of
        // getAdjustableDashIntervals always receive an array.
        if (dashIntervals == null) {
            return;
        }
        mAdjustableDashIntervals = dashIntervals;
    }

    public void setAnnotationAlongLinePrioritize(boolean isPrioritize) {
        mIsAnnotationAlongLinePrioritize = isPrioritize;
    }

    public void setAnnotationLocalMode(boolean isAnnotationLocalMode) {
        mIsAnnotationLocalMode = isAnnotationLocalMode;
    }

    @Deprecated
    public void setBaseDatum(NTDatum datum) {
        // Replaces the holder with a new one instead of changing the existing one, so a holder
        // obtained earlier from getDatumSettings no longer matches these options.
        mDatumSettings = new DatumHolder(datum);
    }

    /**
     * @param blankTileResId drawable resource ID
     */
    public void setBlankTileResId(int blankTileResId) {
        mBlankTileResId = blankTileResId;
    }

    public void setBuildingVisible(boolean isVisible) {
        mIsBuildingVisible = isVisible;
    }

    /**
     * Passing null brings back the datum-dependent default from getCenterLocation.
     */
    public void setCenterLocation(NTGeoLocation mapCenter) {
        mCenterLocation = mapCenter;
    }

    /**
     * Both ratios are always replaced together; neither one can be changed alone.
     */
    public void setCenterOffsetRatio(int horizontalRatio, int verticalRatio) {
        mCenterOffsetRatioX = horizontalRatio;
        mCenterOffsetRatioY = verticalRatio;
    }

    public void setCustomPalette(String customPaletteName) {
        mPaletteName = customPaletteName;
    }

    public void setDatumSettings(DatumHolder settings) {
        mDatumSettings = settings;
    }

    public void setDirection(float direction) {
        mDirection = direction;
    }

    public void setDoubleTapCenterPoint(CameraFocus centerPoint) {
        mDoubleTapCenterPoint = centerPoint;
    }

    public void setDrawZeroWidthLine(boolean isDrawZeroWidthLine) {
        mIsDrawZeroWidthLine = isDrawZeroWidthLine;
    }

    public void setEnableWorldwideMap(boolean enabled) {
        mEnableWorldwideMap = enabled;
    }

    public void setExternalCharTypeface(Typeface externalCharTypeface) {
        mExternalCharTypeface = externalCharTypeface;
    }

    /**
     * Stored as given; the default set by the constructor is DEFAULT_FRAME_RATE, 60.
     */
    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public void setIndoorVisible(boolean isVisible) {
        mIsIndoorVisible = isVisible;
    }

    public void setIsBackGroundDraw(boolean isBackGroundDraw) {
        mIsBackGroundDraw = isBackGroundDraw;
    }

    public void setIsClearCache(boolean isClearCache) {
        mIsClearCache = isClearCache;
    }

    public void setIsClearScrollOffset(boolean isClearScrollOffset) {
        mIsClearScrollOffset = isClearScrollOffset;
    }

    /**
     * Replaces all location ranges with the given one.
     *
     * @see #setLocationRangeList(List)
     */
    public void setLocationRange(MillSecBounds locationRange) {
        // Clears and refills whichever list object is stored now, so a list passed in earlier
        // through setLocationRangeList is changed as well. Example: with two ranges stored, one
        // call leaves exactly one.
        mLocationRangeList.clear();
        mLocationRangeList.add(locationRange);
    }

    public void setLocationRangeList(List<MillSecBounds> locationRangeList) {
        // Stores the caller's list itself without copying it, so later changes the caller makes to
        // that list show up in getLocationRangeList.
        mLocationRangeList = locationRangeList;
    }

    public void setLongPressScrollEnabled(boolean isLongPressScrollEnabled) {
        mLongPressScrollEnabled = isLongPressScrollEnabled;
    }

    public void setMapLayoutId(int resourceId) {
        mMapLayoutId = resourceId;
    }

    public void setMapLocalMode(boolean isMapLocalMode) {
        mIsMapLocalMode = isMapLocalMode;
    }

    public void setMapRenderMode(RenderType mode) {
        mMapRenderMode = mode;
    }

    public void setMapTouchInterceptor(MapInputListener listener) {
        mMapTouchInterceptor = listener;
    }

    public void setMapViewType(MapRenderType viewType) {
        mMapViewType = viewType;
    }

    /**
     * No check against mTilt is made here or in setTilt, so the stored tilt can exceed the stored
     * maximum.
     */
    public void setMaxTilt(float maxTilt) {
        mMaxTilt = maxTilt;
    }

    public void setMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    public void setMultiTouchCenterPoint(FocusMode mode) {
        mMultiTouchCenterPoint = mode;
    }

    public void setMultiTouchFlingEnabled(boolean isMultiTouchFlingEnabled) {
        mMultiTouchFlingEnabled = isMultiTouchFlingEnabled;
    }

    public void setMultiTouchScrollEnabled(boolean isMultiTouchScrollEnabled) {
        mMultiTouchScrollEnabled = isMultiTouchScrollEnabled;
    }

    public void setPaletteRefreshStyle(PaletteRefreshStyle paletteRefreshStyle) {
        mPaletteRefreshStyle = paletteRefreshStyle;
    }

    public void setPaletteResolutionScale(float scale) {
        mPaletteResolutionScale = scale;
    }

    /**
     * @see #getDayNightMode()
     * @see #getPaletteType()
     */
    public void setPaletteTypeMode(final PaletteType paletteType, final DisplayMode dayNightMode) {
        // Palette type and day/night mode are always set as a pair; no setter changes just one of
        // them.
        mPaletteType = paletteType;
        mDayNightMode = dayNightMode;
    }

    public void setRainfallIsDetail(boolean isDetail) {
        mRainfallIsDetail = isDetail;
    }

    public void setRoadVisible(boolean isVisible) {
        mIsRoadVisible = isVisible;
    }

    public void setScaleGravity(ScreenPosition scaleGravity) {
        mScaleGravity = scaleGravity;
    }

    /**
     * @see #setScaleGravity(ScreenPosition)
     */
    public void setScaleOffset(PointF offset) {
        mScaleOffset = offset;
    }

    public void setScaleVisible(boolean enabled) {
        mIsScaleVisible = enabled;
    }

    public void setSkyCondition(SkyCondition condition) {
        // Replaces the non-null SkyCondition created by the constructor; passing null makes
        // getSkyCondition return null.
        mSkyCondition = condition;
    }

    /**
     * @param snowCoverResources drawable IDs keyed by CoverDistance
     */
    public void setSnowCoverResources(Map<CoverDistance, Integer> snowCoverResources) {
        mSnowCoverResources = snowCoverResources;
    }

    public void setTilt(float tilt) {
        // Stored as given without comparing it to mMaxTilt.
        mTilt = tilt;
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        mTouchDirectionEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnable = enabled;
    }

    public void setTouchTiltEnabled(boolean enabled) {
        mTouchTiltEnable = enabled;
    }

    public void setTrackingMode(CameraFollowMode trackingMode) {
        mTrackingMode = trackingMode;
    }

    public void setZoomIndex(float zoom) {
        // Changes only the index and leaves mZoomTable as it was, unlike setZoomTable.
        mZoomIndex = zoom;
    }

    public void setZoomTable(float[] array, float index) {
        // Stores the caller's array itself, along with its index, so the table and the index
        // change in one call. Example: setZoomTable(table, 3f) makes getZoomIndex return 3.0 and
        // getZoomTable return that same array.
        mZoomTable = array;
        mZoomIndex = index;
    }
}
