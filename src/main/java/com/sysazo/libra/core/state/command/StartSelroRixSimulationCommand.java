/*
 * Starts a SelroRix log simulation from a log file, then notifies drivers. Before starting, it
 * checks that the file is readable and that the positioning handler supports log simulation.
 * mError carries the failure reason from execute to error.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

import java.io.File;

public class StartSelroRixSimulationCommand implements LibraStateCommand {

    private final File mLogFile;

    /**
     * Keeps its default of RUNNING when startLogSimulation itself refuses, since that branch sets
     * no code.
     */
    @LibraResultCode.StartSelroRixSimulationError
    private int mError = LibraResultCode.RUNNING;

    public StartSelroRixSimulationCommand(File logFile) {
        mLogFile = logFile;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // File checks come first, so a missing or unreadable file is reported as BAD_PARAMETER
        // even when log simulation is unsupported. The log file must not be null, since exists is
        // called on it directly.
        if (!mLogFile.exists() || !mLogFile.canRead()) {
            mError = LibraResultCode.BAD_PARAMETER;
            return false;
        } else if (!libraContext.getPositioningHandler().isCheckLogSimulationExisted()) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        } else if (!libraContext.getPositioningHandler().startLogSimulation(mLogFile)) {
            return false;
        }
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onStartedSelroRixSimulation();
            }
        });
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartSelroRixSimulation(mError);
            }
        });
    }

}
