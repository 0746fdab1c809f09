/*
 * Asks the positioning handler to resize the MFormat cache in any state; error reports the
 * requested size to the driver with UNKNOWN.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;

public class ChangeMFormatCacheSizeCommand implements LibraStateCommand {

    private final int mSize;

    public ChangeMFormatCacheSizeCommand(int cacheSize) {
        mSize = cacheSize;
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
                driver.onFailedChangeMFormatCacheSize(mSize, LibraResultCode.UNKNOWN);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // The handler's boolean is returned as is, so this command records no reason of its own
        // for a failure.
        return context.getPositioningHandler().changeMFormatCacheSize(mSize);
    }

}
