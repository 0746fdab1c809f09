/*
 * Stops positioning and passes on the handler's boolean result. The driver receives
 * onStoppedPositioning only when the handler reports that it stopped.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

/**
 * 測位停止コマンド。
 */
public class StopPositioningCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // Uses a fixed code, so every false from stopPositioning is reported as
                // NOT_RUNNING whatever the handler's reason was.
                driver.onFailedStopPositioning(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // The handler's return value alone decides both the notification and the result of
        // execute.
        boolean isStop = context.getPositioningHandler().stopPositioning();
        if (isStop) {
            context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
                @Override
                public void execNotify(final AbsLibraNotificationDriver driver) {
                    driver.onStoppedPositioning();
                }
            });
            return true;
        }
        return false;
    }
}
