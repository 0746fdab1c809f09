/*
 * Stops the route-trace simulation that StartTraceRouteCommand registered, clears the context's
 * current simulation route, and hands that route to the driver. The route is destroyed after the
 * callback if it is marked auto-destroy. Failures report either SYNC_NAVIGATION or the default
 * NOT_RUNNING through error.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

/**
 * トレースの停止コマンド。
 */
public class StopTraceRouteCommand implements LibraStateCommand {

    /** エラーコード。 */
    private int mError = LibraResultCode.NOT_RUNNING;

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedStopTraceRoute(mError);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // Same guard as the start command: while a synchronised navigation simulation is active,
        // the trace cannot be stopped either.
        if (context.isSyncNavigationSimulate()) {
            mError = LibraResultCode.SYNC_NAVIGATION;
            return false;
        }

        // トレースを停止.
        boolean isStopTrace = context.getRouteSimulationHandler().stopRouteSimulation();
        // A false stop leaves mError at its default NOT_RUNNING.
        if (!isStopTrace) {
            return false;
        }

        // トレースしていたルートを削除.
        final LibraGuidanceRoute route = context.getCurrentSimulationRoute();
        // After a successful stop, a current route must exist. A null throws instead of returning
        // false.
        if (route == null) {
            throw new IllegalStateException("Not have simulation guidance route");
        }
        // The route is held in a local before removal, so the notification can still pass it to
        // the driver.
        context.removeCurrentSimulationRoute();
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStoppedTraceRoute(route);

                // Destruction runs after onStoppedTraceRoute, inside the notification, so the
                // driver receives the route before it is destroyed.
                if (route.isAutoDestroy()) {
                    route.destroy();
                }
            }
        });

        return true;
    }

}
