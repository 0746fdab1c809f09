/*
 * Holds the inputs for one route search section. These are an origin and a destination, each a
 * RouteSpotRequest that can carry several locations, an ordered via-spot list, a departure/arrival
 * time setting with an optional UTC offset, and reroute and request bookkeeping. Origin and
 * destination are final objects that setters fill through copyFrom, so the references the getters
 * return stay valid for the life of the section. setSectionInfo deep-copies another section, while
 * setSectionInfoForResult merges fields from a searched section into the spots already held.
 * getRegion derives a bounding box from every spot location, and subclasses supply the transport
 * mode and priority.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import map.location.OffsetLocation;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * {ja}経路を構成するデータ
 * {en}Data that configures route.
 */
public abstract class NTRouteSection implements Serializable {
    private static final String TAG = "NTRouteSection";

    /** 出発地指定 */
    private final RouteSpotRequest mOriginSpot = new RouteSpotRequest();
    /** 目的地指定 */
    private final RouteSpotRequest mDestinationSpot = new RouteSpotRequest();
    /** 経由地リスト */
    private final List<RouteSpotRequest> mViaSpotList = new LinkedList<>();
    /** 時刻指定タイプ */
    private DepartureArrivalType mSpecifyType = DepartureArrivalType.UNUSED;
    /** 指定日時 */
    private Date mSpecifyDate;
    /** UTCoffset */
    private Integer mTimeUTCOffsetMinute;
    /** ガイドあり */
    private boolean mWithGuidance;
    /** 経由順序が最適化されたか否か {en}Whether the via order is optimized or not. */
    private boolean mIsViaOptimalOrder;
    /** Whether it is a reroute section or not. {@code true} if it is, {@code false} if it is not. */
    private boolean mRerouteSection;
    /** Original route ID. */
    private String mOriginalRouteId;
    /** Route ID for reroute. */
    private String mRouteIdForReroute;
    /** Request ID. */
    private long mRequestId = -1;
    /** Original data. */
    private transient Object mTag;

    /**
     * Starts with empty spots, time type UNUSED, no date and request ID -1.
     */
    public NTRouteSection() {
    }

    /**
     * {ja}セクション情報をコピーして生成
     * @param sourceSection セクション情報
     */
    public NTRouteSection(NTRouteSection sourceSection) {
        // setSectionInfo does not copy the reroute flag, the reroute route ID, the request ID or
        // the tag. A copy therefore keeps their defaults: false, null, -1 and null.
        setSectionInfo(sourceSection);
    }

    /**
     * {ja}出発地を設定
     * @param sourceSpot 出発地
     */
    public void setOriginSpot(final RouteSpotRequest sourceSpot) {
        // Copies into the existing final origin object instead of replacing it. A RouteSpotRequest
        // obtained earlier from getOriginSpot therefore shows the new values.
        mOriginSpot.copyFrom(sourceSpot);
    }

    /**
     * {en}Set origin.
     * @param spotLocation origin
     */
    public void setOriginSpot(final NTRouteSpotLocation spotLocation) {
        // Both the location and geo-location overloads go through the RouteSpotRequest overload,
        // so every origin setter shares its copyFrom behaviour.
        RouteSpotRequest spot = new RouteSpotRequest(spotLocation);
        this.setOriginSpot(spot);
    }

    /**
     * {ja}出発地を設定
     * @param geoLocation 出発地
     */
    public void setOriginSpot(final NTGeoLocation geoLocation) {
        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(geoLocation);
        RouteSpotRequest routeSpot = new RouteSpotRequest(spotLocation);
        this.setOriginSpot(routeSpot);
    }

    /**
     * {ja}出発地に座標を追加.(複数座標指定対応)
     * {@code null}は無視されます。
     * @param geoLocation 出発地
     */
    public void addOriginSpot(final NTRouteSpotLocation geoLocation) {
        // Appends to the origin's location list instead of replacing it. Repeated calls build a
        // multi-point origin, and getRegion scans every point.
        if (geoLocation != null) {
            mOriginSpot.spotLocations.add(geoLocation);
        }
    }

    /**
     * {ja}目的地を設定
     * @param sourceSpot 目的地
     */
    public void setDestinationSpot(final RouteSpotRequest sourceSpot) {
        mDestinationSpot.copyFrom(sourceSpot);
    }

