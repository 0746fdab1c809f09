/*
 * State used while route guidance is paused. Ending guidance stops any synchronised simulation,
 * removes the halfway route section and requests a switch to Normal. Resuming requests a switch
 * back to GuideRoad. In both cases the driver is told after the state change has been requested.
 */
package com.sysazo.libra.core.state;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class LibraGuidePauseState extends AbsLibraState {

    public LibraGuidePauseState(LibraContext libraContext) {
        super(LibraStateType.GuidePause, libraContext);
    }

    /**
     * Unlike the follow-road lookup, a missing route or a follow-road route throws
     * IllegalStateException here instead of returning null. A paused state reached without a
     * regular guidance route therefore fails at once.
     */
    private static LibraGuidanceRoute getGuidanceRoute(LibraContext context) {
        LibraGuidanceRoute route = context.getCurrentGuidanceRoute();
        if (route == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        } else if (route.isFollowRoad()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }

        return route;
    }

    /**
     * Acts only when the context marks simulation as synced with navigation. The simulation is
     * stopped before its route is removed from the context.
     */
    private static void stopSyncNavigationSimulate(LibraContext context) {
        if (context.isSyncNavigationSimulate()) {
            context.getRouteSimulationHandler().stopRouteSimulation();
            context.removeCurrentSimulationRoute();
        }
    }

    /**
     * Empty override: while paused, a completed road-type change neither notifies the driver nor
     * clears the road-type-changing flag.
     */
    @Override
    public void onCompletedChangeRoadType(LibraRoadType roadType) {

    }

    @Override
    public void onEndGuideRoadNavigation(final int result) {
        super.onEndGuideRoadNavigation(result);

        // The route is fetched first so it can be captured for the driver callback, and so a bad
        // sequence throws before anything is stopped.
        final LibraGuidanceRoute route = getGuidanceRoute(mContext);

        stopSyncNavigationSimulate(mContext);
        mContext.getNavigationHandler().deleteHalfwayRouteSection();

        changeState(LibraStateType.Normal);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onEndedNavigation(route, result);
                // The route is destroyed only after the driver has received it, and only if it is
                // marked auto-destroy.
                if (route.isAutoDestroy()) {
                    route.destroy();
                }
            }
        });
    }

    @Override
    public void onResumeGuideRoadNavigation(final int floorIndex) {
        super.onResumeGuideRoadNavigation(floorIndex);

        // The switch to GuideRoad is requested before the driver hears of the resume. A failed
        // switch is only logged, and the driver is notified anyway.
        changeState(LibraStateType.GuideRoad);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onResumedNavigation(floorIndex);
            }
        });
    }

    @Override
    public void onUpdateGuidanceInformation() {
        super.onUpdateGuidanceInformation();

        // While paused, guidance information updates are passed on to the extension notifier
        // rather than to the driver.
        LibraStateExtensionNotifier.notifyUpdateNavigationGuidance(mContext);
    }
}
