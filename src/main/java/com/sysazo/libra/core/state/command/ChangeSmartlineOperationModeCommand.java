/*
 * Sets the smartline operation mode, but only while the overall operation mode is HYBRID. If the
 * requested mode differs from the context's current one, it is stored in the context and then
 * pushed to the route search and positioning handlers. The driver is told the mode changed even
 * when it already matched, and error always reports UNPROCESSED with the requested mode.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraOperationMode;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class ChangeSmartlineOperationModeCommand implements LibraStateCommand {

    private final LibraOperationMode mOperationMode;

    public ChangeSmartlineOperationModeCommand(LibraOperationMode mode) {
        mOperationMode = mode;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedChangeSmartlineOperationMode(
                        mOperationMode,
                        LibraResultCode.UNPROCESSED);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // Outside HYBRID nothing is changed and false is returned without recording a reason.
        if (context.getOperationMode() != LibraOperationMode.HYBRID) {
            return false;
        }

        LibraOperationMode currentMode = context.getSmartLineOperationMode();
        // Equal modes skip all three setters; for example, requesting the mode already active goes
        // straight to the change notification.
        if (currentMode != mOperationMode) {
            context.setSmartLineOperationMode(mOperationMode);
            context.getRouteSearchHandler().setSmartlineOperationMode(mOperationMode);
            context.getPositioningHandler().setSmartlineOperationMode(mOperationMode);
        }

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onChangedSmartlineOperationMode(mOperationMode);
            }
        });
        return true;
    }

}
