/*
 * Starts follow-road navigation on the given route from the Normal or FollowRoad state, holding
 * the route's destroy lock while checking and starting. The route is destroyed when the command
 * fails.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class StartFollowRoadCommand implements LibraStateCommand {

    private final LibraGuidanceRoute mRoute;

    public StartFollowRoadCommand(LibraGuidanceRoute route) {
        mRoute = route;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.Normal || state == LibraStateType.FollowRoad;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        mRoute.destroyLock(this);
        try {
            // Short-circuits in order, so navigation starts only if the route is follow-road, has
            // a selected result, and the handler has follow-road navigation enabled.
            return mRoute.isFollowRoad()
                    && mRoute.hasSelectedIdentifierSearchResult()
                    && libraContext.getNavigationHandler().isEnabledFollowRoadNavigation()
                    && libraContext.getNavigationHandler().startNavigation(mRoute, null);
        } finally {
            mRoute.destroyUnlock(this);
        }
    }

    @Override
    public void error(LibraContext libraContext) {
        mRoute.destroy();
    }

}
