/*
 * Resumes a route simulation that runs on its own, not synchronized with navigation, and notifies
 * drivers on success. execute records why it failed in mError, which error later reports, so error
 * relies on execute having run first on the same instance.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class ResumeTraceRouteCommand implements LibraStateCommand {

    /**
     * Set only on a failed execute path; otherwise it holds the default int value.
     */
    private int mError;

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Checks in order: synchronized simulation is refused with SYNC_NAVIGATION, no running
        // simulation gives NOT_RUNNING, and a rejected resume gives UNPROCESSED.
        if (libraContext.isSyncNavigationSimulate()) {
            mError = LibraResultCode.SYNC_NAVIGATION;
            return false;
        } else if (!libraContext.getRouteSimulationHandler().isDuringRouteSimulation()) {
            mError = LibraResultCode.NOT_RUNNING;
            return false;
        } else if (!libraContext.getRouteSimulationHandler().resumeRouteSimulation()) {
            mError = LibraResultCode.UNPROCESSED;
            return false;
        }
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onResumedTranceRoute();
            }
        });
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedResumeTraceRoute(mError);
            }
        });
    }

}
