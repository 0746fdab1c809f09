/*
 * Starts positioning in any state and notifies drivers when the handler accepts. When the handler
 * refuses, error reports RUNNING to drivers, the only failure code this command produces.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StartPositioningCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Drivers are notified only when the handler returns true; a false result sends nothing
        // here and simply returns false.
        if (libraContext.getPositioningHandler().startPositioning()) {
            libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
                @Override
                public void execNotify(AbsLibraNotificationDriver driver) {
                    driver.onStartedPositioning();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartPositioning(LibraResultCode.RUNNING);
            }
        });
    }

}
