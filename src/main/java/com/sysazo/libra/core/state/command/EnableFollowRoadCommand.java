/*
 * Starts follow road navigation with the given arguments in any state. It refuses when
 * transportation is WALK or BICYCLE, storing UNSUPPORTED, or when follow road is already enabled,
 * storing RUNNING. error passes the stored code to the driver, and on success the driver is told
 * navigation started.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraStartFollowRoadArguments;
import com.sysazo.libra.core.LibraTransportation;
import com.sysazo.libra.core.state.LibraStateType;

public class EnableFollowRoadCommand implements LibraStateCommand {

    private final LibraStartFollowRoadArguments mArguments;

    /**
     * Set only by a refusal in execute; until then it holds int's default of 0.
     */
    private int mError;

    public EnableFollowRoadCommand(LibraStartFollowRoadArguments arguments) {
        mArguments = arguments;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartFollowRoadNavigation(mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        LibraTransportation transportation = context.getTransportation();
        if (transportation == LibraTransportation.WALK
                || transportation == LibraTransportation.BICYCLE) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        }

        // A second enable while already enabled is refused with RUNNING and does not restart with
        // the new arguments.
        if (context.getNavigationHandler().isEnabledFollowRoadNavigation()) {
            mError = LibraResultCode.RUNNING;
            return false;
        }

        // The handler is started before the driver is notified, so onStartedFollowRoadNavigation
        // follows the start request.
        context.getNavigationHandler().startFollowRoadNavigation(mArguments);
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onStartedFollowRoadNavigation();
            }
        });
        return true;
    }

}
