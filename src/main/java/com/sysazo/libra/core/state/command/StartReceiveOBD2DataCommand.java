/*
 * Starts OBD2 data reception with the options given at construction, in any state, and on failure
 * reports NOT_READY to drivers.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraOBD2Option;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StartReceiveOBD2DataCommand implements LibraStateCommand {

    /**
     * Passed unchanged to the handler's start; it is not checked for null here.
     */
    private final LibraOBD2Option mOBD2Option;

    public StartReceiveOBD2DataCommand(LibraOBD2Option option) {
        mOBD2Option = option;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Success depends only on the handler's start result, and this command sends no driver
        // notification on success.
        return libraContext.getOBD2Handler().start(mOBD2Option);
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onOBD2Error(LibraResultCode.NOT_READY);
            }
        });
    }

}
