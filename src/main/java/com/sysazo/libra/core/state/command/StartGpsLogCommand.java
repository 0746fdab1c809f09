/*
 * Starts GPS logging when a bound handler exists and is not already logging, and notifies drivers
 * on success. execute stores the failure code that error later passes to the failed-start
 * notification.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StartGpsLogCommand implements LibraStateCommand {

    private int mError;

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Order matters: the null check guards the later handler calls, and the checks yield
        // UNSUPPORTED, NOT_READY and RUNNING in turn.
        if (libraContext.getGpsLogHandler() == null) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        } else if (!libraContext.getGpsLogHandler().isBinding()) {
            mError = LibraResultCode.NOT_READY;
            return false;
        } else if (libraContext.getGpsLogHandler().isDuringGpsLogging()) {
            mError = LibraResultCode.RUNNING;
            return false;
        }
        // execute does not look at the outcome of startLogging; once the checks pass it notifies
        // drivers and returns true.
        libraContext.getGpsLogHandler().startLogging();
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onStartedGpsLogging();
            }
        });
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartGpsLogging(mError);
            }
        });
    }

}
