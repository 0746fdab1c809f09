/*
 * Wraps a native route-search result held through a long record pointer and exposes it to Java.
 * The constructor fetches the native route, then precomputes the indoor floor segments and a flat
 * list of passed roads. The query methods walk that route as subroutes of links of coordinates,
 * addressed by a subroute index, a link index and a coordinate index. A route section and a
 * summary are set from outside and drive the departure, destination, charge and calorie lookups,
 * and the building of new sections for reroute, route-check and byway searches. Native memory is
 * released once through destroy(), which finalize() also calls.
 */
package com.sysazo.components.routesearch.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTBicycleSection;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTWalkSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.components.routesearch.search.DepartureArrivalType;
import com.sysazo.components.routesearch.search.SpecifyTimeType;
import com.sysazo.components.routesearch.search.TransportMode;
import map.location.OffsetLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 経路結果
 */
public class NTNvRouteResult {
    static {
        // The native libraries are loaded when the class is initialized, before any native method
        // below can run; a missing library makes class initialization fail with an
        // UnsatisfiedLinkError.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
    }

    /**
     * リンクSubRoute配列中のインデックス
     */
    public static final int SUB_ROUTE_INDEX = 0;

    /**
     * リンク配列中のインデックス
     */
    public static final int LINK_INDEX = 1;

    private static final String TAG = NTNvRouteResult.class.getSimpleName();

    /**
     * 経路本体
     */
    private NTNvRoute mRoute;

    /**
     * 経路サマリ
     */
    private NTRouteSummary mSummary;

    /**
     * 順経路設定のセクション
     */
    private NTRouteSection mRouteSection;

    /**
     * 経路検索インスタンスのポインタ
     */
    private long mSearchRecordPointer;

    /**
     * 矩形領域.
     */
    protected OffsetLocation mRegion;

    /**
     * Holds one entry per floor segment reported by the native result. It is filled once in the
     * constructor by initRouteFloorInfoList and read by index through getFloorInfo, and it stays
     * empty when the record pointer is 0.
     */
    private final List<NTRouteFloorInfo> mRouteFloorInfo = new ArrayList<>();

    /**
     * 通った路線リスト.
     */
    private final List<NTNvRoutePassedRoad> mRouteRoadInfo = new ArrayList<>();

    /**
     * 経路追従か設定.
     * true で経路追従。
     * false で追従でない。
     */
    private boolean mIsFollowRoad;

    /**
     * コンストラクタ
     *
     * @param ptr 経路検索の結果のポインタ
     */
    public NTNvRouteResult(long ptr) {
        // The pointer is stored first because ndkNvRouteResultGetRoutePointer and both init
        // methods read it. mRoute must exist before the init calls, since both walk its subroutes.
        mSearchRecordPointer = ptr;
        mRoute = new NTNvRoute(ndkNvRouteResultGetRoutePointer(mSearchRecordPointer));
        initRouteFloorInfoList();
        initRouteRoadInfoList();
    }

    /**
     * 経路結果を終了するためJNIリソースを解放
     */
    public synchronized void destroy() {
        // The zero check and reset make destroy idempotent, so a second call (finalize after an
        // explicit destroy) does not hand the same pointer to ndkNvRouteResultDestroy again.
        // synchronized keeps two threads from both seeing the non-zero value.
        if (mSearchRecordPointer != 0) {
            ndkNvRouteResultDestroy(mSearchRecordPointer);
        }
        mSearchRecordPointer = 0;
    }

    @Override
    public void finalize() throws Throwable {
        // destroy runs in finally so the native result is released even if the superclass
        // finalizer throws.
        try {
            super.finalize();
        } finally {
            destroy();
        }
    }

    /**
     * ポインタからNTNvRouteResultを作成する
     *
     * @param resultPtr          経路結果
     * @param routeSectionTarget クラス
     * @return NVRouteResult
     */
    public static NTNvRouteResult createRouteResult(long resultPtr, Class<? extends NTRouteSection> routeSectionTarget) {
        // The native side takes the slash-separated class name:
        // com.sysazo.components.routesearch.search.NTCarSection becomes
        // com/sysazo/components/routesearch/search/NTCarSection.
        return ndkCreateNvRouteResultFromPointer(resultPtr, routeSectionTarget.getName().replace(".", "/"));
    }

    /**
     * byte配列からNVRouteResultを作成
     *
     * @param byteArray バイナリ配列
     * @return NVRouteResult
     */
    public static NTNvRouteResult deserialize(byte[] byteArray) {
        // Inverse of serialize. Unlike createRouteResult and parseRouteData, no route section
        // class is passed; the native call returns the finished NTNvRouteResult.
        return ndkNvRouteResultDeserialize(byteArray);
    }

    /**
     * バイナリ配列からパース
     *
     * @param binary             経路データのバイナリ配列
     * @param routeSectionTarget Routeセクション
     * @return NVRouteResult
     */
    public static NTNvRouteResult parseRouteData(byte[] binary, Class<? extends NTRouteSection> routeSectionTarget) {
        // Uses the same dotted-to-slash class name conversion as createRouteResult.
        // routeSectionTarget must be non-null, because getName is called on it.
        return ndkCreateNvRouteResultFromBinary(binary, routeSectionTarget.getName().replace(".", "/"));
    }

    /**
     * 経路セクションを取得
     *
     * @return 経路セクション
     */
    public NTRouteSection getRouteSection() {
        return mRouteSection;
    }

    /**
     * 経路セクションをセット
     *
     * @param section 経路セクション
     */
    public void setRouteSection(NTRouteSection section) {
        // The section is stored as given. getDeparture, getDestination, getViaPoint, getTransport
        // and the reroute builders return null or -1 while it is null, and getRegion requires it
        // to be set.
        mRouteSection = section;
    }

    /**
     * 交通手段を返す
     *
     * @return 交通手段
     */
    public int getTransport() {
        // -1 stands for "no section set"; otherwise the result is the numeric value of the
        // section's TransportMode.
        if (mRouteSection == null) {
            return -1;
        }
        return mRouteSection.getTransportType().value;
    }

    /**
     * 探索時間を取得
     *
     * @return 検索条件の Date
     */
    public Date getSearchOriginTime() {
        // The departure time is read from the native route's own summary (getRouteSummary), not
        // from mSummary set through setSummary. It is null only when that summary is null.
        final NTNvRouteSummary routeSummary = getRouteSummary();
        return routeSummary == null ? null : routeSummary.getDepartureTime();
    }

    /**
     * 検索サマリの保持する経路ID.<br>
     *
     * @return 経路ID
     */
    public String getRouteID() {
        // Falls back to an empty string rather than null when no summary has been set;
        // createRouteCheckParameter stores this value as it comes.
        return mSummary == null ? "" : mSummary.getRouteId();
    }

  /**
   * 廃止予定のためgetIdentifier().getPriority()を利用してください.
   *
   * @return 経路のpriority
   */
  @Deprecated
  public int getPriority() {
    // -1 marks that no summary is set.
    return mSummary == null ? -1 : mSummary.getIdentifier().getPriority();
  }

