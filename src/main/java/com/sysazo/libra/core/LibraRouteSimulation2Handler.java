/*
 * Drives a RouteSimulator for the abstract handler, building a new simulator on every start and
 * discarding it on stop. Each public query and control call runs its body through a fair
 * ReentrantLock, so the simulator field and its flags are handled by one thread at a time; because
 * the lock is reentrant, startRouteSimulation can call stopRouteSimulation from inside its own
 * locked block. Route-match results come back through RouteMatchListener and are passed on to
 * mListener. Speed changes take effect at once: the update loop is torn down, new per-interval
 * speeds are set on the navigation simulation, and the loop restarts with its pause state
 * restored.
 */
package com.sysazo.libra.core;

import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.navi.navigation.NTNvRouteSimulation2;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteMatchListener;
import com.sysazo.components.positioning2.location.RouteMatchState;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.setting.LibraRouteSimulationDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSimulationStarterSetting;
import com.sysazo.libra.util.LibraLog;

import java.util.concurrent.locks.ReentrantLock;

import app.guide.RouteSimulator;

import callback.CallbackHandlers;

final class LibraRouteSimulation2Handler extends LibraRouteSimulationHandler
        implements RouteMatchListener {

    private static final String Tag = LibraLog.GetLogTag(LibraRouteSimulationHandler.class);

    /**
     * Null when idle; replaced on each start and set to null by stop, so a simulator is never
     * reused across runs.
     */
    private RouteSimulator mRouteSimulation;
    /**
     * Overwritten at start by the starter setting even when that value is not applied to the
     * simulator, and used as the multiplier in the speed conversion.
     */
    private int mUpdateInterval = 1000;
    /**
     * Every public control and query method runs its body through this executor.
     */
    private final ReentrantLockExecutor mExecutor = new ReentrantLockExecutor();

    public LibraRouteSimulation2Handler() {
    }

    /**
     * A simulator already marked stopped is still returned but gets no listener or callback
     * handler.
     */
    private RouteSimulator createRouteSimulation(RouteResultStore result) {
        RouteSimulator sim = new RouteSimulator(result);
        // Registering this handler as listener is what routes match results to
        // onCompleteRouteMatch.
        if (!sim.stopped) {
            sim.listener = this;
            sim.callbackHandler = CallbackHandlers.obtain();
        }
        return sim;
    }

    @Override
    public void destroy() {
        // The listener is cleared before stopping, so results that arrive afterwards are dropped.
        mListener = null;
        stopRouteSimulation();
    }

    @Override
    public boolean isDuringRouteSimulation() {
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                // Both the field and the running state are read under the lock, so the answer is
                // not mixed with a concurrent start or stop.
                return mRouteSimulation != null && mRouteSimulation.isRunning();
            }
        });
    }

    @Override
    public boolean isPauseRouteSimulation() {
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                return mRouteSimulation != null && mRouteSimulation.isRunning()
                        && mRouteSimulation.paused;
            }
        });
    }

    @Override
    public void onChangeDynamicSetting(final LibraRouteSimulationDynamicSetting dynamicSetting) {
        // Applied immediately under the lock, whether or not a run is active; with no simulator,
        // reflectDynamicSetting returns at once.
        mExecutor.execute(new Invocation<Void>() {
            @Override public Void invoke() {
                reflectDynamicSetting(dynamicSetting);
                return null;
            }
        });
    }

    @Override
    public void onRouteMatchStateChanged(RouteMatchState before, RouteMatchState after) {
    }

    @Override
    public void onCompleteRouteMatch(NTPositioningResult loc, NTRouteMatchResult mr) {
        // Not run under the lock; it reads mListener directly.
        if (mListener != null) {
            mListener.onCompleteRouteMatch(loc, mr);
        }
    }

    @Override
    public boolean pauseRouteSimulation() {
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                if (mRouteSimulation == null) return false;
                if (!mRouteSimulation.isRunning()) return false;
                if (mRouteSimulation.paused) return false;
                LibraLog.d(Tag, "pauseRouteSimulation()");
                // Pausing only flips the simulator's paused flag; the update loop is left in
                // place.
                mRouteSimulation.paused = true;
                return true;
            }
        });
    }

    @Override
    public boolean resumeRouteSimulation() {
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                if (mRouteSimulation == null) return false;
                if (!mRouteSimulation.isRunning()) return false;
                if (!mRouteSimulation.paused) return false;
                LibraLog.d(Tag, "resumeRouteSimulation()");
                mRouteSimulation.paused = false;
                return true;
            }
        });
    }

    @Override
    public boolean skipRouteSimulation(final NTRoutePosition routePosition) {
        // Returns false only when there is no running simulator; it still returns true when the
        // position is not applied because the simulator is marked stopped or its navigation
        // simulation reports the goal.
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                if (mRouteSimulation == null) return false;
                if (!mRouteSimulation.isRunning()) return false;
                LibraLog.d(Tag, "skipRouteSimulation()");
                RouteSimulator simulator = mRouteSimulation;
                if (!simulator.stopped && simulator.isRunning()
                        && !simulator.navSimulation.isGoal()) {
                    simulator.routePosition = routePosition;
                }
                return true;
            }
        });
    }

    @Override
    public boolean startRouteSimulation(
            final RouteResultStore result, final int floorIndex,
            final NTRoutePosition routePosition) {
        // Always returns true once the block completes, rather than a result from the simulator.
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                LibraLog.d(Tag, "startSimulation() with: searchResult = ["
                        + result + "], floorIndex = [" + floorIndex + "], routePosition = ["
                        + routePosition + "]");
                // The nested call takes the same lock again on this thread, which the reentrant
                // lock allows.
                stopRouteSimulation();

                mRouteSimulation = createRouteSimulation(result);
                // With no position given, the run begins at the start position of the floor at
                // floorIndex in the route result; both branches clear paused so a new run never
                // begins paused.
                if (routePosition == null) {
                    NTRoutePosition position = result.routeResult.getFloorInfo(floorIndex).getStartRoutePosition();
                    mRouteSimulation.routePosition = position;
                    mRouteSimulation.paused = false;
                } else {
                    mRouteSimulation.routePosition = routePosition;
                    mRouteSimulation.paused = false;
                }

                // The starter setting must come first, because the speed conversion in
                // reflectDynamicSetting multiplies by mUpdateInterval.
                reflectStarterSetting(getReflectStarterSetting());
                reflectDynamicSetting((LibraRouteSimulationDynamicSetting) getCurrentDynamicSetting());
                mRouteSimulation.start();
                return true;
            }
        });
    }

    @Override
    public boolean stopRouteSimulation() {
        return mExecutor.execute(new Invocation<Boolean>() {
            @Override public Boolean invoke() {
                // Returns false without teardown when the simulator exists but is not running.
                if (mRouteSimulation == null) return false;
                if (!mRouteSimulation.isRunning()) return false;
                LibraLog.d(Tag, "stopRouteSimulation()");
                RouteSimulator simulator = mRouteSimulation;
                // The stopped guard makes teardown happen once per simulator, while the field is
                // cleared in either case.
                if (!simulator.stopped) {
                    simulator.stopped = true;
                    simulator.paused = false;
                    Looper looper = simulator.looper;
                    if (looper != null) {
                        // quitSafely lets messages already due be handled before the looper ends,
                        // and the handler's queued messages with code 1 are removed as well.
                        looper.quitSafely();
                    }
                    simulator.looper = null;
                    Handler handler = simulator.handler;
                    if (handler != null) {
                        handler.removeMessages(1);
                        simulator.handler = null;
                    }
                    simulator.navSimulation.destroy();
                }
                mRouteSimulation = null;
                return true;
            }
        });
    }

    private void reflectStarterSetting(LibraRouteSimulationStarterSetting starterSetting) {
        int updateInterval = starterSetting.getUpdateInterval();
        mUpdateInterval = updateInterval;
        // An interval below 100 ms is kept for speed conversion but not applied to the simulator:
        // 50 sets mUpdateInterval to 50 and leaves intervalMs as it was.
        if (updateInterval >= 100) {
            mRouteSimulation.intervalMs = updateInterval;
        }
    }

    private void reflectDynamicSetting(LibraRouteSimulationDynamicSetting dynamicSetting) {
        if (mRouteSimulation == null) {
            return;
        }

        // 速度の変更中は更新ループを止め、変更後に元の状態で再開する
        boolean started = mRouteSimulation.isRunning();
        // The pause state is saved before it is cleared, so it can be restored when the loop
        // restarts.
        boolean paused = mRouteSimulation.paused;
        if (started) {
            mRouteSimulation.paused = false;
            Looper looper = mRouteSimulation.looper;
            if (looper != null) {
                looper.quitSafely();
            }
            mRouteSimulation.looper = null;
            Handler handler = mRouteSimulation.handler;
            if (handler != null) {
                handler.removeMessages(1);
                mRouteSimulation.handler = null;
            }
        }

        // 時速を更新間隔あたりの移動量に換算する
        int ordinaryUpdateSpeed = dynamicSetting.getOrdinaryUpdateSpeed();
        // At a 500 ms interval, 72 per hour becomes 72 * 500 / 3600 = 10 per interval; integer
        // division drops any remainder, and the product must fit in an int.
        ordinaryUpdateSpeed *= mUpdateInterval;
        ordinaryUpdateSpeed /= 3600;

        int expressUpdateSpeed = dynamicSetting.getExpressUpdateSpeed();
        expressUpdateSpeed *= mUpdateInterval;
        expressUpdateSpeed /= 3600;

        // Speeds are set only on a simulator that is not marked stopped.
        if (!mRouteSimulation.stopped) {
            NTNvRouteSimulation2 simulation = mRouteSimulation.navSimulation;
            simulation.setOrdinarySpeed(ordinaryUpdateSpeed);
            simulation.setExpressSpeed(expressUpdateSpeed);
        }

        // The loop restarts only if it was running before; paused is restored before start, so a
        // paused run stays paused.
        if (started) {
            if (paused) {
                mRouteSimulation.paused = true;
            }
            mRouteSimulation.start();
        }
    }

    /**
     * Runs each invocation under a fair, reentrant lock and returns its value; the lock is
     * released in finally even if the invocation throws.
     */
    public static class ReentrantLockExecutor {
        private final ReentrantLock mLock = new ReentrantLock(true);

        private ReentrantLockExecutor() {
        }

        public <T> T execute(Invocation<T> invocation) {
            mLock.lock();
            try {
                return invocation.invoke();
            } finally {
                mLock.unlock();
            }
        }
    }

    /**
     * Body run by ReentrantLockExecutor while the lock is held.
     */
    public interface Invocation<T> {
        T invoke();
    }

}
