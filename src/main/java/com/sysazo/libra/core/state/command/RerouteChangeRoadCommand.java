/*
 * Applies a reroute that comes from a road type change, reusing the parent's rerouting flow. On
 * both success and failure it clears the context's in-progress road type flag and tells the driver
 * the road type change completed. On success the new route takes the current route's auto destroy
 * setting before rerouting.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class RerouteChangeRoadCommand extends RerouteGuideRoadCommand {

    private final LibraRoadType mRoadType;

    public RerouteChangeRoadCommand(LibraRoadType type, LibraGuidanceRoute route) {
        super(route);
        mRoadType = type;
    }

    @Override
    public void error(LibraContext context) {
        // Failure destroys the new route unconditionally, unlike the parent, which checks auto
        // destroy first.
        mRoute.destroy();

        context.setDuringRoadTypeChanging(false);
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCompletedChangeRoadType(mRoadType);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        mRoute.destroyLock(this);
        try {
            // Without a selected search result, false is returned before the flag is cleared, so
            // only error clears it on this path.
            if (!hasSearchResult(mRoute)) {
                return false;
            }

            context.setDuringRoadTypeChanging(false);
            context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
                @Override
                public void execNotify(AbsLibraNotificationDriver driver) {
                    driver.onCompletedChangeRoadType(mRoadType);
                }
            });

            // getGuidanceRoute throws IllegalStateException if no valid current route exists; the
            // finally block still unlocks the new route.
            mRoute.setAutoDestroy(getGuidanceRoute(context).isAutoDestroy());
            rerouting(context, mRoute);
        } finally {
            mRoute.destroyUnlock(this);
        }
        return true;
    }

}
