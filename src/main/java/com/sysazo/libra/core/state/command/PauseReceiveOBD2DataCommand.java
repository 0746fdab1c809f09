/*
 * Pauses OBD2 data reception through the OBD2 handler in any state and returns the handler's
 * result. error sends the driver an OBD2 error with NOT_RUNNING whatever caused the failure.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class PauseReceiveOBD2DataCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onOBD2Error(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // No success notification is sent here.
        return context.getOBD2Handler().pause();
    }

}
