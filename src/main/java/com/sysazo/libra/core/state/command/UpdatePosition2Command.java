/*
 * Forwards a positioning result together with its route-match result to the navigation handler's
 * two-argument setLocation. It is accepted in every state, always reports success, and has nothing
 * to report on failure.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;

public class UpdatePosition2Command implements LibraStateCommand {

    private final NTPositioningResult mPositioningResult;
    private final NTRouteMatchResult mRouteMatchResult;

    /**
     * Both values are stored as given. No null check is made, so nulls reach setLocation
     * unchanged.
     */
    public UpdatePosition2Command(final NTPositioningResult positioningResult, final NTRouteMatchResult routeMatchResult) {
        mPositioningResult = positioningResult;
        mRouteMatchResult = routeMatchResult;
    }

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        return true;
    }

    /**
     * Left empty because execute never returns false.
     */
    @Override
    public void error(final LibraContext context) {
    }

    @Override
    public boolean execute(final LibraContext context) {
        // Uses the two-argument overload; UpdatePositionCommand passes a single NTPositioningData
        // instead.
        context.getNavigationHandler().setLocation(mPositioningResult, mRouteMatchResult);
        return true;
    }

}
