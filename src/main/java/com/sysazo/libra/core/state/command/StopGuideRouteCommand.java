/*
 * Stops navigation through the navigation handler. Whether it runs is decided only by the state
 * check, because execute itself always returns true.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class StopGuideRouteCommand implements LibraStateCommand {

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        // Returns false for every state other than GuideRoad and GuidePause.
        return state == LibraStateType.GuideRoad || state == LibraStateType.GuidePause;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // Always NOT_RUNNING, since execute has no failure path of its own.
                driver.onFailedStopNavigation(LibraResultCode.NOT_RUNNING);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // No success notification is sent here, unlike most of the other stop commands.
        context.getNavigationHandler().stopNavigation();
        return true;
    }

}
