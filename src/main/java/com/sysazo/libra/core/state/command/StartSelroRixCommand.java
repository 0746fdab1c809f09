/*
 * Starts SelroRix positioning with the options given at construction unless it is already running,
 * and notifies drivers on success. The failure reason is kept in mError so error can report it.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraSelroRixOption;
import com.sysazo.libra.core.state.LibraStateType;

public final class StartSelroRixCommand implements LibraStateCommand {

    private final LibraSelroRixOption mSelroRixOption;
    /**
     * Written on each failed execute path before returning false, so error reads the reason from
     * the last execute.
     */
    private int mError;

    public StartSelroRixCommand(LibraSelroRixOption selroRixOption) {
        mSelroRixOption = selroRixOption;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // A SelroRix already in progress gives RUNNING without calling start; a refused start
        // gives NOT_READY.
        if (libraContext.getPositioningHandler().isDuringSelroRix()) {
            mError = LibraResultCode.RUNNING;
            return false;
        } else if (!libraContext.getPositioningHandler().startSelroRix(mSelroRixOption)) {
            mError = LibraResultCode.NOT_READY;
            return false;
        }
        // Reached only after startSelroRix has returned true.
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onStartedSelroRix();
            }
        });
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartSelroRix(mError);
            }
        });
    }

}
