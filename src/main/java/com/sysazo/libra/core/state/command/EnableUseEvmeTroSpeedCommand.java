/*
 * Enables EvmeTro speed in the positioning handler with the given option. The handler returns an
 * int code, and only 0 counts as success here. Success notifies the driver of completion; any
 * other value is kept so error can report it.
 */
package com.sysazo.libra.core.state.command;

import evmetro.EvmeTroOption;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;

public class EnableUseEvmeTroSpeedCommand implements LibraStateCommand {

    private EvmeTroOption mEvmeTroOption;

    /**
     * Holds the handler's last result code, and stays 0 until execute runs.
     */
    private int mError = 0;

    public EnableUseEvmeTroSpeedCommand(EvmeTroOption option) {
        mEvmeTroOption = option;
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
                driver.onFailedEnableUseEvmeTroSpeed(mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        mError = context.getPositioningHandler().enableUseEvmeTroSpeed(mEvmeTroOption);
        // A result of 0 sends the completion notice and returns true; any nonzero code returns
        // false and leaves that code for error.
        if (mError == 0) {
            context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
                @Override
                public void execNotify(AbsLibraNotificationDriver driver) {
                    driver.onCompletedEnableUseEvmeTroSpeed();
                }
            });
            return true;
        }
        return false;
    }

}
