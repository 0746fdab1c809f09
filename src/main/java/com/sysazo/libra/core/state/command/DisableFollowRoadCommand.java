/*
 * Stops follow road navigation if it is enabled and tells the driver it stopped. error reports
 * NOT_RUNNING, which matches the only way execute fails.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class DisableFollowRoadCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStopFollowRoadNavigation(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // When follow road is not enabled there is nothing to stop, so false is returned and no
        // state changes.
        if (!context.getNavigationHandler().isEnabledFollowRoadNavigation()) {
            return false;
        }

        context.getNavigationHandler().stopFollowRoadNavigation();
        // If a follow road navigation is still reported as running after the mode is turned off,
        // the navigation itself is stopped too.
        if (context.getNavigationHandler().isDuringFollowRoadNavigation()) {
            context.getNavigationHandler().stopNavigation();
        }

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onStoppedFollowRoadNavigation();
            }
        });
        return true;
    }

}
