/*
 * Stops OBD2 data reception and returns the handler's result directly. No success notification is
 * sent; failure goes through the general onOBD2Error callback.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StopReceiveOBD2DataCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // Uses the general OBD2 error callback with NOT_RUNNING, rather than a
                // stop-specific failure callback.
                driver.onOBD2Error(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // Any false from stop() ends up reported as NOT_RUNNING.
        return context.getOBD2Handler().stop();
    }
}