  /**
   * クラスを安全にキャストするためのメソッド。
   *
   * @param clazz キャストするクラス
   * @param object キャスト対象のオブジェクト
   * @param <T> キャストするクラスの型
   * @return 型変換できた場合は変換後のオブジェクト．変換できない場合は，null
   */
    @SuppressWarnings("SameParameterValue")
    private static <T> T safeCast(Class<T> clazz, Object object) {
        // Returns null instead of throwing, both for null input and for an object of another type.
        // Each createReroute*Section method can then treat a mismatched section or identifier as
        // one null case.
        if (object == null) {
            return null;
        }
        try {
            return clazz.cast(object);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * リルート用の車セクションを生成
     *
     * @param sourceSection 既存セクション
     * @param identifier 経路サマリID
     * @return 車セクション
     */
    private static NTCarSection createRerouteCarSection(NTRouteSection sourceSection, NTRouteSummary.RouteSearchIdentifier identifier) {
        // The section and the identifier must both be the car types. If either cast fails the
        // result is null, so a car section paired with a walk identifier yields no section.
        final NTCarSection carSection = safeCast(NTCarSection.class, sourceSection);
        final NTCarRouteSummary.CarSearchIdentifier carSearchIdentifier = safeCast(NTCarRouteSummary.CarSearchIdentifier.class, identifier);
        if (carSection == null || carSearchIdentifier == null) {
            return null;
        }
        // The reroute identifier goes onto a newly constructed section, so this call leaves
        // mRouteSection itself unchanged.
        final NTCarSection section = new NTCarSection(carSection);
        section.setRerouteSearchIdentifier(carSearchIdentifier);
        return section;
    }

    /**
     * リルート用の徒歩セクションを生成
     *
     * @param sourceSection 既存セクション
     * @param identifier 経路サマリID
     * @return 徒歩セクション
     */
    private static NTWalkSection createRerouteWalkSection(NTRouteSection sourceSection, NTRouteSummary.RouteSearchIdentifier identifier) {
        // Same pairing rule as the car builder: a walk section and a walk identifier are both
        // required, or the result is null.
        final NTWalkSection walkSection = safeCast(NTWalkSection.class, sourceSection);
        final NTWalkRouteSummary.WalkSearchIdentifier walkSearchIdentifier = safeCast(NTWalkRouteSummary.WalkSearchIdentifier.class, identifier);
        if (walkSection == null || walkSearchIdentifier == null) {
            return null;
        }
        final NTWalkSection section = new NTWalkSection(walkSection);
        section.setRerouteSearchIdentifier(walkSearchIdentifier);
        return section;
    }

    /**
     * リルート用の自転車セクションを生成
     *
     * @param sourceSection 既存セクション
     * @param identifier 経路サマリID
     * @return 自転車セクション
     */
    private static NTBicycleSection createRerouteBicycleSection(NTRouteSection sourceSection, NTRouteSummary.RouteSearchIdentifier identifier) {
        // Bicycle sections are paired with PlainSearchIdentifier, not with a bicycle-specific
        // identifier type.
        final NTBicycleSection bicycleSection = safeCast(NTBicycleSection.class, sourceSection);
        final PlainSearchIdentifier plainSearchIdentifier = safeCast(PlainSearchIdentifier.class, identifier);
        if (bicycleSection == null || plainSearchIdentifier == null) {
            return null;
        }
        final NTBicycleSection section = new NTBicycleSection(bicycleSection);
        section.setRerouteSearchIdentifier(plainSearchIdentifier);
        return section;
    }

    /**
     * 経由順が最適順かを判定する
     *
     * @return 最適順ならtrue
     */
    public boolean isViaOptimalOrder() {
        // The native result decides whether the stored via order is the optimal one; getViaOrder
        // returns that order.
        return ndkNvRouteResultIsViaOptimalOrder(mSearchRecordPointer);
    }

    /**
     * 現在の経路の表すデータがMeshIDで表す領域に交差するか判定する<br>
     *
     * @param minTileX       タイルXの最小値
     * @param minTileY       タイルYの最小値
     * @param maxTileX       タイルXの最大値
     * @param maxTileY       タイルYの最大値
     * @param meshId         タイルID
     * @return 交差していたらtrue
     */
    public boolean isInMesh(final int minTileX, final int minTileY, final int maxTileX, final int maxTileY, final long meshId) {
        // The tile bounds and mesh ID are passed unchanged, and the native side performs the
        // intersection test.
        return ndkNvRouteResultIsInMesh(mSearchRecordPointer, minTileX, minTileY, maxTileX, maxTileY, meshId);
    }

    /**
     * NVRouteSummaryを取得
     *
     * @return NVRouteSummary
     */
    public NTNvRouteSummary getRouteSummary() {
        // This summary comes from the native-backed mRoute and is separate from mSummary, which is
        // only set from outside through setSummary.
        return mRoute.getRouteSummary();
    }

    /**
     * 一番近いインデックスのポイントを返す
     *
     * @param point 対象地点
     * @return 経路上の位置。見つからなければnull
     */
    public NTRoutePosition searchRoutePosition(int point) {
        // Both a null result and a position whose isEmpty is true become null, so callers test for
        // one case only.
        final NTRoutePosition position = ndkNvRouteResultSearchRoutePosition(mSearchRecordPointer, point);
        if (position == null) {
            return null;
        }
        return position.isEmpty() ? null : position;
    }

    /**
     * シリアライズしたbyte配列を取得
     *
     * @return バイナリ配列
     */
    public byte[] serialize() {
        // Produces the byte form that deserialize reads back.
        return ndkNvRouteResultSerialize(mSearchRecordPointer);
    }

    /**
     * 経路タイプを取得
     *
     * @return 経路タイプ
     */
    public NTRouteSummary.CreateFrom getCreaterType() {
        // UNKNOWN is returned when no summary is set.
        return mSummary == null ? NTRouteSummary.CreateFrom.UNKNOWN : mSummary.getCreaterType();
    }

    /**
     * 出発地の地点を取得
     *
     * @return 出発地の座標
     */
    public NTGeoLocation getDeparture() {
        // Only the first spot location of the origin spot is used. The result is null when there
        // is no section or the origin has no location.
        if (mRouteSection == null) {
            return null;
        }
        final NTRouteSpotLocation spotLocation = mRouteSection.getOriginSpot().getFirstSpotLocation();
        if (spotLocation == null) {
            return null;
        }
        return spotLocation.getLocation();
    }

    /**
     * 目的地の地点を取得
     *
     * @return 目的地
     */
    public NTGeoLocation getDestination() {
        if (mRouteSection == null) {
            return null;
        }
        // Same rule as getDeparture, applied to the destination spot.
        final NTRouteSpotLocation spotLocation = mRouteSection.getDestinationSpot().getFirstSpotLocation();
        if (spotLocation == null) {
            return null;
        }
        return spotLocation.getLocation();
    }

    /**
     * 経由地を取得<br>
     *
     * @param index インデックス
     * @return 指定インデックスの経由地
     */
    public NTGeoLocation getViaPoint(final int index) {
        if (mRouteSection == null) {
            return null;
        }
        final List<RouteSpotRequest> viaSpotList = mRouteSection.getViaSpotList();
        // index must lie in [0, size). With two via spots, index 2 or -1 returns null instead of
        // throwing.
        if (index < 0 || viaSpotList.size() <= index) {
            return null;
        }
        final NTRouteSpotLocation spotLocation = viaSpotList.get(index).getFirstSpotLocation();
        if (spotLocation == null) {
            return null;
        }
        return spotLocation.getLocation();
    }

    /**
     * 経由順を取得<br>
     *
     * @return 各経由地のinputIndexごとの経由順
     */
    public int[] getViaOrder() {
        return ndkNvRouteResultGetViaOrder(mSearchRecordPointer);
    }

    /**
     * 自動車料金情報のリストを取得
     *
     * @return 自動車料金情報リスト
     */
    public List<NTCarRouteSummary.ChargeDetail> getChargeDetailList() {
        if (mSummary == null) {
            return null;
        }

        // Only a car summary carries charge details. Any other summary type, or no summary at all,
        // yields null rather than an empty list.
        if (mSummary instanceof NTCarRouteSummary) {
            return ((NTCarRouteSummary) mSummary).getChargeDetailList();
        } else {
            return null;
        }
    }

    /**
     * 現在地から最も近い経路のノードまでの距離を検出する<br>
     *
     * @param currentLocation 現在地
     * @return 最も近いノードまでの距離
     */
    public int computeDistanceToNearestNode(final NTGeoLocation currentLocation) {
        // Starts at Integer.MAX_VALUE. That is also the result when the route has no subroutes or
        // no links, so callers must read that value as "no node found".
        int computeNearest = Integer.MAX_VALUE;
        final int subRouteSize = mRoute.subRoutes.size();
        if (subRouteSize == 0) {
            return computeNearest;
        }
        for (int subRouteIndex = 0; subRouteIndex < subRouteSize; subRouteIndex++) {
            final NTNvSubRoute subRoute = mRoute.getSubRoute2(subRouteIndex);
            final int linkSize = subRoute.links.size();
            for (int linkIndex = 0; linkIndex < linkSize; linkIndex++) {
                final NTNvRouteLink link = subRoute.getLink2(linkIndex);
                // Only the first coordinate of each link, taken as its start node, is measured;
                // points inside a link are skipped. Example: links starting 30 and 12 away give
                // 12.
                final NTGeoLocation firstCoord = link.getCoord(0);
                final int findDistance = NTLocationUtil.getDistance(currentLocation, firstCoord);
                if (computeNearest > findDistance) {
                    computeNearest = findDistance;
                }
            }
        }
        return computeNearest;
    }

    /**
     * 現在地から最も近い経路のノードまでの距離を検出する（屋内特化版）<br>
     *
     * @param floorIndex      フロアインデックス
     * @param currentLocation 現在地
     * @return 最も近いノードまでの距離
     */
    public int computeDistanceToNearestNodeInFloor(final int floorIndex, final NTGeoLocation currentLocation) {
        int computeNearest = Integer.MAX_VALUE;
        // When there is no floor info for floorIndex, the result stays at Integer.MAX_VALUE.
        NTRouteFloorInfo info = getFloorInfo(floorIndex);
        if (info == null) {
            return computeNearest;
        }
        // The floor's start and end positions bound the scan, inclusive at both ends. Example:
        // with start (1, 3) and end (2, 1), subroute 1 is scanned from link 3 to its last link and
        // subroute 2 from link 0 to link 1. A segment inside one subroute applies both bounds in
        // the same pass.
        final int startSubRouteIndex = (int) info.getStartRoutePosition().getSubRouteIndex();
        final int endSubRouteIndex = (int) info.getEndRoutePosition().getSubRouteIndex();

        for (int subRouteIndex = startSubRouteIndex; subRouteIndex <= endSubRouteIndex; subRouteIndex++) {
            final NTNvSubRoute subRoute = mRoute.getSubRoute2(subRouteIndex);
            int startLinkIndex = 0;
            int endLinkIndex = subRoute.links.size() - 1;

            if (subRouteIndex == startSubRouteIndex) {
                startLinkIndex = (int) info.getStartRoutePosition().getLinkIndex();
            }
            if (subRouteIndex == endSubRouteIndex) {
                endLinkIndex = (int) info.getEndRoutePosition().getLinkIndex();
            }

            for (int linkIndex = startLinkIndex; linkIndex <= endLinkIndex; linkIndex++) {
                final NTNvRouteLink link = subRoute.getLink2(linkIndex);
                final NTGeoLocation firstCoord = link.getCoord(0);
                final int findDistance = NTLocationUtil.getDistance(currentLocation, firstCoord);
                if (computeNearest > findDistance) {
                    computeNearest = findDistance;
                }
            }
        }
        return computeNearest;
    }

    /**
     * 指定位置から経路に沿って指定した距離にある座標を検出<br>
     *
     * @param length         指定位置からの距離
     * @param startIndex     開始サブルートのインデックス
     * @param startLinkIndex 開始リンクのインデックス
     * @return 座標
     */
    public NTGeoLocation getCoordinateFromRouteIndex(double length, int startIndex, int startLinkIndex) {
        // An invalid start position returns null before any walking.
        if (!isValidRouteIndex(startIndex, startLinkIndex)) {
            return null;
        }
        // Both trackers start at the first coordinate of the start link, and length goes to each
        // constructor. checkOverDistance compares the accumulated weight against the tracker's
        // threshold.
        final NTNvRouteLink startRouteLink = mRoute.getSubRoute2(startIndex).getLink2(startLinkIndex);
        final NTGeoLocation startLocation = startRouteLink.getCoord(0);
        final WeightedGeoLocation geoLeft = new WeightedGeoLocation(startLocation, length);
        final WeightedGeoLocation geoRight = new WeightedGeoLocation(startLocation, length);

        final int subRouteSize = mRoute.subRoutes.size();
        for (int subRouteIndex = startIndex; subRouteIndex < subRouteSize; subRouteIndex++) {
            final NTNvSubRoute subRoute = mRoute.getSubRoute2(subRouteIndex);
            // Only the first subroute walked begins at startLinkIndex; later ones begin at link 0,
            // so the accumulated distance runs on across subroute boundaries. If the route ends
            // before the distance passes length, null is returned.
            final int linkStartIndex = (subRouteIndex == startIndex) ? startLinkIndex : 0;
            if (checkOverDistance(subRoute, linkStartIndex, geoLeft, geoRight)) {
                // Once the distance passes length, geoLeft holds the first point beyond it and
                // geoRight the point before it. computeNearLocation picks whichever has the
                // accumulated distance closer to length.
                return computeNearLocation(geoRight, geoLeft);
            }
        }
        return null;
    }

    /**
     * 現在地から次のノードまでの距離<br>
     *
     * @param subRouteIndex 現在地のサブルートのインデックス
     * @param linkIndex     現在地のリンクのインデックス
     * @param coordIndex    現在地のリンク内の座標インデックス
     * @param currentLoc    現在地の緯度経度
     * @return 現在地から次のノードまでの距離
     */
    public int computeDistanceToNextNode(int subRouteIndex, int linkIndex, int coordIndex, NTGeoLocation currentLoc) {
        // -1 signals an invalid subroute, link or coordinate index.
        if (!isValidRouteIndex(subRouteIndex, linkIndex, coordIndex)) {
            return -1;
        }
        int distance = 0;
        final NTNvRouteLink routeLink = mRoute.getSubRoute2(subRouteIndex).getLink2(linkIndex);
        final int coordNum = routeLink.getCoordNum();
        NTGeoLocation geoLocation = currentLoc;
        // Distance runs from currentLoc to the coordinate at coordIndex, then along the rest of
        // the link to its last coordinate. Example: coordIndex 2 on a link of 4 coordinates sums
        // currentLoc→c2 and c2→c3.
        for (int coord = coordIndex; coord < coordNum; coord++) {
            final NTGeoLocation nextGeoLocation = routeLink.getCoord(coord);
            distance += NTLocationUtil.getDistance(geoLocation, nextGeoLocation);
            geoLocation = nextGeoLocation;
        }
        return distance;
    }

    /**
     * 指定した位置から指定した位置までの経路の距離を算出<br>
     *
     * @param startSubRouteIndex 開始サブルートのインデックス
     * @param startLinkIndex     開始リンクのインデックス
     * @param endSubRouteIndex   終了サブルートのインデックス
     * @param endLinkIndex       終了リンクのインデックス
     * @return 距離
     */
    public int computeDistanceToRouteIndex(
            int startSubRouteIndex,
            int startLinkIndex,
            int endSubRouteIndex,
            int endLinkIndex) {
        // The start link must exist, but the end link index may equal the link count, because the
        // end is exclusive: an end of (k, size) covers all of subroute k.
        if (!isValidRouteIndex(startSubRouteIndex, startLinkIndex)) {
            return -1;
        }
        if (!isValidRouteIndex(endSubRouteIndex)) {
            return -1;
        }
        if (endLinkIndex < 0 || endLinkIndex > mRoute.getSubRoute2(endSubRouteIndex).links.size()) {
            return -1;
        }
        // A start after the end, whether by subroute or by link within one subroute, returns -1.
        // Equal start and end give 0.
        if (startSubRouteIndex > endSubRouteIndex) {
            return -1;
        }
        if (startSubRouteIndex == endSubRouteIndex && startLinkIndex > endLinkIndex) {
            return -1;
        }

        int distance = 0;
        // Example: start (0, 2) and end (1, 1) add link 2 through the last link of subroute 0,
        // plus link 0 of subroute 1, using each link's stored length.
        for (int index = startSubRouteIndex; index <= endSubRouteIndex; index++) {
            final NTNvSubRoute subRoute = mRoute.getSubRoute2(index);
            final int startIndex = (index == startSubRouteIndex) ? startLinkIndex : 0;
            final int endIndex = (index == endSubRouteIndex) ? endLinkIndex : subRoute.links.size();
            distance += computeLinksDistance(subRoute, startIndex, endIndex);
        }
        return distance;
    }

    /**
     * 指定した位置から指定した位置までの経路の時間を算出<br>
     *
     * @param startSubRouteIndex 開始サブルートのインデックス
     * @param startLinkIndex     開始リンクのインデックス
     * @param endSubRouteIndex   終了サブルートのインデックス
     * @param endLinkIndex       終了リンクのインデックス
     * @return 時間
     */
    public int computeTransitTimeToRouteIndex(
            int startSubRouteIndex,
            int startLinkIndex,
            int endSubRouteIndex,
            int endLinkIndex) {
        // The range is validated with the same rules as computeDistanceToRouteIndex, including the
        // exclusive end link.
        if (!isValidRouteIndex(startSubRouteIndex, startLinkIndex)) {
            return -1;
        }
        if (!isValidRouteIndex(endSubRouteIndex)) {
            return -1;
        }
        if (endLinkIndex < 0 || endLinkIndex > mRoute.getSubRoute2(endSubRouteIndex).links.size()) {
            return -1;
        }
        if (startSubRouteIndex > endSubRouteIndex) {
            return -1;
        }
        if (startSubRouteIndex == endSubRouteIndex && startLinkIndex > endLinkIndex) {
            return -1;
        }

        int time = 0;
        for (int index = startSubRouteIndex; index <= endSubRouteIndex; index++) {
            final NTNvSubRoute subRoute = mRoute.getSubRoute2(index);
            // Sums each link's transit time over the same half-open range that
            // computeDistanceToRouteIndex measures by length.
            for (int linkIndex = (index == startSubRouteIndex) ? startLinkIndex : 0; linkIndex < ((index == endSubRouteIndex) ? endLinkIndex : subRoute.links.size()); linkIndex++) {
                final NTNvRouteLink link = subRoute.getLink2(linkIndex);
                time += link.getTransitTime();
            }
        }
        return time;
    }

    /**
     * リンクIDからリンクのインデックスを特定<br>
     *
     * @param linkId     リンクID
     * @param startIndex サブルートのインデックス
     * @return リンクのインデックス
     */
    public int getMatchingLinkIndex(long linkId, final int startIndex) {
        // -1 for an invalid subroute index.
        if (!isValidRouteIndex(startIndex)) {
            return -1;
        }
        final NTNvSubRoute subRoute = mRoute.getSubRoute2(startIndex);
        final int linkSize = subRoute.links.size();
        for (int linkIndex = 0; linkIndex < linkSize; linkIndex++) {
            final NTNvRouteLink routeLink = subRoute.getLink2(linkIndex);
            // linkId is compared with each link's getLinkIndex value, the same value getLinkId
            // returns. The first match in this one subroute wins, and no other subroute is
            // searched.
            if (linkId == routeLink.getLinkIndex()) {
                return linkIndex;
            }
        }
        return -1;
    }

    /**
     * LinkIDからNVRouteのインデックスを取得<br>
     *
     * @param linkId リンクID
     * @return リンクの位置インデックス配列 0がサブルート、1がリンク配列中のインデックス
     */
    public int[] getMatchingRouteIndex(long linkId) {
        // Subroutes are searched in order, and the first one containing linkId decides. The pair
        // is laid out as SUB_ROUTE_INDEX and LINK_INDEX, and {-1, -1} means not found.
        final int subRouteSize = mRoute.subRoutes.size();
        for (int subRouteIndex = 0; subRouteIndex < subRouteSize; subRouteIndex++) {
            final int linkIndex = getMatchingLinkIndex(linkId, subRouteIndex);
            if (linkIndex >= 0) {
                return new int[]{subRouteIndex, linkIndex};
            }
        }
        return new int[]{-1, -1};
    }

    /**
     * 現在位置の次の経路のインデックスを取得する<br>
     *
     * @param startIndex           サブルートのインデックス
     * @param startSubCourseIndex  リンクのインデックス
     * @return 次のインデックス
     */
    public int[] getNextRouteIndex(final int startIndex, final int startSubCourseIndex) {
        // Invalid input yields {-1, -1}, the same value returned when the end of the route is
        // reached.
        if (!isValidRouteIndex(startIndex, startSubCourseIndex)) {
            return new int[]{-1, -1};
        }
        // Moves to the next link in the same subroute, or else to link 0 of the next subroute.
        // Example: with 3 links in subroute 0, (0, 1) gives (0, 2) and (0, 2) gives (1, 0). At the
        // last link of the last subroute the result is {-1, -1}.
        if (mRoute.getSubRoute2(startIndex).links.size() > startSubCourseIndex + 1) {
            return new int[]{startIndex, startSubCourseIndex + 1};
        } else if (mRoute.subRoutes.size() > startIndex + 1) {
            return new int[]{startIndex + 1, 0};
        } else {
            return new int[]{-1, -1};
        }
    }

    /**
     * リンクのインデックスの有効性を検証<br>
     *
     * @param startIndex     サブルートのインデックス
     * @param startLinkIndex リンクのインデックス
     * @return 有効な値なら真
     */
    private boolean isValidRouteIndex(final int startIndex, final int startLinkIndex) {
        // The subroute is checked first, and the && short-circuit keeps getSubRoute2 from being
        // called with an out-of-range subroute index.
        return (0 <= startIndex && startIndex < mRoute.subRoutes.size()) && (0 <= startLinkIndex && startLinkIndex < mRoute.getSubRoute2(startIndex).links.size());
    }

    /**
     * サブルートのインデックスの有効性を検証<br>
     *
     * @param subRouteIndex サブルートのインデックス
     * @return 有効
     */
    private boolean isValidRouteIndex(final int subRouteIndex) {
        return (0 <= subRouteIndex && subRouteIndex < mRoute.subRoutes.size());
    }

    /**
     * 座標のインデックスの有効性を検証<br>
     *
     * @param subRouteIndex   サブルートのインデックス
     * @param linkIndex       リンクのインデックス
     * @param coordinateIndex 座標のインデックス
     * @return 有効
     */
    private boolean isValidRouteIndex(final int subRouteIndex, final int linkIndex, final int coordinateIndex) {
        // Reuses the two-index check, so the link is known to exist before its coordinate count is
        // read.
        if (!isValidRouteIndex(subRouteIndex, linkIndex)) {
            return false;
        }
        final NTNvSubRoute subRoute = mRoute.getSubRoute2(subRouteIndex);
        final NTNvRouteLink link = subRoute.getLink2(linkIndex);
        return 0 <= coordinateIndex && coordinateIndex < link.getCoordNum();
    }

    /**
     * 指定したリンク間の距離を算出
     *
     * @param subCourse      サブルート
     * @param startLinkIndex 開始リンクのインデックス
     * @param endLinkIndex   終了リンクのインデックス（含まない）
     * @return 距離
     */
    private int computeLinksDistance(NTNvSubRoute subCourse, int startLinkIndex, int endLinkIndex) {
        // endLinkIndex is exclusive, so equal indices give 0.
        int distance = 0;
        for (int linkIndex = startLinkIndex; linkIndex < endLinkIndex; linkIndex++) {
            distance += subCourse.getLink2(linkIndex).getLength();
        }
        return distance;
    }

    /**
     * 指定した距離を超えるかをチェック
     *
     * @param subCourse      サブルート
     * @param startLinkIndex リンクの位置インデックス
     * @param leftGeo        現在の座標と累積距離
     * @param rightGeo       一つ前の座標と累積距離
     * @return 指定した距離を超えたか
     */
    private boolean checkOverDistance(NTNvSubRoute subCourse, int startLinkIndex, WeightedGeoLocation leftGeo, WeightedGeoLocation rightGeo) {
        // Links are fed one at a time into the per-link check. That check updates the shared
        // trackers in place, so the accumulated distance carries over between links and between
        // calls for successive subroutes.
        final int linkSize = subCourse.links.size();
        for (int linkIndex = startLinkIndex; linkIndex < linkSize; linkIndex++) {
            final NTNvRouteLink link = subCourse.getLink2(linkIndex);
            if (checkOverDistance(link, leftGeo, rightGeo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * リンク内で指定した距離を超えるかをチェック
     *
     * @param link     リンク
     * @param leftGeo  現在の座標と累積距離
     * @param rightGeo 一つ前の座標と累積距離
     * @return 指定した距離を超えたか
     */
    private boolean checkOverDistance(NTNvRouteLink link, WeightedGeoLocation leftGeo, WeightedGeoLocation rightGeo) {
        boolean result = false;
        final int coordNum = link.getCoordNum();
        // Each step first moves rightGeo onto leftGeo's current point and adds the gap to its
        // weight, then moves leftGeo to the next link coordinate. After the step, rightGeo is
        // exactly the previous point and leftGeo the current one. On the start link the first
        // coordinate equals the starting location, so that step adds 0.
        for (int leftIndex = 0; leftIndex < coordNum; leftIndex++) {
            NTGeoLocation leftGeolocation = leftGeo.location;
            double leftDistance = rightGeo.weight + NTLocationUtil.getDistance(rightGeo.location, leftGeolocation);
            rightGeo.weight = leftDistance;
            rightGeo.location.set(leftGeolocation);

            NTGeoLocation rightGeolocation = link.getCoord(leftIndex);
            double rightDistance = leftGeo.weight + NTLocationUtil.getDistance(leftGeo.location, rightGeolocation);
            leftGeo.weight = rightDistance;
            leftGeo.location.set(rightGeolocation);
            // Stops at the first coordinate whose accumulated distance is strictly greater than
            // the threshold; a distance exactly equal to the threshold keeps walking.
            if (leftGeo.weight > leftGeo.threshold) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 累積距離が閾値に最も近い座標を返す<br>
     *
     * @param points 地点
     * @return 指定した地点の中で最も近い位置
     */
    private NTGeoLocation computeNearLocation(final WeightedGeoLocation... points) {
        final NTGeoLocation nearCoord;
        double nearDistance;
        WeightedGeoLocation startPoint = points[0];
        // A weight of 0 or less is scored -1 and never replaces a positive candidate. Otherwise
        // the score is the squared gap between weight and threshold.
        if (startPoint.weight <= 0) {
            nearDistance = -1;
        } else {
            nearDistance = Math.pow(startPoint.weight - startPoint.threshold, 2);
        }
        for (final WeightedGeoLocation point : points) {
            double distance;
            if (point.weight <= 0) {
                distance = -1;
            } else {
                distance = Math.pow(point.weight - point.threshold, 2);
            }

            // A negative nearDistance means no positive candidate yet, so the next point replaces
            // it. Example: threshold 100, previous point at 95 and current at 110 score 25 and
            // 100, so the previous point wins. If no weight is positive, the last point passed is
            // kept, and ties keep the earlier point.
            if (nearDistance < 0 || (0 < distance && distance < nearDistance)) {
                nearDistance = distance;
                startPoint = point;
            }
        }
        // The chosen tracker's own location object is returned, not a new instance.
        nearCoord = startPoint.location;
        return nearCoord;
    }

    /**
     * フロア情報リストの初期化。
     */
    private void initRouteFloorInfoList() {
        // With a zero pointer no floor data is read, and the list stays empty.
        if (mSearchRecordPointer == 0) {
            return;
        }
        int[] floorSubRouteIndexList = ndkNvRouteResultGetFloorSubRouteIndexes(mSearchRecordPointer);
        int[] floorInfoLinkIndexList = ndkNvRouteResultGetFloorInLinkIndexes(mSearchRecordPointer);

        // The two native arrays hold start/end pairs: entries 2i and 2i+1 are the start and end of
        // floor segment i, with subroute indexes in one array and link indexes in the other. The
        // segment count is therefore half the length. Example: subroutes [0,0,0,1] and links
        // [0,4,5,2] give segments (0,0)-(0,4) and (0,5)-(1,2).
        int floorArrayCount = floorSubRouteIndexList.length / 2;
        for (int floorArrayIndex = 0; floorArrayIndex < floorArrayCount; floorArrayIndex++) {
            FloorTransitionType guideInfo;
            SlopeDirection nextFloorDir;
            int currentFloorSubRouteIndex = floorSubRouteIndexList[floorArrayIndex * 2];
            int currentFloorLinkIndex = floorInfoLinkIndexList[floorArrayIndex * 2];
            final int endFloorSubRouteIndex =  floorSubRouteIndexList[floorArrayIndex * 2 + 1];
            final int endFloorLinkIndex =  floorInfoLinkIndexList[floorArrayIndex * 2 + 1];
            final NTNvRouteLink endLink = mRoute.getSubRoute2(endFloorSubRouteIndex).getLink2(endFloorLinkIndex);
            // The last segment has no following link. Its guide type is therefore computed without
            // one, and its direction stays UNKNOWN.
            if (floorArrayIndex == floorArrayCount - 1) {
                guideInfo = getIndoorGuideInfo(endLink, null);
                nextFloorDir = SlopeDirection.UNKNOWN;
            } else {
                NTNvRouteLink nextLink;
                final NTNvSubRoute endSubCourse = mRoute.getSubRoute2(endFloorSubRouteIndex);
                // When the segment ends on the last link of its subroute, the following link is
                // link 0 of the next subroute.
                if (endSubCourse.links.size() - 1 == endFloorLinkIndex) {
                    nextLink = mRoute.getSubRoute2(endFloorSubRouteIndex + 1).getLink2(0);
                } else {
                    nextLink = mRoute.getSubRoute2(endFloorSubRouteIndex).getLink2(endFloorLinkIndex + 1);
                }
                guideInfo = getIndoorGuideInfo(endLink, nextLink);
                nextFloorDir = getIndoorNextFloorDir(endLink, nextLink);
            }

            mRouteFloorInfo.add(createRouteFloorInfo(
                    currentFloorSubRouteIndex,
                    currentFloorLinkIndex,
                    endFloorSubRouteIndex,
                    endFloorLinkIndex,
                    guideInfo,
                    nextFloorDir));
        }
    }

    /**
     * フロア情報作成.
     */
    private NTRouteFloorInfo createRouteFloorInfo(
            int startFloorSubRouteIndex,
            int startFloorLinkIndex,
            int endFloorSubRouteIndex,
            int endFloorLinkIndex,
            FloorTransitionType guideInfo,
            SlopeDirection nextFloorDir) {
        // Both positions get coordinate index 0. The start location is the start link's first
        // coordinate and the end location the end link's last coordinate, so the segment covers
        // both links in full.
        NTNvRouteLink startLink = mRoute.getSubRoute2(startFloorSubRouteIndex).getLink2(startFloorLinkIndex);
        NTNvRouteLink endLink = mRoute.getSubRoute2(endFloorSubRouteIndex).getLink2(endFloorLinkIndex);

        NTRoutePosition startRoutePosition = new NTRoutePosition();
        startRoutePosition.set(startFloorSubRouteIndex, startFloorLinkIndex, 0);
        NTRoutePosition endRoutePosition = new NTRoutePosition();
        endRoutePosition.set(endFloorSubRouteIndex, endFloorLinkIndex, 0);

        NTFloorData floorData;
        // Floor data is taken from the start link only when that link is indoor; otherwise a
        // default NTFloorData is used.
        if (startLink.isIndoor()) {
            floorData = startLink.getFloorData();
        } else {
            floorData = new NTFloorData();
        }

        NTRouteFloorInfo info = new NTRouteFloorInfo();
        info.setStartLocation(startLink.getCoord(0));
        info.setEndLocation(endLink.getCoord(endLink.getCoordNum() - 1));
        info.setStartRoutePosition(startRoutePosition);
        info.setEndRoutePosition(endRoutePosition);
        info.setFloorData(floorData);
        info.setStartLinkPlatform(startLink.isPlatform());
        info.setEndLinkPlatform(endLink.isPlatform());
        info.setEndLinkGuideInfo(guideInfo);
        info.setNextFloorDir(nextFloorDir);
        return info;
    }

    /**
     * 到着リンクから屋内到着時の案内種別を取得.
     *
     * @param endLink       到着リンク.
     * @param nextEndLink   次のリンク.
     * @return 到着屋内案内種別.
     */
    private FloorTransitionType getIndoorGuideInfo(NTNvRouteLink endLink, NTNvRouteLink nextEndLink) {
        // Link kinds are tested in a fixed order (stairs, escalator, elevator, slope, platform),
        // so a link flagged as several kinds is reported as the first match.
        if (endLink.isStair()) {
            return FloorTransitionType.STAIRS;
        } else if (endLink.isEscalator()) {
            return FloorTransitionType.ESCALATOR;
        } else if (endLink.isElevator()) {
            return FloorTransitionType.ELEVATOR;
        } else if (endLink.isSlope()) {
            return FloorTransitionType.SLOPE;
        } else if (endLink.isPlatform()) {
            return FloorTransitionType.PLATFORM;
        }

        // Any other end link defaults to GATEWAY. It becomes UNKNOWN only when the end link's
        // start node has exit type 1 and either there is no next link or the next link's start
        // node also has exit type 1.
        FloorTransitionType guideInfo = FloorTransitionType.GATEWAY;
        int endNodeExitType = endLink.getStartNodeIndoorExitType();
        switch (endNodeExitType) {
            case 1:
                if (nextEndLink == null || nextEndLink.getStartNodeIndoorExitType() == 1) {
                    guideInfo = FloorTransitionType.UNKNOWN;
                }
                break;

            default:
                // 何もしない.
                break;
        }
        return guideInfo;
    }

    /**
     * 次のフロアへの方向を取得.
     */
    private SlopeDirection getIndoorNextFloorDir(NTNvRouteLink endLink, NTNvRouteLink nextEndLink) {
        SlopeDirection nextFloorDir = SlopeDirection.UNKNOWN;
        // An elevator on either side gives UNKNOWN. nextEndLink must be non-null;
        // initRouteFloorInfoList calls this only when a following link exists.
        if (endLink.isElevator() || nextEndLink.isElevator()) {
            return nextFloorDir;
        }

        NTFloorData floorData = endLink.getFloorData();
        int floorID = floorData.getFloorID();
        NTFloorData nextFloorData = nextEndLink.getFloorData();
        int nextFloorID = nextFloorData.getFloorID();
        // If either floor ID is 0x07FF the direction stays UNKNOWN. Otherwise equal IDs give FLAT
        // and a higher next ID gives UP, so floor 2 to floor 3 is UP and floor 3 to floor 2 is
        // DOWN.
        if (floorID == 0x07FF || nextFloorID == 0x07FF) {
            return nextFloorDir;
        } else if (floorID == nextFloorID) {
            return SlopeDirection.FLAT;
        } else {
            return (floorID < nextFloorID) ? SlopeDirection.UP : SlopeDirection.DOWN;
        }
    }

    /**
     * Flattens the passed roads of all subroutes into mRouteRoadInfo, in subroute order. It is
     * called once from the constructor, after mRoute is set.
     */
    private void initRouteRoadInfoList() {
        final int subRouteSize = mRoute.subRoutes.size();
        for (int subRouteIndex = 0; subRouteIndex < subRouteSize; subRouteIndex++) {
            NTNvSubRoute subRoute = mRoute.getSubRoute2(subRouteIndex);
            // passedRoads is cast to ArrayList for iteration. Before each road is added, the
            // subroute's calculateCenterLocation is called with that road's start and end link
            // indexes.
            for (NTNvRoutePassedRoad passedRoad : (ArrayList<NTNvRoutePassedRoad>) subRoute.passedRoads) {
                subRoute.calculateCenterLocation(passedRoad.startLinkIndex, passedRoad.endLinkIndex);
                mRouteRoadInfo.add(passedRoad);
            }
        }
    }

    /**
     * 通った路線集合を取得.
     *
     * @return 通った路線集合.
     */
    public List<NTNvRoutePassedRoad> getRoutePassedRoads() {
        // Callers get a read-only view of the internal list, which is filled only in the
        // constructor.
        return Collections.unmodifiableList(mRouteRoadInfo);
    }

    /**
     * フロア数.
     */
    public int getFloorCount() {
        return mRouteFloorInfo.size();
    }

    /**
     * NVRouteFloorインデックスから詳細情報取得.
     *
     * @param index NTRouteFloorインデックス.
     * @return 詳細情報
     */
    public NTRouteFloorInfo getFloorInfo(int index) {
        // An index at or beyond the count returns null.
        return mRouteFloorInfo.size() > index ? mRouteFloorInfo.get(index) : null;
    }

    /**
     * サブルートインデックス、リンクインデックスのリンクIDを取得.
     *
     * @param subRouteIndex サブルートインデックス.
     * @param linkIndex     リンクのインデックス.
     * @return リンクID
     */
    public long getLinkId(int subRouteIndex, int linkIndex) {
        // Returns -1 for an invalid position. Otherwise it returns the link's getLinkIndex value,
        // which is what getMatchingLinkIndex compares against.
        if (!isValidRouteIndex(subRouteIndex, linkIndex)) {
            return -1;
        }
        return mRoute.getSubRoute2(subRouteIndex).getLink2(linkIndex).getLinkIndex();
    }

    /**
     * ルートデータ用の座標リストを取得.
     *
     * @return 座標リスト.
     */
    public List<NTGeoLocation> getRouteCoordList() {
        // Concatenates every coordinate of every link in route order; no duplicates are removed
        // where links meet, and null subroutes are skipped.
        ArrayList<NTGeoLocation> location = new ArrayList<>();
        for (int i = 0; i < mRoute.subRoutes.size(); i++) {
            List<NTGeoLocation> subRouteCoordList = getSubRouteCoordList(mRoute.getSubRoute2(i));
            if (subRouteCoordList != null) {
                location.addAll(subRouteCoordList);
            }
        }
        return location;
    }

    private List<NTGeoLocation> getSubRouteCoordList(NTNvSubRoute subRoute) {
        if (subRoute == null) {
            return null;
        }
        // Each coordinate is copied into a new NTGeoLocation through set, unlike
        // getSubRouteLocationList, which adds the objects getCoord returns.
        ArrayList<NTGeoLocation> locationAltitudeList = new ArrayList<>();
        int linkSize = subRoute.links.size();
        for (int linkIndex = 0; linkIndex < linkSize; linkIndex++) {
            final NTNvRouteLink link = subRoute.getLink2(linkIndex);
            final int coordSize = link.getCoordNum();
            for (int coordIndex = 0; coordIndex < coordSize; coordIndex++) {
                final NTGeoLocation geoLocation = link.getCoord(coordIndex);
                int altitude = link.getAltitude(coordIndex);
                NTGeoLocation coord = new NTGeoLocation();
                coord.set(geoLocation);
                locationAltitudeList.add(coord);
            }
        }
        return locationAltitudeList;
    }

    /**
     * ルートデータ用の座標リストを取得.
     *
     * @return 座標リスト.
     */
    public List<NTGeoLocation> getRouteLocationList() {
        // Same traversal as getRouteCoordList, but the list holds the objects getCoord returns
        // rather than new NTGeoLocation instances.
        ArrayList<NTGeoLocation> location = new ArrayList<>();
        for (int i = 0; i < mRoute.subRoutes.size(); i++) {
            List<NTGeoLocation> subRouteLocationList = getSubRouteLocationList(mRoute.getSubRoute2(i));
            if (subRouteLocationList != null) {
                location.addAll(subRouteLocationList);
            }
        }
        return location;
    }

    private List<NTGeoLocation> getSubRouteLocationList(NTNvSubRoute subRoute) {
        if (subRoute == null) {
            return null;
        }
        ArrayList<NTGeoLocation> geoLocationList = new ArrayList<>();
        int linkSize = subRoute.links.size();
        for (int linkIndex = 0; linkIndex < linkSize; linkIndex++) {
            final NTNvRouteLink link = subRoute.getLink2(linkIndex);
            final int coordSize = link.getCoordNum();
            for (int coordIndex = 0; coordIndex < coordSize; coordIndex++) {
                final NTGeoLocation geoLocation = link.getCoord(coordIndex);
                geoLocationList.add(geoLocation);
            }
        }
        return geoLocationList;
    }

    /**
     * 経路の矩形を取得する.
     *
     * @return 経路の矩形.
     */
    public OffsetLocation getRegion() {
        // The region is computed on the first call and cached in mRegion. A false return from the
        // native call leaves it uncached, so the next call tries again.
        if (mRegion == null) {
            final Point point0 = new Point();
            final Point point1 = new Point();
            if (!ndkNvRouteResultGetRegion(mSearchRecordPointer, point0, point1)) {
                return null;
            }

            // mRouteSection must be set here. The native bounding box is widened to take in the
            // section region's topleft and bottomright corners: point0 keeps the smaller x and
            // larger y, and point1 the larger x and smaller y.
            OffsetLocation top = mRouteSection.getRegion();
            NTGeoLocation topleft = new NTGeoLocation();
            NTGeoLocation bottomright = new NTGeoLocation();
            top.offsetLocation(1, topleft);
            top.offsetLocation(4, bottomright);
            if (topleft.x <  point0.x) {
                point0.x = topleft.x;
            }
            if (topleft.y > point0.y) {
                point0.y = topleft.y;
            }
            if (bottomright.x > point1.x) {
                point1.x = bottomright.x;
            }
            if (bottomright.y < point1.y) {
                point1.y = bottomright.y;
            }
            mRegion = new OffsetLocation();
            // The center is the integer average of the two corners and the span is their
            // difference, y first. Example: point0 (10, 50) and point1 (30, 20) give location (35,
            // 20) and span (30, 20).
            mRegion.location.set((point0.y + point1.y) / 2, (point0.x + point1.x) / 2);
            mRegion.span.set((point0.y - point1.y), (point1.x - point0.x));
        }
        // Each caller receives a new OffsetLocation built from the cached one.
        return new OffsetLocation(mRegion);
    }

    /**
     * エンジンバージョンの取得.
     *
     * @return engine version
     */
    public String getEngineVersion() {
        // The version string comes directly from the native result behind the record pointer.
        return ndkNvRouteResultGetEngineVersion(mSearchRecordPointer);
    }

    /**
     * mformatバージョンの取得.
     *
     * @return mformatのバージョン
     */
    public String getMformatVersion() {
        return ndkNvRouteResultGetMformatVersion(mSearchRecordPointer);
    }

    /**
     * カロリーを取得.
     *
     * @return カロリー
     */
    public double calcCalorie() {
        if (mSummary == null) {
            return 0;
        }

        // The transport is read from mSummary, not from mRouteSection. Only WALK and BICYCLE
        // routes report calories, as the sum of every subroute's energy; other modes and a missing
        // summary give 0.
        TransportMode transport = TransportMode.fromValue(mSummary.getTransport());

        double calorie = 0D;
        if (transport == TransportMode.WALK || transport == TransportMode.BICYCLE) {
            int size = mRoute.subRoutes.size();
            for (int i = 0; i < size; i++) {
                calorie += mRoute.getSubRoute2(i).energy;
            }
            return calorie;
        }
        return 0;
    }

    /**
     * 最初の座標を取得
     * 見つけられない場合は 0,0 を返す
     * @return 座標
     */
    public NTGeoLocation getFirstCoord() {
        // A default NTGeoLocation is returned when getSubRoute2 or getLink2 gives null.
        final NTNvSubRoute subRoute = mRoute.getSubRoute2(0);
        if (subRoute == null) {
            return new NTGeoLocation();
        }

        final NTNvRouteLink link = subRoute.getLink2(0);
        if (link == null) {
            return new NTGeoLocation();
        }

        return link.getCoord(0);
    }

    /**
     * 最後の座標を取得
     * 見つけられない場合は 0,0 を返す
     * @return 座標
     */
    public NTGeoLocation getLastCoord() {
        // Mirrors getFirstCoord from the other end: the last coordinate of the last link of the
        // last subroute.
        final NTNvSubRoute subRoute = mRoute.getSubRoute2(mRoute.subRoutes.size() - 1);
        if (subRoute == null) {
            return new NTGeoLocation();
        }

        final NTNvRouteLink link = subRoute.getLink2(subRoute.links.size() - 1);
        if (link == null) {
            return new NTGeoLocation();
        }

        return link.getCoord(link.getCoordNum() - 1);
    }

    /**
     * 経路追従か設定を行う.
     *
     * @param isFollowRoad 状態.
     */
    public void setFollowRoad(boolean isFollowRoad) {
        // The flag is only stored; in this class it is read only by isFollowRoad.
        mIsFollowRoad = isFollowRoad;
    }

    /**
     * 経路追従状態か取得.
     *
     * @return 状態.
     */
    public boolean isFollowRoad() {
        return mIsFollowRoad;
    }

    /**
     * 経路チェック用のパラメータを作成する
     *
     * @param matchResult 経路マッチング結果
     * @param identifier  経路サマリを特定するIDとプライオリティ
     * @return 経路チェック用のパラメータ。作成できなければnull
     */
    public SectionSearchCondition createRouteCheckParameter(
            NTGuidanceRouteMatchResult matchResult,
            NTRouteSummary.RouteSearchIdentifier identifier) {
        // No condition can be built without a section. CAR and any other transport go to the car
        // builder, which returns null unless the stored section is an NTCarSection and the
        // identifier a car identifier.
        if (mRouteSection == null) {
            return null;
        }
        NTRouteSection section;
        switch (mRouteSection.getTransportType()) {
            case BICYCLE:
                section = createRerouteBicycleSection(mRouteSection, identifier);
                break;
            case WALK:
                section = createRerouteWalkSection(mRouteSection, identifier);
                break;
            case CAR:
            default:
                section = createRerouteCarSection(mRouteSection, identifier);
                break;
        }
        if (section == null) {
            return null;
        }
        // The current position comes from the match result: its subroute and link-array indexes
        // fill startIndex and endIndex, and this result's route ID fills endName.
        final int currentArrayIndex = matchResult.getSubRouteIndex();
        final int currentLinkIndex = matchResult.getLinkArrayIndex();
        final String priorRouteId = getRouteID();
        final NTGeoLocation currentLocation = matchResult.createLocation();

        // Walk and bicycle conditions keep the defaults set here (null names and time, -1
        // counters, shortestFlag false); only the car branch below overwrites some of them.
        SectionSearchCondition condition = new SectionSearchCondition();
        condition.startName = null;
        condition.shortestFlag = false;
        condition.timeoutMillis = -1;
        condition.retryCount = -1;
        condition.departureTime = null;
        condition.section = section;
        condition.startIndex = currentArrayIndex;
        condition.endIndex = currentLinkIndex;
        condition.endName = priorRouteId;
        condition.location = currentLocation;

        // For a car section, further fields come from the section and from getSearchOriginTime.
        // departureFlag is set only for a byway section, and startName takes the original route ID
        // in both branches.
        if (section instanceof NTCarSection) {
            NTCarSection carSection = (NTCarSection) section;
            condition.timeoutMillis = carSection.getTollGateID();
            condition.retryCount = carSection.getTollRoadID();
            condition.departureTime = getSearchOriginTime();
            if (carSection.isBywayRouteSection()) {
                condition.startName = carSection.getOriginalRouteId();
                condition.departureFlag = true;
            } else {
                condition.startName = carSection.getOriginalRouteId();
            }
        }
        return condition;
    }

    /**
     * リルート用の経路セクションを生成する
     *
     * @param matchResult 経路マッチング結果
     * @param point       出発地の指定地点
     * @param identifier  経路結果のIDとプライオリティ（nullの場合はサマリのものを使う）
     * @return 経路セクション。生成できなければnull
     */
    public NTRouteSection createRouteSectionForReroute(NTGuidanceRouteMatchResult matchResult,
                                                       NTRouteSpotLocation point,
                                                       NTRouteSummary.RouteSearchIdentifier identifier) {
        // The section and the summary must both be set. An identifier from the caller overrides
        // the summary's own.
        NTRouteSection summarySection = mRouteSection;
        NTRouteSummary summary = mSummary;
        if (summarySection == null || summary == null) {
            return null;
        }

        NTRouteSummary.RouteSearchIdentifier summaryIdentifier;
        if (identifier != null) {
            summaryIdentifier = identifier;
        } else {
            summaryIdentifier = summary.getIdentifier();
        }
        NTRouteSection section;
        switch (summarySection.getTransportType()) {
            // Each mode builds a new section paired with its own identifier type and returns null
            // on a mismatch.
            case BICYCLE:
                section = createRerouteBicycleSection(summarySection, summaryIdentifier);
                if (section == null) {
                    return null;
                }
                section.setSpecifyTimeType(DepartureArrivalType.UNUSED);
                break;
            case WALK:
                section = createRerouteWalkSection(summarySection, summaryIdentifier);
                if (section == null) {
                    return null;
                }
                // For walking, the caller's point object is itself marked for both directions, and
                // a departure-time section gets the current time as its specified time. Bicycle
                // and car sections instead have their time type set to UNUSED.
                point.setBothDirection(true);
                if (section.getSpecifyTimeType() == DepartureArrivalType.DEPATURE) {
                    section.setSpecifyTimeDate(Calendar.getInstance().getTime());
                }
                break;
            case CAR:
            default:
                NTCarSection carSection = createRerouteCarSection(summarySection, summaryIdentifier);
                section = carSection;
                if (section == null) {
                    return null;
                }
                section.setSpecifyTimeType(DepartureArrivalType.UNUSED);
                // Car reroutes also reset forced-straight to 0 and vehicle speed to -1, the same
                // values createRouteSectionForByway applies.
                carSection.setForceStraight(0);
                carSection.setVehicleSpeed(-1);
                break;
        }
        section.setRerouteSection(true);
        String priorRouteId;
        // A byway section is turned back into a normal one: its original route ID becomes the
        // reroute ID, and both the original ID and the byway flag are cleared, undoing what
        // createRouteSectionForByway set. Any other section takes the summary's route ID.
        if (section instanceof NTCarSection && ((NTCarSection) section).isBywayRouteSection()) {
            priorRouteId = section.getOriginalRouteId();
            section.setRouteIdForReroute(priorRouteId);
            section.setOriginalRouteId(null);
            ((NTCarSection) section).setBywayRouteSection(false);
        } else {
            priorRouteId = summary.getRouteId();
            section.setRouteIdForReroute(priorRouteId);
        }
        section.setOriginSpot(point);

        // 通過済みの経由地を先頭から取り除く
        final int currentArrayIndex = matchResult.getSubRouteIndex();
        // The number of via spots removed from the front equals the matched subroute index; index
        // 2 drops the first two. The loop stops early once removeViaSpot reports failure.
        for (int index = 0; index < currentArrayIndex; index++) {
            if (!section.removeViaSpot(0)) {
                break;
            }
        }
        return section;
    }

    /**
     * 抜け道用の経路セクションを取得する
     *
     * @param matchResult 経路マッチング結果
     * @param point       出発地の指定地点
     * @param identifier  経路結果のIDとプライオリティ（nullの場合はサマリのものを使う）
     * @return 新しく生成した経路セクション。生成できなければnull
     */
    public NTRouteSection createRouteSectionForByway(NTGuidanceRouteMatchResult matchResult,
                                                     NTRouteSpotLocation point,
                                                     NTRouteSummary.RouteSearchIdentifier identifier) {
        // A byway section is built only when all of these hold: section and summary are set, the
        // transport is CAR, the route was not created offline, the section is not already a byway
        // section, and the new section does not have byway enabled. Any failed condition returns
        // null.
        NTRouteSection sourceSection = mRouteSection;
        NTRouteSummary summary = mSummary;
        if (sourceSection == null || summary == null) {
            return null;
        }
        if (sourceSection.getTransportType() != TransportMode.CAR) {
            return null;
        }
        // オフラインで作成された経路からは生成を行わない
        if (summary.getCreaterType() == NTRouteSummary.CreateFrom.OFFLINE) {
            return null;
        }
        if (((NTCarSection) sourceSection).isBywayRouteSection()) {
            return null;
        }
        // A null identifier falls back to the summary's identifier, as in
        // createRouteSectionForReroute.
        NTRouteSummary.RouteSearchIdentifier summaryIdentifier = identifier == null ? summary.getIdentifier() : identifier;
        NTCarSection section = createRerouteCarSection(sourceSection, summaryIdentifier);
        if (section == null) {
            return null;
        }
        if (section.isEnabledByway()) {
            //有効フラグが有効になっている場合は生成を行わない
            return null;
        }
        section.setOriginSpot(point);
        // 通過済みの経由地を先頭から取り除く
        final int passedViaCount = matchResult.getSubRouteIndex();
        // Passed via spots are dropped the same way as in createRouteSectionForReroute: the count
        // equals the matched subroute index.
        for (int index = 0; index < passedViaCount; index++) {
            if (!section.removeViaSpot(0)) {
                break;
            }
        }
        section.setForceStraight(0);
        section.setVehicleSpeed(-1);
        // The current route ID is stored as the original ID and the byway flag is set.
        // createRouteSectionForReroute and createRouteCheckParameter read these two values to
        // recognize a byway section.
        section.setOriginalRouteId(summary.getRouteId());
        section.setBywayRouteSection(true);
        return section;
    }

    /**
     * @return NTRouteSummaryを取得する
     */
    public NTRouteSummary getSummary() {
        return mSummary;
    }

    /**
     * @param summary NTRouteSummaryを設定する
     */
    public void setSummary(NTRouteSummary summary) {
        // The summary is stored as given. getRouteID, getPriority, getCreaterType,
        // getChargeDetailList, calcCalorie and the section builders fall back to defaults or null
        // while it is null.
        mSummary = summary;
    }

    /**
     * @return NVRouteのネイティブポインタを取得する
     */
    public long getRouteResultPointer() {
        // A separate native lookup keyed by the record pointer; it is not the mSearchRecordPointer
        // field itself.
        return ndkNvRouteResultGetRouteResultPointer(mSearchRecordPointer);
    }

    /**
     * @return NVRouteを取得する
     */
    public NTNvRoute getTheRoute() {
        // Returns the live route object that every index-based query in this class walks.
        return mRoute;
    }

    /**
     * バイナリデータからNTNvRouteResultを作成する
     * @param binary 経路データのバイナリ配列
     * @param routeSectionTarget Routeセクションのクラス
     * @return NTNvRouteResultオブジェクト
     */
    private static native NTNvRouteResult ndkCreateNvRouteResultFromBinary(byte[] binary, String routeSectionTarget);

    /**
     * byte配列からNTNvRouteResultを作成する
     * @param bytes 経路データのバイナリ配列
     * @return NTNvRouteResultオブジェクト
     */
    static private native NTNvRouteResult ndkNvRouteResultDeserialize(byte[] bytes);

    /**
     * ポインタからNTNvRouteResultを作成する
     * @param resultPtr 経路データのネイティブポインタ
     * @param routeSectionTarget Routeセクションのクラス名
     * @return NTNvRouteResultオブジェクト
     */
    static private native NTNvRouteResult ndkCreateNvRouteResultFromPointer(long resultPtr, String routeSectionTarget);
    /**
     * Each instance native method takes the record pointer as its first argument; after destroy()
     * the methods here pass 0.
     */
    private native long ndkNvRouteResultGetRouteResultPointer(long nativePointer);
    private native long ndkNvRouteResultGetRoutePointer(long nativePointer);
    private native NTRoutePosition ndkNvRouteResultSearchRoutePosition(long nativePointer, int point);
    private native String ndkNvRouteResultGetMformatVersion(long nativePointer);
    private native String ndkNvRouteResultGetEngineVersion(long nativePointer);
    private native boolean ndkNvRouteResultIsViaOptimalOrder(long nativePointer);
    private native boolean ndkNvRouteResultIsInMesh(long nativePointer, int minTileX, int minTileY, int maxTileX, int maxTileY, long meshId);
    private native boolean ndkNvRouteResultGetRegion(long nativePointer, Point path0, Point path1);
    private native int[] ndkNvRouteResultGetViaOrder(long nativePointer);
    private native boolean ndkNvRouteResultDestroy(long nativePointer);
    private native int[] ndkNvRouteResultGetFloorSubRouteIndexes(long nativePointer);
    private native int[] ndkNvRouteResultGetFloorInLinkIndexes(long nativePointer);
    private native byte[] ndkNvRouteResultSerialize(long nativePointer);
}
