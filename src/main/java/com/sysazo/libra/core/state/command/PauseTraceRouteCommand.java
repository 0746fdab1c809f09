/*
 * Pauses a route simulation that runs on its own, not synced with navigation. execute checks, in
 * order, sync mode, whether a simulation is running, and whether the pause succeeded. It stores
 * SYNC_NAVIGATION, NOT_RUNNING or UNPROCESSED for the first check that fails; error reports that
 * code, and success notifies the driver.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class PauseTraceRouteCommand implements LibraStateCommand {

    private int mError;

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedPauseTraceRoute(mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // A synced simulation is paused along with guidance, as PauseGuideRoadCommand does, so it
        // is refused here.
        if (context.isSyncNavigationSimulate()) {
            mError = LibraResultCode.SYNC_NAVIGATION;
            return false;
        }

        if (!context.getRouteSimulationHandler().isDuringRouteSimulation()) {
            mError = LibraResultCode.NOT_RUNNING;
            return false;
        }

        if (!context.getRouteSimulationHandler().pauseRouteSimulation()) {
            mError = LibraResultCode.UNPROCESSED;
            return false;
        }

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onPausedTranceRoute();
            }
        });
        return true;
    }

}
