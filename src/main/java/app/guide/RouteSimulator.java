/*
 * Plays a stored route as a mock position feed on its own HandlerThread. start schedules message 1
 * after intervalMs. Each tick either jumps to a pending routePosition or advances the simulation
 * by intervalMs, converts the match result to an NTPositioningResult, and posts a MatchNotifier to
 * callbackHandler. Ticks keep rescheduling themselves until the simulation reports the goal. The
 * paused, stopped, routePosition, listener and lastMatch fields are plain fields set by callers
 * and read on the handler or callback thread. callbackHandler must be assigned before the first
 * tick, because every produced result is posted to it.
 */
package app.guide;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sysazo.components.common.location.NTGeoCalculate;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.navi.navigation.NTNvRouteSimulation2;
import com.sysazo.components.positioning2.location.LocationHistory;
import com.sysazo.components.positioning2.location.LocationState;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteMatchListener;
import com.sysazo.components.routesearch.route.NTRoutePosition;

public final class RouteSimulator implements Handler.Callback {
    /**
     * Created in the constructor with the store's route and never replaced.
     */
    public final NTNvRouteSimulation2 navSimulation;

    /**
     * Read by MatchNotifier at delivery time; when it is null, results are dropped.
     */
    public RouteMatchListener listener;
    /**
     * Pending jump target; the next unpaused tick consumes it, resets the simulation and clears
     * it.
     */
    public NTRoutePosition routePosition;

    /**
     * Non-null once start has run; handleMessage ignores ticks while it is null.
     */
    public Handler handler;

    /**
     * Thread that listener callbacks are posted to; it must be set before start.
     */
    public Handler callbackHandler;

    /**
     * Kept so a later start can quit the previous thread's loop.
     */
    public Looper looper;

    /**
     * Used as the tick delay, as the step passed to forwardPosition, and as the time divisor for
     * speed.
     */
    public int intervalMs = 1000;

    /**
     * While set, ticks still reschedule but produce no results.
     */
    public boolean paused = false;

    /**
     * When set, start does nothing, forward steps stop, and MatchNotifier withholds delivery; a
     * pending routePosition is still processed.
     */
    public boolean stopped = false;

    /**
     * The previous tick's result, kept only to derive speed.
     */
    public NTRouteMatchResult lastMatch = null;

    public RouteSimulator(com.sysazo.components.routesearch.route.RouteResultStore store) {
        navSimulation = new NTNvRouteSimulation2();
        navSimulation.setRoute(store);
    }

    /**
     * 把匹配结果 NTRouteMatchResult转换为NTPositioningResult
     */
    public NTPositioningResult toPositioningResult(NTRouteMatchResult matchResult) {
        // 定位数据
        Location loc = new Location("simulation");
        loc.setLatitude(matchResult.getLocation().getLatitude());
        loc.setLongitude(matchResult.getLocation().getLongitude());
        loc.setTime(matchResult.getSystemTime());
        loc.setBearing(matchResult.getDirection());

        // Snapshot of the previous result; it is assigned after this method returns, so it still
        // holds the prior tick.
        NTRouteMatchResult lastResult = lastMatch;

        // 速度
        if (lastResult != null && intervalMs > 0) {
            NTGeoLocation oldLoc = lastResult.getLocation();
            NTGeoLocation newLoc = matchResult.getLocation();
            if (oldLoc.existValue() && newLoc.existValue()) {
                // Distance over elapsed seconds, e.g. 5 units apart with intervalMs 500 gives 5 /
                // 0.5 = 10 per second.
                double speed = NTGeoCalculate.getDistance(oldLoc, newLoc) / (intervalMs / 1000.0);
                loc.setSpeed((float) speed);
            }
        }

        // 定位结果
        LocationHistory history = new LocationHistory(matchResult.getSystemTime());
        history.location = loc;
        // Wrapped as history, then as location data, then as state, with the other arguments
        // passed as null.
        NTLocationData locationData = new NTLocationData(history, null);
        LocationState state = new LocationState();
        state.locationData = locationData;

        return new NTPositioningResult(state, null);
    }

    /**
     * 是否动作中の状态
     */
    public boolean isRunning() {
        return this.handler != null;
    }

    /**
     * 开始
     */
    public void start() {
        // Once stopped, a simulator cannot be restarted.
        if (!stopped) {
            if (looper != null) {
                // Ends the previous loop so a repeated start does not leave an older thread
                // ticking.
                looper.quit();
            }
            HandlerThread handlerThread = new HandlerThread("RouteSimulation2@" + hashCode());
            handlerThread.start();
            looper = handlerThread.getLooper();
            handler = new Handler(looper, this);
            // The first result comes one interval after start, not immediately.
            handler.sendEmptyMessageDelayed(1, intervalMs);
        }
    }

    /**
     * 消息处理
     */
    @Override
    public boolean handleMessage(Message message) {
        NTPositioningResult result;
        NTRouteMatchResult matchResult;

        // Only message 1 is handled; returning false lets Handler process any other message
        // itself.
        if (message.what == 1 && navSimulation != null && handler != null) {
            if (!paused) {
                // A pending jump takes priority over forward play and is processed even after
                // stop.
                if (routePosition != null) {
                    // 重新设置位置
                    navSimulation.reset();
                    matchResult = navSimulation.setRoutePosition(routePosition);
                    routePosition = null;
                    result = toPositioningResult(matchResult);
                    // Stored after conversion, so the speed for this tick is measured against the
                    // earlier position.
                    lastMatch = matchResult;
                    // Mode 0 and mode 1 notifiers behave identically.
                    callbackHandler.post(new MatchNotifier(this, result, matchResult, 0));
                }
                else if (!stopped) {
                    // 继续モック播放
                    matchResult = navSimulation.forwardPosition(intervalMs);
                    result = toPositioningResult(matchResult);
                    lastMatch = matchResult;
                    callbackHandler.post(new MatchNotifier(this, result, matchResult, 1));
                }
            }
            // Rescheduling also happens while paused, which keeps the loop alive; it ends only
            // when the goal is reached.
            if (!navSimulation.isGoal()) {
                handler.sendEmptyMessageDelayed(1, intervalMs);
            }

            return true;
        }
        return false;
    }
}
