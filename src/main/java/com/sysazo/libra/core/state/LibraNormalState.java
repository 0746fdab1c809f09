/*
 * Idle state. Its onChangeState removes the context's current guidance route. It starts
 * follow-road or guided navigation by storing the route in the context and switching to FollowRoad
 * or GuideRoad.
 */
package com.sysazo.libra.core.state;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class LibraNormalState extends AbsLibraState {

    public LibraNormalState(final LibraContext context) {
        super(LibraStateType.Normal, context);
    }

    @Override
    public void onChangeState() {
        // Because of this removal, LibraGuideRoadState reads the route before switching here.
        mContext.removeCurrentGuidanceRoute();
    }

    /**
     * A failed road-type search takes the same path as a completed change, so both outcomes end up
     * in onCompletedChangeRoadType.
     */
    @Override
    public void onFailedChangeRoadTypeSearchRoute(final LibraRoadType changeRoadType, final int errorCode) {
        // 道路種別変更の完了として扱う。
        onCompletedChangeRoadType(changeRoadType);
    }

    @Override
    public void onStartFollowRoadNavigation(final LibraGuidanceRoute guidanceRoute) {
        super.onStartFollowRoadNavigation(guidanceRoute);

        // 経路提案を開始する。
        mContext.setCurrentGuidanceRoute(guidanceRoute, null);
        changeState(LibraStateType.FollowRoad);
    }

    @Override
    public void onStartGuideRoadNavigation(final LibraGuidanceRoute guidanceRoute) {
        super.onStartGuideRoadNavigation(guidanceRoute);

        // 経路誘導を開始する。
        mContext.setCurrentGuidanceRoute(guidanceRoute, guidanceRoute.getSelectIdentifier());

        // 開始時の経路区間を保存する。
        final NTRouteSection routeSection = mContext.getNavigationHandler().createRerouteSectionWithGuidanceRoute(
                guidanceRoute, guidanceRoute.getSelectIdentifier());
        // This halfway section is what LibraGuideRoadState replaces at via points and deletes when
        // guidance ends.
        mContext.getNavigationHandler().saveHalfwayRouteSection(routeSection);
        changeState(LibraStateType.GuideRoad);
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStartedNavigation();
            }
        });
    }
}
