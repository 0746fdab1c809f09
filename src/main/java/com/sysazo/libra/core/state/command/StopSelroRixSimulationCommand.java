/*
 * Stops a log simulation on the positioning handler and separates two failures. A handler without
 * a log simulation reports UNSUPPORTED. A stop that returns false keeps the default NOT_RUNNING.
 * The driver receives onStoppedSelroRixSimulation only after a successful stop.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StopSelroRixSimulationCommand implements LibraStateCommand {

    /**
     * Starts as NOT_RUNNING and is overwritten only with UNSUPPORTED. A failed stopLogSimulation
     * therefore reports this default.
     */
    @LibraResultCode.StopSelroRixSimulationError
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
                driver.onFailedStopSelroRixSimulation(mError);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // Checked first, so stopLogSimulation is never called when no log simulation exists.
        if (!context.getPositioningHandler().isCheckLogSimulationExisted()) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        }

        // A false here returns without touching mError, which leaves it at NOT_RUNNING.
        if (!context.getPositioningHandler().stopLogSimulation()) {
            return false;
        }
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStoppedSelroRixSimulation();
            }
        });
        return true;
    }

}