    /**
     * {en}Set destination.
     * @param spotLocation destination
     */
    public void setDestinationSpot(final NTRouteSpotLocation spotLocation) {
        RouteSpotRequest spot = new RouteSpotRequest(spotLocation);
        this.setDestinationSpot(spot);
    }

    /**
     * {ja}目的地を設定
     * @param geoLocation 目的地
     */
    public void setDestinationSpot(final NTGeoLocation geoLocation) {
        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(geoLocation);
        RouteSpotRequest routeSpot = new RouteSpotRequest(spotLocation);
        this.setDestinationSpot(routeSpot);
    }

    /**
     * {ja}目的地に座標を追加.(複数座標指定対応)
     * {@code null}は無視されます。
     * @param geoLocation 目的地
     */
    public void addDestinationSpot(final NTRouteSpotLocation geoLocation) {
        // Works like addOriginSpot, but for the destination's location list.
        if (geoLocation != null) {
            mDestinationSpot.spotLocations.add(geoLocation);
        }
    }

    /**
     * {en}Return origin.
     * @return origin
     */
    public RouteSpotRequest getOriginSpot() {
        // Returns the live internal object, not a copy, so changes made through it alter this
        // section.
        return mOriginSpot;
    }

    /**
     * {ja}目的地を取得
     * @return 目的地情報
     */
    public RouteSpotRequest getDestinationSpot() {
        return mDestinationSpot;
    }

    /**
     * {ja}経由地を追加
     * @param sourceSpot 経由地
     */
    public void addViaSpot(final RouteSpotRequest sourceSpot) {
        // Stores the caller's object itself, unlike origin and destination, which are copied. A
        // null is accepted and kept.
        mViaSpotList.add(sourceSpot);
    }

    /**
     * {ja}経由地固定順序で経由地を追加
     * @param index 順序index
     * @param sourceSpot 経由地
     */
    public void addViaSpot(int index, final RouteSpotRequest sourceSpot) {
        // LinkedList accepts indexes from 0 to size inclusive. An index equal to size appends, and
        // any other out-of-range value throws IndexOutOfBoundsException.
        mViaSpotList.add(index, sourceSpot);
    }

    /**
     * {ja}経由地を追加
     * @param spotLocation 経由地
     */
    public void addViaSpot(final NTRouteSpotLocation spotLocation) {
        RouteSpotRequest spot = new RouteSpotRequest(spotLocation);
        this.addViaSpot(spot);
    }

    /**
     * {ja}経由地を追加
     * @param geoLocation 経由地
     */
    public void addViaSpot(final NTGeoLocation geoLocation) {
        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(geoLocation);
        RouteSpotRequest routeSpot = new RouteSpotRequest(spotLocation);
        this.addViaSpot(routeSpot);
    }

    /**
     * {ja}経由地を固定順序で追加
     * @param index 順序index
     * @param spotLocation 経由地
     */
    public void addViaSpot(int index, final NTRouteSpotLocation spotLocation) {
        RouteSpotRequest spot = new RouteSpotRequest(spotLocation);
        this.addViaSpot(index, spot);
    }

    /**
     * {ja}経由地固定順序で経由地を追加
     * @param index 順序index
     * @param geoLocation 経由地
     */
    public void addViaSpot(int index, final NTGeoLocation geoLocation) {
        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(geoLocation);
        RouteSpotRequest routeSpot = new RouteSpotRequest(spotLocation);
        this.addViaSpot(index, routeSpot);
    }

    /**
     * {ja}経由地リストを取得
     * @return 経由地リスト
     */
    public List<RouteSpotRequest> getViaSpotList() {
        // The view blocks changes to the list itself but reflects later changes made here. Its
        // RouteSpotRequest elements stay mutable and are shared with this section.
        return Collections.unmodifiableList(mViaSpotList);
    }

    /**
     * {ja}経由地の数を取得
     * @return 経由地の数
     */
    public int getViaSpotCount() {
        return mViaSpotList.size();
    }

    /**
     * {ja}経由地をクリア
     */
    public void clearViaSpot() {
        mViaSpotList.clear();
    }

    /**
     * {ja}指定経由地を削除
     * @param index 経由地インデックス
     * @return 削除成功時は{@code true}、それ以外の場合は{@code false}。
     */
    public boolean removeViaSpot(final int index) {
        // Only the upper bound is checked: any index at or past the end returns false and leaves
        // the list unchanged.
        if (mViaSpotList.size() <= index) {
            return false;
        }
        // If the removed entry was a stored null, it is still removed, but the method reports
        // false.
        return mViaSpotList.remove(index) != null;
    }

