/*
 * Requests a road type change from the positioning handler in any state. execute checks, in order,
 * the transportation, whether the handler accepts a request now, and whether a change is already
 * in progress. It stores UNSUPPORTED, UNPROCESSED or RUNNING for the first check that fails, and
 * error passes that code and the road type to the driver.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.core.LibraTransportation;
import com.sysazo.libra.core.state.LibraStateType;

public class ChangeRoadTypeCommand implements LibraStateCommand {

    private final LibraRoadType mRoadType;

    /**
     * Default code for error when execute has not stored one.
     */
    private int mError = LibraResultCode.UNKNOWN;

    public ChangeRoadTypeCommand(LibraRoadType type) {
        mRoadType = type;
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
                driver.onFailedChangeRoadType(mRoadType, mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        LibraTransportation transportation = context.getTransportation();
        if (transportation == LibraTransportation.WALK
                || transportation == LibraTransportation.BICYCLE) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        }

        if (!context.getPositioningHandler().canRequestChangeRoadType()) {
            mError = LibraResultCode.UNPROCESSED;
            return false;
        }

        if (context.isDuringRoadTypeChanging()) {
            mError = LibraResultCode.RUNNING;
            return false;
        }

        // The in-progress flag takes the handler's return value, so a request the handler reports
        // as not started leaves the flag false and a later command is not refused as RUNNING;
        // execute still returns true.
        context.setDuringRoadTypeChanging(
                context.getPositioningHandler().requestChangeRoadType(mRoadType));
        return true;
    }

}
