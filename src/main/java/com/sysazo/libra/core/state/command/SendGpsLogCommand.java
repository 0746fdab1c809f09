/*
 * Asks the GPS log handler to send its log when one exists and is bound. Failures found before
 * sending set a specific code. A false from sendGPSLog leaves mError at UNKNOWN, and error then
 * notifies no driver.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class SendGpsLogCommand implements LibraStateCommand {

    private int mError = LibraResultCode.UNKNOWN;

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // A null handler means GPS logging is unsupported. It is checked first because isBinding
        // would otherwise be called on null.
        if (libraContext.getGpsLogHandler() == null) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        } else if (!libraContext.getGpsLogHandler().isBinding()) {
            mError = LibraResultCode.NOT_READY;
            return false;
        }
        return libraContext.getGpsLogHandler().sendGPSLog();
    }

    @Override
    public void error(LibraContext libraContext) {
        if (mError != LibraResultCode.UNKNOWN) {
            libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
                @Override
                public void execNotify(AbsLibraNotificationDriver driver) {
                    driver.onFailedSendGpsLog(mError);
                }
            });
        }
    }

}
