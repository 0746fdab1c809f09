/*
 * Owns the native route matcher, the currently held route and the via-spot check time. All of
 * these are changed only under the write side of one ReentrantReadWriteLock. RouteMatchTask and
 * RouteClearTask run through runSync, and each of them reads and writes route and viaSpotCheckTime
 * directly. The distance setters scale their argument by 100 before passing it to the matcher.
 */
package com.sysazo.components.positioning2.location;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RouteMatchController {
    public final Handler workHandler;
    public final PositioningController listener;
    public final NTNvRouteMatch nvRouteMatch = new NTNvRouteMatch();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every setter and runSync change the native matcher under this lock's write side.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public NTRouteMatchResult lastRouteMatchResult;
    public long viaSpotCheckTime;
    public NTPositioningRoute route;

    /**
     * The work handler runs on the listener's looper, and tasks can message the listener's
     * positioning engine.
     */
    public RouteMatchController(PositioningController listener_) {
        workHandler = new Handler(listener_.looper);
        listener = listener_;
        viaSpotCheckTime = Long.MAX_VALUE;
    }

    /**
     * With no listener, the tasks skip every engine message and only update the native matcher.
     */
    public RouteMatchController(Looper looper) {
        workHandler = new Handler(looper);
        listener = null;
        viaSpotCheckTime = Long.MAX_VALUE;
    }

    /**
     * Unlike the tasks, this resets the native check and the time unconditionally, even when the
     * time already holds Long.MAX_VALUE.
     */
    public final void resetViaSpotCheck() {
        ReentrantReadWriteLock lock = this.lock;
        lock.writeLock().lock();
        try {
            nvRouteMatch.resetCheckPassViaSpot();
            viaSpotCheckTime = Long.MAX_VALUE;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void setCheckAwayDistance(int distance_) {
        ReentrantReadWriteLock lock = this.lock;
        lock.writeLock().lock();
        try {
            // An input of 5 reaches the matcher as 500. The product is an int, so inputs above
            // 21474836 wrap around.
            nvRouteMatch.setCheckAwayFromViaSpotDistance(distance_ * 100);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void setViaSpotCheckEnabled(boolean doCheck_) {
        ReentrantReadWriteLock lock = this.lock;
        lock.writeLock().lock();
        try {
            nvRouteMatch.setIsEnabledCheckPassViaSpot(doCheck_);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void setPassedNearbyDistance(int distance_) {
        ReentrantReadWriteLock lock = this.lock;
        lock.writeLock().lock();
        try {
            // Uses the same scaling as setCheckAwayDistance: 3 becomes 300.
            nvRouteMatch.setMaxDistancePassedNearbyViaSpot(distance_ * 100);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Runs a route-match task (RouteMatchTask / RouteClearTask) on the calling thread under the
     * write lock and returns its result.
     */
    public final Object runSync(Function0<Object> task) {
        lock.writeLock().lock();
        try {
            // Whatever the task returns is passed back. For a matching RouteMatchTask this is an
            // NTRouteMatchResult or null.
            return task.invoke();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Releases the held route and the native matcher. The controller is not used afterwards.
     */
    public final void destroy() {
        lock.writeLock().lock();
        try {
            if (route != null) {
                route.release();
                route = null;
            }
            nvRouteMatch.destroy();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