    /**
     * {ja}向かう時刻のタイプ
     * @return 出発・到着タイプ
     */
    public DepartureArrivalType getSpecifyTimeType() {
        return mSpecifyType;
    }

    /**
     * {ja}向かう時刻のタイプを設定
     * @param type 出発・到着タイプ
     */
    public void setSpecifyTimeType(DepartureArrivalType type) {
        mSpecifyType = type;
    }

    /**
     * {ja}希望時刻の取得
     * @return 出発時間
     */
    public Date getSpecifyTimeDate() {
        return mSpecifyDate;
    }

    /**
     * {ja}希望時刻を設定
     * @param date 出発日時
     */
    public void setSpecifyTimeDate(Date date) {
        // Keeps the caller's Date reference, so a later change to that Date also changes this
        // section's time.
        mSpecifyDate = date;
    }

    /**
     * {ja}希望時刻を設定
     * @param type 出発・到着タイプ
     * @param date 出発日時
     */
    public void setSpecifyTime(DepartureArrivalType type, Date date) {
        mSpecifyType = type;
        mSpecifyDate = date;
    }

    /**
     * {ja}時間帯のUTCoffsetを設定
     * @param offset 時間帯UTC
     */
    public void setTimeUTCOffset(Integer offset) {
        mTimeUTCOffsetMinute = offset;
    }

    /**
     * {ja}時間帯のUTCoffsetを取得
     * @return 時間帯のUTCoffset
     */
    public Integer getTimeUTCOffset() {
        return mTimeUTCOffsetMinute;
    }

    /**
     * {ja}ガイティングあり重視設定
     * @param guide true:ガイディングあり false:ガイディングなし
     */
    public void setWithGuidance(boolean guide) {
        mWithGuidance = guide;
    }

    /**
     * {ja}ガイティングあり重視設定取得
     * @return true:ガイディングあり false:ガイディングなし
     */
    public boolean getWithGuidance() {
        return mWithGuidance;
    }

    /**
     * {ja} 指定された種別を返す
     * @return 種別
     */
    public abstract TransportMode getTransportType();

    /**
     * {ja}探索優先度設定
     * @param priority 優先度
     */
    @Deprecated
    public abstract void setPriority(final int priority);

    /**
     * {ja}探索優先度取得
     * @return 優先度
     */
    @Deprecated
    public abstract int getPriority();

