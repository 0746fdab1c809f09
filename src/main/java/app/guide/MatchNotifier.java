/*
 * Runnable that RouteSimulator posts to its callbackHandler for each simulated tick, carrying the
 * positioning result and the route-match result of that tick. When it runs, it hands both to the
 * simulator's current listener. The listener and the stopped flag are read when the task runs, not
 * when it is built, so a listener swap or a stop between posting and running takes effect.
 */
package app.guide;

import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteMatchListener;

public final class MatchNotifier implements Runnable {
    public final int mode;
    public final RouteSimulator simulator;
    public final NTPositioningResult positioningResult;
    public final NTRouteMatchResult routeMatchResult;

    public MatchNotifier(RouteSimulator simulator, NTPositioningResult result, NTRouteMatchResult matchResult, int mode) {
        this.mode = mode;
        this.simulator = simulator;
        this.positioningResult = result;
        this.routeMatchResult = matchResult;
    }

    @Override
    public void run() {
        // Every mode does the same thing; mode 0 and unknown values return and mode 1 breaks, and
        // a null listener or a stopped simulator drops the result silently.
        switch (this.mode) {
            case 0:
            default: {
                RouteMatchListener listener = this.simulator.listener;
                if (listener != null && !this.simulator.stopped) {
                    listener.onCompleteRouteMatch(this.positioningResult, this.routeMatchResult);
                }
                return;
            }
            case 1: {
                RouteMatchListener listener = this.simulator.listener;
                if (listener != null && !this.simulator.stopped) {
                    listener.onCompleteRouteMatch(this.positioningResult, this.routeMatchResult);
                }
            }
            break;
        }
    }
}
