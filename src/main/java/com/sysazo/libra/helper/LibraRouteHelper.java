/*
 * Computes the distance in metres from the current position to a point on a guidance route,
 * returning Integer.MIN_VALUE whenever it can't. Two route results are involved: the one for the
 * service's current guidance route, which the position was matched against, and the one for the
 * route passed in. The matched link is found by link id in the passed route and the following
 * route index is taken. If the target lies at or after that index, the result is the rest of the
 * current link plus the distance along the passed route from that index to the target.
 * calcPositionToRouteBranchDistance first checks that the branch belongs to the passed route.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.core.LibraService;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.search.LibraRouteDiff;
import com.sysazo.libra.util.LibraLog;

import app.guide.RouteMatchInput;

public class LibraRouteHelper {

    private static final String TAG = LibraLog.GetLogTag(LibraRouteHelper.class);

    /** 距離が取得できない場合の値 */
    private static final int ROUTE_DISTANCE_UNKNOWN = Integer.MIN_VALUE;

    /**
     * 誘導ルート上での現在地から指定したリンクインデックスまでの距離を取得します。<br>
     * 距離が取得できない場合は {@link Integer#MIN_VALUE} を返します<br>
     *
     * @param position 現在地情報
     * @param route 経路
     * @param subRouteIndex サブルートインデックス
     * @param linkIndex リンクインデックス
     * @return 指定リンクまでの距離(メートル)
     */
    public static int calcPositionToLinkIndexDistance(LibraPositionData position,
                                                      LibraGuidanceRoute route,
                                                      int subRouteIndex, int linkIndex) {

        // Its routePosition indexes into nvRouteResult, the navigation route, not into the route
        // argument.
        final RouteMatchInput nvRouteMatch = position.getNavigationLocationInfo();
        // Indexes can differ between the two results, so the matched link is carried across by
        // link id rather than by index.
        final NTNvRouteResult nvRouteResult = getNavigationRouteResult();
        final NTNvRouteResult lastSearchResult
                = getRouteResult(route, route.getSelectIdentifier());
        // The navigation result is also null when the service isn't running or has no guidance
        // route.
        if (nvRouteResult == null || lastSearchResult == null) {
            return ROUTE_DISTANCE_UNKNOWN;
        }
        // マッチング済みではない場合は測定不能
        final NTRoutePosition position1 = nvRouteMatch.routePosition;
        if (position1 == null || position1.isEmpty()) {
            return ROUTE_DISTANCE_UNKNOWN;
        }

        // 対象リンクが未来側の場合のみ測定可能.
        final int[] nextIndexes = convertLinkIdToRouteIndexes(lastSearchResult,
                nvRouteResult.getLinkId((int) position1.getSubRouteIndex(), (int) position1.getLinkIndex()));
        // Example: if the next index is sub-route 0, link 5, then targets (0,5), (0,7) and (1,0)
        // are measured, but (0,4) gives the unknown value.
        if (nextIndexes == null || !isTargetLinkIndexForward(
                subRouteIndex, linkIndex, nextIndexes[0], nextIndexes[1])) {
            return ROUTE_DISTANCE_UNKNOWN;
        }
        // Remaining distance from the current location to the end of the matched link, measured on
        // the navigation route from its coordinate index.
        final int distFromPos = nvRouteResult
                .computeDistanceToNextNode(
                        (int) position1.getSubRouteIndex(),
                        (int) position1.getLinkIndex(),
                        (int) position1.getCoordIndex(),
                        position.getLocation());
        final int distToNode = lastSearchResult
                .computeDistanceToRouteIndex(nextIndexes[0], nextIndexes[1],
                        subRouteIndex, linkIndex);
        // For example, 120 m left on the current link plus 850 m from the next index to the target
        // gives 970.
        return distFromPos + distToNode;
    }

    /**
     * 誘導ルート上での現在地から指定した分岐場所までの距離を取得します。<br>
     * 距離が取得できない場合は {@link Integer#MIN_VALUE} を返します<br>
     *
     * @param position 現在地情報
     * @param lastSearchResult 経路
     * @param branch 分岐情報
     * @return 分岐点との距離(メートル)
     */
    public static int calcPositionToRouteBranchDistance(LibraPositionData position,
                                                        LibraGuidanceRoute lastSearchResult,
                                                        LibraRouteDiff.RouteBranch branch) {
        // Only a valid branch whose guidance route id equals this route's sequence number is
        // measured; its indexes are then passed on unchanged.
        if (!branch.isValid() || branch.getGuidanceRouteId() != lastSearchResult.getSequenceNo()) {
            return ROUTE_DISTANCE_UNKNOWN;
        }
        return calcPositionToLinkIndexDistance(position, lastSearchResult,
                branch.getSubRouteIndex(), branch.getLinkIndex());
    }

    /**
     * Returns the route index pair that follows the link with this id, or null when the id is
     * negative or getNextRouteIndex reports -1 for either part.
     */
    private static int[] convertLinkIdToRouteIndexes(NTNvRouteResult nvRouteResult, long linkId) {
        if (linkId < 0) {
            return null;
        }

        final int[] routeIndexes = nvRouteResult.getMatchingRouteIndex(linkId);
        // マッチングされたインデックスの次のインデックスを取得します
        final int[] nextIndexes = nvRouteResult.getNextRouteIndex(
                routeIndexes[0], routeIndexes[1]);

        if (nextIndexes[0] == -1 || nextIndexes[1] == -1) {
            return null;
        }

        return nextIndexes;
    }

    private static NTNvRouteResult getNavigationRouteResult() {
        try {
            final LibraGuidanceRoute route = LibraService.getInstance().getGuidanceRoute();
            if (route == null) {
                return null;
            }

            return getRouteResult(route, route.getSelectIdentifier());
        } catch (LibraServiceInvalidException e) {
            // Treated like having no guidance route, so callers see the unknown distance instead
            // of an exception.
            LibraLog.w(TAG, "LibraService class is not initialized.", e);
            // Libra未起動の場合
        }
        return null;
    }

    private static NTNvRouteResult getRouteResult(LibraGuidanceRoute route, NTRouteSummary.RouteSearchIdentifier identifier) {
        RouteResultStore searchResult = route.getSearchResult(identifier);
        return searchResult == null ? null : searchResult.routeResult;
    }

    /**
     * Compares (sub-route, link) pairs with the sub-route first. An equal pair counts as forward,
     * so the next link itself can be a target.
     */
    private static boolean isTargetLinkIndexForward(int targetSubRouteIndex, int targetLinkIndex, int subRouteIndex, int linkIndex) {
        if (subRouteIndex > targetSubRouteIndex) {
            return false;
        }
        if (subRouteIndex == targetSubRouteIndex) {
            return linkIndex <= targetLinkIndex;
        }
        return true;
    }
}