    /**
     * {en}Returns the region (bounding box) covering the origin, destination and via spots.
     * @return region(boundary box) of this route.
     */
    public OffsetLocation getRegion() {
        // Takes the min and max over all origin, destination and via locations, in milliseconds of
        // arc. It returns the box as a span plus a center point.
        OffsetLocation rect1 = new OffsetLocation();
        final int INVALID = -1;

        // 出発地、目的地、経由地から最小緯度、最大緯度、最小経度、最大経度を算出する
        int minLongitude = Integer.MAX_VALUE;
        int minLatitude = Integer.MAX_VALUE;
        int maxLongitude = Integer.MIN_VALUE;
        int maxLatitude = Integer.MIN_VALUE;
        int longitude = 0;
        int latitude = 0;

        Iterator<?> iterator = mOriginSpot.spotLocations.iterator();
        while (iterator.hasNext()) {
            NTRouteSpotLocation spotLocation = (NTRouteSpotLocation) iterator.next();
            longitude = spotLocation.getLongitudeMillSec();
            latitude = spotLocation.getLatitudeMillSec();
            // A location is skipped only when both coordinates are -1. A point with just one
            // coordinate at -1 still widens the box.
            if (longitude == INVALID && latitude == INVALID) {
                continue;
            }

            if (longitude < minLongitude) {
                minLongitude = longitude;
            }
            if (maxLongitude < longitude) {
                maxLongitude = longitude;
            }

            if (latitude < minLatitude) {
                minLatitude = latitude;
            }
            if (maxLatitude < latitude) {
                maxLatitude = latitude;
            }
        }

        iterator = mDestinationSpot.spotLocations.iterator();
        while (iterator.hasNext()) {
            NTRouteSpotLocation spotLocation = (NTRouteSpotLocation) iterator.next();
            longitude = spotLocation.getLongitudeMillSec();
            latitude = spotLocation.getLatitudeMillSec();
            if (longitude == INVALID && latitude == INVALID) {
                continue;
            }

            if (longitude < minLongitude) {
                minLongitude = longitude;
            }
            if (maxLongitude < longitude) {
                maxLongitude = longitude;
            }

            if (latitude < minLatitude) {
                minLatitude = latitude;
            }
            if (maxLatitude < latitude) {
                maxLatitude = latitude;
            }
        }

        // Walks the via spots from last to first; the visit order does not affect the min and max.
        for (int i = mViaSpotList.size() - 1; i >= 0; i--) {
            RouteSpotRequest viaSpot = mViaSpotList.get(i);
            iterator = viaSpot.spotLocations.iterator();
            while (iterator.hasNext()) {
                NTRouteSpotLocation spotLocation = (NTRouteSpotLocation) iterator.next();
                longitude = spotLocation.getLongitudeMillSec();
                latitude = spotLocation.getLatitudeMillSec();
                if (longitude == INVALID && latitude == INVALID) {
                    continue;
                }

                if (longitude < minLongitude) {
                    minLongitude = longitude;
                }
                if (maxLongitude < longitude) {
                    maxLongitude = longitude;
                }

                if (latitude < minLatitude) {
                    minLatitude = latitude;
                }
                if (maxLatitude < latitude) {
                    maxLatitude = latitude;
                }
            }
        }
        // ミリ秒単位
        int spanLat = maxLatitude - minLatitude;
        int spanLng = maxLongitude - minLongitude;
        // The center is an integer midpoint. Latitudes 100 and 301 give a span of 201 and a center
        // of 401 / 2 = 200.
        int latitude2 = (maxLatitude + minLatitude) / 2;
        int longitude2 = (minLongitude + maxLongitude) / 2;

        // Both span and location are set latitude first, then longitude.
        rect1.span.set(spanLat, spanLng);
        rect1.location.set(latitude2, longitude2);
        return rect1;
    }

    /**
     * {ja}セクション間の情報をコピー
     * @param sourceSection セクション情報
     */
    public void setSectionInfo(NTRouteSection sourceSection) {
        // Copies into this section's own final spot objects, so references already handed out by
        // the getters stay valid.
        mOriginSpot.copyFrom(sourceSection.mOriginSpot);
        mDestinationSpot.copyFrom(sourceSection.mDestinationSpot);

        // Clearing first ensures that via spots left over in this section do not remain alongside
        // the copied ones.
        mViaSpotList.clear();
        // Deep copy of via spot list.
        for (RouteSpotRequest viaSpot : sourceSection.mViaSpotList) {
            mViaSpotList.add(new RouteSpotRequest(viaSpot));
        }
        copyExcludeSpotInfo(sourceSection);
    }

    /**
     * {ja}セクション間の地点以外の情報をコピー
     * @param sourceSection セクション情報
     */
    private void copyExcludeSpotInfo(NTRouteSection sourceSection) {
        // Copies the Date by reference. The reroute flag, reroute route ID, request ID and tag are
        // not copied.
        mSpecifyType = sourceSection.mSpecifyType;
        mSpecifyDate = sourceSection.mSpecifyDate;
        mTimeUTCOffsetMinute = sourceSection.mTimeUTCOffsetMinute;
        mWithGuidance = sourceSection.mWithGuidance;
        mOriginalRouteId = sourceSection.mOriginalRouteId;
        mIsViaOptimalOrder = sourceSection.mIsViaOptimalOrder;
    }

