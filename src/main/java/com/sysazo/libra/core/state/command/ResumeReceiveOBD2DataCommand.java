/*
 * Resumes OBD2 data reception in any state, letting the handler's boolean result decide success,
 * and on failure notifies drivers with a fixed NOT_RUNNING code.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class ResumeReceiveOBD2DataCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // There are no local checks; a false from the handler's resume is the only failure path,
        // so error has no more specific cause to report.
        return libraContext.getOBD2Handler().resume();
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onOBD2Error(LibraResultCode.NOT_RUNNING);
            }
        });
    }

}
