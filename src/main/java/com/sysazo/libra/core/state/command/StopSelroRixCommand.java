/*
 * Stops a running SelroRix session on the positioning handler and notifies the driver. Success is
 * decided by the isDuringSelroRix check made before stopSelroRix is called, not by anything
 * stopSelroRix reports afterwards. With nothing running, error reports NOT_RUNNING.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public final class StopSelroRixCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        // Accepts every state; the running check happens in execute.
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // Only one failure cause exists in execute, so a fixed code is enough.
                driver.onFailedStopSelroRix(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // With no log running this returns false without calling stopSelroRix, so
        // onStoppedSelroRix follows only a real stop.
        if (!context.getPositioningHandler().isDuringSelroRix()) {
            return false;
        }

        // Once the running check has passed, execute returns true after this call unless the call
        // throws.
        context.getPositioningHandler().stopSelroRix();
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStoppedSelroRix();
            }
        });
        return true;
    }
}
