/*
 * Resets the check pass via spot in the positioning handler during GuideRoad or GuidePause.
 * execute requires that such a check exists and that positioning has started, storing UNSUPPORTED
 * or NOT_RUNNING otherwise. A successful reset tells the driver it completed, and error reports
 * the stored code.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraPositioningHandler;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class ResetCheckPassViaSpotCommand implements LibraStateCommand {

    /**
     * Kept when the reset itself returns false, so that failure reports UNPROCESSED.
     */
    private int mError = LibraResultCode.UNPROCESSED;

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.GuideRoad
                || state == LibraStateType.GuidePause;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedResetCheckPassViaSpot(mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        final LibraPositioningHandler positioningHandler = context.getPositioningHandler();
        // The existence check runs before the positioning check, so when neither holds the code is
        // UNSUPPORTED.
        if (!positioningHandler.isCheckPassViaSpotExisted()) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        }
        if (!positioningHandler.isStartedPositioning()) {
            mError = LibraResultCode.NOT_RUNNING;
            return false;
        }

        if (!positioningHandler.resetCheckPassViaSpot()) {
            return false;
        }

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCompletedResetCheckPassViaSpot();
            }
        });
        return true;
    }
}