    /**
     * {ja}ひとつ前の経路検索結果で上書きする
     * @param sourceSection セクション情報
     */
    public void setSectionInfoForResult(NTRouteSection sourceSection) {
        RouteSpotRequest src;
        RouteSpotRequest dst;
        src = sourceSection.getOriginSpot();
        // The origin, pathKey, sessionId and token fields are overwritten only when the source
        // value is non-null, so a result that lacks one keeps the current value.
        mOriginSpot.origin = src.origin != null ? src.origin : mOriginSpot.origin;
        mOriginSpot.pathKey = src.pathKey != null ? src.pathKey : mOriginSpot.pathKey;
        mOriginSpot.sessionId = src.sessionId != null ? src.sessionId : mOriginSpot.sessionId;
        mOriginSpot.token = src.token != null ? src.token : mOriginSpot.token;
        // Version and title are overwritten unconditionally, even with null. For the origin,
        // nodeKey and alias are left untouched, unlike the destination and via spots.
        mOriginSpot.version = src.version;
        mOriginSpot.title = src.title;
        src = sourceSection.getDestinationSpot();
        mDestinationSpot.origin = src.origin != null ? src.origin : mDestinationSpot.origin;
        mDestinationSpot.pathKey = src.pathKey != null ? src.pathKey : mDestinationSpot.pathKey;
        mDestinationSpot.sessionId = src.sessionId != null ? src.sessionId : mDestinationSpot.sessionId;
        mDestinationSpot.token = src.token != null ? src.token : mDestinationSpot.token;
        mDestinationSpot.version = src.version;
        mDestinationSpot.nodeKey = src.nodeKey;
        mDestinationSpot.title = src.title;
        mDestinationSpot.alias = src.alias;
        List<RouteSpotRequest> srcList = sourceSection.getViaSpotList();
        // Aligns the tail of the source via list with this list. If the source has 3 via spots and
        // this section has 2, the start is 1, so this[0] takes from src[1] and this[1] from
        // src[2]. The source must hold at least as many via spots as this section.
        int srcListStart = srcList.size() - mViaSpotList.size();
        for (int i = 0; i < mViaSpotList.size(); i++) {
            dst = mViaSpotList.get(i);
            src = srcList.get(srcListStart + i);
            dst.origin = src.origin != null ? src.origin : dst.origin;
            dst.pathKey = src.pathKey != null ? src.pathKey : dst.pathKey;
            dst.sessionId = src.sessionId != null ? src.sessionId : dst.sessionId;
            dst.token = src.token != null ? src.token : dst.token;
            dst.version = src.version;
            dst.nodeKey = src.nodeKey;
            dst.title = src.title;
            dst.alias = src.alias;
            // The enabled and flagged values are taken only for via spots, not for the origin or
            // destination.
            dst.enabled = src.enabled;
            dst.flagged = src.flagged;
        }
        // copyExcludeSpotInfo copies mIsViaOptimalOrder from the source, so the reset on the next
        // line must come after this call to take effect.
        copyExcludeSpotInfo(sourceSection);
        // 経由順序の最適化フラグはリセットする
        mIsViaOptimalOrder = false;
    }

    /**
     * {en}Returns whether it is a reroute section or not.
     * @return {@code true} if it is, {@code false} if it is not.
     */
    public boolean isRerouteSection() {
        return mRerouteSection;
    }

    /**
     * {en}Returns the original route ID.
     * @return original route ID
     */
    public String getOriginalRouteId() {
        return mOriginalRouteId;
    }

    /**
     * {en}Sets the original route ID.
     * @param originalRouteId original route ID
     */
    public void setOriginalRouteId(final String originalRouteId) {
        mOriginalRouteId = originalRouteId;
    }

    /**
     * {ja}現在設定されている経由順序が最適化されたものかどうかを取得します。
     */
    public boolean isViaOptimalOrder() {
        return mIsViaOptimalOrder;
    }

    /**
     * {ja}経由順序が最適化されたかどうかを設定します。
     */
    public void setViaOptimalOrder(final boolean isViaOptimalOrder) {
        mIsViaOptimalOrder = isViaOptimalOrder;
    }

    /**
     * Neither setSectionInfo nor setSectionInfoForResult copies this flag or the reroute route ID.
     */
    public void setRerouteSection(final boolean isRerouteSection) {
        mRerouteSection = isRerouteSection;
    }

    public String getRouteIdForReroute() {
        return mRouteIdForReroute;
    }

    public void setRouteIdForReroute(final String routeId) {
        mRouteIdForReroute = routeId;
    }

    /**
     * {en}Returns request ID.
     * @return request ID
     */
    public long getRequestId() {
        // Holds -1 until setRequestId is called.
        return mRequestId;
    }

    /**
     * {en}Sets request ID.
     * @param requestId request ID
     */
    public void setRequestId(final long requestId) {
        mRequestId = requestId;
    }

    /**
     * {en}Returns original data.
     * @return original data
     */
    public Object getTag() {
        // The tag field is transient, so Java serialization leaves it out and it comes back null
        // after deserialization.
        return mTag;
    }

    /**
     * {en}Sets original data.
     * @param tag original data
     */
    public void setTag(final Object tag) {
        mTag = tag;
    }
}
