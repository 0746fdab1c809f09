/*
 * Pauses route guidance, allowed only in the GuideRoad state. When navigation simulation is
 * synced, a running route simulation is paused too, or the simulation route is removed if none is
 * running. Navigation is then paused and execute returns true. error chooses UNPROCESSED if
 * navigation is already paused and NOT_RUNNING otherwise.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class PauseGuideRoadCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.GuideRoad;
    }

    @Override
    public void error(LibraContext context) {
        final int error;
        // The code is worked out when the failure is reported, from the navigation handler's
        // paused flag, because execute stores nothing and never returns false.
        if (context.getNavigationHandler().isPausedNavigation()) {
            error = LibraResultCode.UNPROCESSED;
        } else {
            error = LibraResultCode.NOT_RUNNING;
        }

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedPauseNavigation(error);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        if (context.isSyncNavigationSimulate()) {
            if (context.getRouteSimulationHandler().isDuringRouteSimulation()) {
                context.getRouteSimulationHandler().pauseRouteSimulation();
            } else {
                // No simulation is running: only discard the simulation route.
                context.removeCurrentSimulationRoute();
            }
        }

        context.getNavigationHandler().pauseNavigation();
        return true;
    }

}
