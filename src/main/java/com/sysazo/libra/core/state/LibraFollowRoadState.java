/*
 * State used while following the road. Each guidance update is checked against the follow-road
 * route held by the context. When the position matches that route's selected search result,
 * guidance info is built and pushed to the driver's guide view. Ending follow-road navigation
 * destroys that route and switches back to Normal.
 */
package com.sysazo.libra.core.state;

import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.core.data.LibraGuidanceInfo;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

import app.guide.GuideStatus;

public class LibraFollowRoadState extends AbsLibraState {

    public LibraFollowRoadState(LibraContext libraContext) {
        super(LibraStateType.FollowRoad, libraContext);
    }

    /**
     * Returns the context's current route only if it is a follow-road route with a selected search
     * result. Otherwise it returns null, so a missing, non-follow-road or unselected route is
     * handled the same way.
     */
    private static LibraGuidanceRoute getFollowRoadRoute(LibraContext context) {
        LibraGuidanceRoute route = context.getCurrentGuidanceRoute();
        if (route == null || !route.isFollowRoad() || !route.hasSelectedIdentifierSearchResult()) {
            return null;
        }
        return route;
    }

    @Override
    public void onCompletedChangeRoadType(LibraRoadType roadType) {
        // Runs the base driver notification and flag reset before navigation is stopped.
        super.onCompletedChangeRoadType(roadType);

        // follow road 監視も停止する
        mContext.getNavigationHandler().stopNavigation();
    }

    @Override
    public void onFailedChangeRoadTypeSearchRoute(LibraRoadType roadType, int error) {
        // Delegates to the base completion handler, which notifies the driver with
        // onCompletedChangeRoadType and clears the road-type-changing flag. error is not
        // forwarded, and stopNavigation is not called.
        super.onCompletedChangeRoadType(roadType);
    }

    @Override
    public void onEndFollowRoadNavigation() {
        super.onEndFollowRoadNavigation();

        // destroy is called only if the context still holds a qualifying follow-road route. The
        // switch to Normal happens either way.
        LibraGuidanceRoute route = getFollowRoadRoute(mContext);
        if (route != null) {
            route.destroy();
        }

        changeState(LibraStateType.Normal);
    }

    @Override
    public void onUpdateGuidance(final LibraPositionData libraPositionData, final GuideStatus guideStatus) {
        LibraGuidanceRoute route = getFollowRoadRoute(mContext);
        if (route == null) {
            // A guidance update in this state without a follow-road route counts as a broken
            // sequence and throws instead of being ignored.
            throw new IllegalStateException("Not set follow road route result.");
        }

        RouteResultStore currentRoute = route.getSelectSearchResult();
        if (currentRoute == null) {
            LibraLog.d(TAG, mType + ":onUpdateGuidance: Not have search result.");
            return;
        }

        NTRouteMatchResult routeMatchResult = libraPositionData.getRouteMatchResult();
        // Updates with no route match, or matched to a different search result, are dropped. The
        // guide view therefore shows only guidance for the current follow-road route.
        if (routeMatchResult == null || !routeMatchResult.isSameRouteMatchSearchResult(currentRoute)) {
            LibraLog.d(TAG, mType + ":onUpdateGuidance: route match result is not current guidance route.");
            return;
        }

        final LibraGuidanceInfo guidanceInfo = mContext.getNavigationHandler().getGuidanceInfo(route, null);
        if (guidanceInfo == null) {
            LibraLog.d(TAG, mType + ":onUpdateGuidance: can't created guidance info instance.");
            return;
        }

        // Unlike the base class, this state sends onUpdateGuideView with the guidance info,
        // position and guide status instead of onChangedPosition.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onUpdateGuideView(guidanceInfo, libraPositionData, guideStatus);
            }
        });
    }
}
