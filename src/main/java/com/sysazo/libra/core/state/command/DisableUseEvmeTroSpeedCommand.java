/*
 * Turns off EvmeTro speed in the positioning handler in any state and always reports completion to
 * the driver. execute never returns false, and error sends nothing.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;

public class DisableUseEvmeTroSpeedCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public void error(LibraContext context) {
        // Nothing To Do.
    }

    @Override
    public boolean execute(LibraContext context) {
        // The handler call gives no result to check, so the completion notice always follows it.
        context.getPositioningHandler().disableUseEvmeTroSpeed();
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCompletedDisableUseEvmeTroSpeed();
            }
        });
        return true;
    }

}
