package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.RouteResultStore;

/**
 * ルートマッチング結果.<br>
 * ネイティブのルートマッチ、または測位 2.0 の結果の変換で書き込まれる.
 */
public class NTRouteMatchResult {

    /** 未設定値. */
    public static final int INVALID_DATA = -1;

    private boolean mIsValidRouteMatchResult;
    /** マッチしたルート(検索結果のポインタ). */
    private long mRouteId = INVALID_DATA;
    /** ルート上状態の値(NTGuidanceRouteMatchResult.ONROUTE_STATE の値). */
    private int mOnRouteState = INVALID_DATA;
    private int mSubRouteIndex = INVALID_DATA;
    private int mLinkArrayIndex = INVALID_DATA;
    private int mCoordBIndex = INVALID_DATA;
    private long mMeshId;
    private long mLinkId;
    /** マッチ位置の緯度(ミリ秒). */
    private int mLatitude = -1;
    /** マッチ位置の経度(ミリ秒). */
    private int mLongitude = -1;
    private int mDirection;
    private boolean mIsIndoor;
    private int mRemainDistance;
    private int mRemainDistanceToCoordB;
    private int mDiffDistance;
    private boolean mIsHighway;
    private boolean mIsSaPa;
    private long mRoadCategory;
    private long mSystemTime;
    private boolean mIsPassedNearbyViaSpot;

    public NTRouteMatchResult() {
    }

    /**
     * 指定の検索結果に対するマッチ結果か.
     */
    public boolean isSameRouteMatchSearchResult(RouteResultStore searchResult) {
        return searchResult != null && searchResult.routeResult != null
                && mRouteId == searchResult.routeResult.getRouteResultPointer();
    }

    public boolean isValidRouteMatchResult() {
        return mIsValidRouteMatchResult;
    }

    public void setIsValidRouteMatchResult(boolean valid) {
        mIsValidRouteMatchResult = valid;
    }

    public long getRouteId() {
        return mRouteId;
    }

    public void setRouteId(long routeId) {
        mRouteId = routeId;
    }

    public NTGuidanceRouteMatchResult.ONROUTE_STATE getOnRouteState() {
        return NTGuidanceRouteMatchResult.ONROUTE_STATE.valueOf(mOnRouteState);
    }

    public void setOnRouteState(int state) {
        mOnRouteState = state;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    public void setRoutePosition(int subRouteIndex, int linkArrayIndex, int coordBIndex) {
        mSubRouteIndex = subRouteIndex;
        mLinkArrayIndex = linkArrayIndex;
        mCoordBIndex = coordBIndex;
    }

    public long getMeshId() {
        return mMeshId;
    }

    public long getLinkId() {
        return mLinkId;
    }

    public void setLink(long meshId, long linkId) {
        mMeshId = meshId;
        mLinkId = linkId;
    }

    public NTGeoLocation getLocation() {
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public void setLocation(int latitude, int longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public boolean isIndoor() {
        return mIsIndoor;
    }

    public void setIsIndoor(boolean indoor) {
        mIsIndoor = indoor;
    }

    public int getRemainDistance() {
        return mRemainDistance;
    }

    public int getRemainDistanceToCoordB() {
        return mRemainDistanceToCoordB;
    }

    public void setRemainDistance(int remainDistance, int remainDistanceToCoordB) {
        mRemainDistance = remainDistance;
        mRemainDistanceToCoordB = remainDistanceToCoordB;
    }

    public int getDiffDistance() {
        return mDiffDistance;
    }

    public void setDiffDistance(int diffDistance) {
        mDiffDistance = diffDistance;
    }

    public boolean isHighway() {
        return mIsHighway;
    }

    public boolean isSaPa() {
        return mIsSaPa;
    }

    public void setFlags(boolean highway, boolean saPa) {
        mIsHighway = highway;
        mIsSaPa = saPa;
    }

    public long getRoadCategory() {
        return mRoadCategory;
    }

    public void setRoadCategory(long roadCategory) {
        mRoadCategory = roadCategory;
    }

    public long getSystemTime() {
        return mSystemTime;
    }

    public void setSystemTime(long systemTime) {
        mSystemTime = systemTime;
    }

    public boolean isPassedNearbyViaSpot() {
        return mIsPassedNearbyViaSpot;
    }

    public void setIsPassedNearbyViaSpot(boolean passed) {
        mIsPassedNearbyViaSpot = passed;
    }
}
