/*
 * Wraps one route, keyed by a guide ID, for positioning. It holds the native route handle, a
 * reference count that decides when that handle is deleted, and a movable position on the route
 * given as sub-route, link-array and coordinate indexes. Callers pair retain with release, and the
 * handle is deleted on the release that brings the count to zero or below.
 */
package com.sysazo.components.positioning2.location;

public class NTPositioningRoute {

    // 元となったルート情報
    private final long mOriginalRouteId;

    // ルートを参照する際の情報
    private final NTNvPositioningRoute mNvRoute;

    private final String mRouteMFormatVersion;
    private final boolean mIsFollowRoad;

    // 参照カウンタ
    private int mReferenceCounter = 0;

    // ルート上の位置インデックス
    private long mSearchResultPointer = 0;
    private int mSubRouteIndex = 0;
    private int mLinkArrayIndex = 0;
    /**
     * Its lowest accepted value is 1, whereas the other two indexes may be 0.
     */
    private int mCoordBIndex = 1;

    public NTPositioningRoute(long guideId, final String mFormatVersion, final boolean isFollowRoad) {
        this.mOriginalRouteId = guideId;
        // The native route is built from the same guide ID that getOriginalRoutePointer returns.
        this.mNvRoute = new NTNvPositioningRoute(guideId);
        this.mRouteMFormatVersion = mFormatVersion;
        this.mIsFollowRoad = isFollowRoad;
    }

    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public long getOriginalRoutePointer() {
        return mOriginalRouteId;
    }

    public String getRouteMFormatVersion() {
        return mRouteMFormatVersion;
    }

    public long getRoutePointer() {
        return mNvRoute.getPointer();
    }

    public long getSearchResultPointer() {
        return mSearchResultPointer;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * True only for the start values (0, 0, 1) set at construction.
     */
    public boolean isDefaultRoutePositionIndex() {
        return mSubRouteIndex == 0 && mLinkArrayIndex == 0 && mCoordBIndex == 1;
    }

    public boolean isFollowRoad() {
        return mIsFollowRoad;
    }

    public void release() {
        // The count starts at 0, so a release with no earlier retain deletes the route at once.
        // With two retains the count is 2; the first release leaves 1, and the second reaches 0
        // and deletes.
        if (--mReferenceCounter <= 0) {
            mNvRoute.deleteRoute();
        }
    }

    public void retain() {
        ++mReferenceCounter;
    }

    public void setRoutePositionIndex(final int subRouteIndex, final int linkArrayIndex,
                                      final int coordBIndex) {
        // Any out-of-range index rejects the whole call, so the three indexes never mix old and
        // new values. For example, (2, -1, 3) leaves all three unchanged.
        if (subRouteIndex < 0 || linkArrayIndex < 0 || coordBIndex < 1) {
            return;
        }
        mSubRouteIndex = subRouteIndex;
        mLinkArrayIndex = linkArrayIndex;
        mCoordBIndex = coordBIndex;
    }

    public void setSearchResultPointer(final long searchResultPointer) {
        mSearchResultPointer = searchResultPointer;
    }
}
