/*
 * Pushes a guidance result into the navigation handler while in GuideRoad. The result is released
 * once the update succeeds, and error logs the failure and releases it as well.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.util.LibraLog;

public class UpdateGuidanceResultCommand implements LibraStateCommand {

    private static final String TAG = "UpdateGuidanceResultCommand";

    /**
     * Owned by this command from construction onward; release() is called on it on the success
     * path and in error.
     */
    private final NTNvGuidanceResult mGuidanceResult;

    public UpdateGuidanceResultCommand(final NTNvGuidanceResult guidanceResult) {
        mGuidanceResult = guidanceResult;
    }

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        // Only GuideRoad is accepted, not GuidePause, unlike StopGuideRouteCommand.
        return state == LibraStateType.GuideRoad;
    }

    @Override
    public void error(final LibraContext context) {
        LibraLog.d(TAG, "Update guidance result failed.");

        // release() is called here as on the success path of execute.
        mGuidanceResult.release();
    }

    @Override
    public boolean execute(final LibraContext context) {
        // An update that returns false or throws LibraServiceInvalidException yields false without
        // calling release(); the exception is swallowed.
        try {
            // Only a true result counts as consumed, and only then is release() called here.
            boolean isSuccess = context.getNavigationHandler().updateGuidanceInformation(mGuidanceResult);
            if (isSuccess) {
                mGuidanceResult.release();
                return true;
            }

        } catch (LibraServiceInvalidException ignore) {

        }
        // Reached after the update returned false or after the swallowed exception.
        return false;
    }

}
