/*
 * Stops GPS logging when a log handler exists and is currently logging, then notifies the driver.
 * In every other case execute returns false, and error reports the fixed NOT_RUNNING code.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StopGpsLogCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        // Accepts every state; execute decides from the handler's own status.
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedStopGpsLogging(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // A context without a GPS log handler is treated the same as one that is not logging. Both
        // return false and end up with the same NOT_RUNNING report.
        if (context.getGpsLogHandler() == null) {
            return false;
        }

        if (!context.getGpsLogHandler().isDuringGpsLogging()) {
            return false;
        }

        // The driver is notified only after stopLogging has returned.
        context.getGpsLogHandler().stopLogging();
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStoppedGpsLogging();
            }
        });
        return true;
    }
}
