/*
 * Adapts an NTRouteSimulation to the abstract route-simulation handler: start, stop, pause, resume
 * and skip requests are checked against the simulation's running flag and a local pause flag, then
 * passed to the simulation object. The constructor registers this handler as the simulation's
 * positioning listener, so each simulated location reaches onUpdateLocation and is passed on to
 * mListener. A speed change that arrives while a run is active is held in a lock-guarded slot and
 * applied on the next location update or on resume. Speeds are converted from hourly values to
 * per-interval amounts using the update interval taken from the starter setting at start.
 */
package com.sysazo.libra.core;

import com.sysazo.components.navi.navigation.NTRouteSimulation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.setting.LibraRouteSimulationDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSimulationStarterSetting;
import com.sysazo.libra.util.LibraLog;

import java.util.concurrent.locks.ReentrantLock;

import positioning.PositioningUpdateListener;
import positioning.PositioningError;

/**
 * Route simulation driven by NTRouteSimulation. Locations it produces arrive through
 * PositioningUpdateListener and are forwarded to mListener.
 */
final class LibraRouteSimulation1Handler extends LibraRouteSimulationHandler implements PositioningUpdateListener {

    /**
     * The tag is built from the base handler class, so log lines from this handler carry the same
     * tag as the base class.
     */
    private static final String Tag = LibraLog.GetLogTag(LibraRouteSimulationHandler.class);

    /**
     * Set to null by destroy; the query and control methods treat null as having no simulation and
     * return false.
     */
    private NTRouteSimulation mRouteSimulation;
    /**
     * Update interval in milliseconds; stays 1000 until reflectStarterSetting copies the starter
     * setting's value at start, and is the multiplier in the speed conversion.
     */
    private int mUpdateInterval = 1000;
    /**
     * Single-slot holder for a pending speed change: onChangeDynamicSetting writes it, while
     * onUpdateLocation and resumeRouteSimulation take it and empty it.
     */
    private final ReflectDynamicSetting mReflectDynamicSetting = new ReflectDynamicSetting();
    /**
     * Tracks pause on this side; the simulation itself is signalled through loopRequested, and
     * stopRouteSimulation clears this flag so a later run does not start out reported as paused.
     */
    private boolean mPauseRouteSimulation;

    public LibraRouteSimulation1Handler() {
        mRouteSimulation = new NTRouteSimulation();
        // This registration is what makes simulated locations arrive in onUpdateLocation.
        mRouteSimulation.listener = this;
    }

    @Override
    public void destroy() {
        // The listener is cleared before stopping so no further locations are passed on.
        mListener = null;
        if (mRouteSimulation != null) {
            mRouteSimulation.stop();
        }
        mRouteSimulation = null;
    }

    @Override
    public boolean isDuringRouteSimulation() {
        if (mRouteSimulation == null) {
            return false;
        }

        return mRouteSimulation.running;
    }

    @Override
    public boolean isPauseRouteSimulation() {
        if (mRouteSimulation == null) {
            return false;
        }

        // A pause counts only while the simulation is running.
        if (!mRouteSimulation.running) {
            return false;
        }

        return mPauseRouteSimulation;
    }

    @Override
    public void onChangeDynamicSetting(LibraRouteSimulationDynamicSetting dynamicSetting) {
        // When no run is active the change is not held here; the base class keeps it, and the next
        // startRouteSimulation reads it through getCurrentDynamicSetting.
        if (mRouteSimulation.running) {
            mReflectDynamicSetting.set(dynamicSetting);
        }
    }

    /**
     * 測位結果を受け取りした通知を受け取ります.
     */
    @Override
    public void onUpdateLocation(NTPositioningData locationData) {
        // The location is passed on first; then any held speed change is applied, and because get
        // empties the slot each change is applied once, while an empty slot makes
        // reflectDynamicSetting return at once.
        if (mListener != null) {
            mListener.onUpdateLocation(locationData);
        }
        reflectDynamicSetting(mReflectDynamicSetting.get());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationTimeout(boolean enabledMatchWait) {
    }

    /**
     * Error and timeout callbacks from the simulation are ignored and nothing reaches mListener.
     */
    @Override
    public void onErrorPosSystem(PositioningError error) {
    }

    @Override
    public void onErrorGpsUpdateStarted() {
    }

    @Override
    public void onErrorMFormatCache(int requestID) {
    }

    /**
     * Returns false when there is no simulation, it is not running or it is already paused, so
     * only a real change from running to paused returns true.
     */
    @Override
    public boolean pauseRouteSimulation() {
        if (mRouteSimulation == null) {
            return false;
        }

        if (!mRouteSimulation.running) {
            return false;
        }

        if (mPauseRouteSimulation) {
            return false;
        }

        LibraLog.d(Tag, "pauseRouteSimulation()");
        mPauseRouteSimulation = true;
        mRouteSimulation.loopRequested = true;
        return true;
    }

    @Override
    public boolean resumeRouteSimulation() {
        if (mRouteSimulation == null) {
            return false;
        }

        if (!mRouteSimulation.running) {
            return false;
        }

        if (!mPauseRouteSimulation) {
            return false;
        }

        LibraLog.d(Tag, "resumeRouteSimulation()");
        // A speed change held during the pause is applied before the run continues.
        reflectDynamicSetting(mReflectDynamicSetting.get());
        mPauseRouteSimulation = false;
        mRouteSimulation.loopRequested = false;
        return true;
    }

    @Override
    public boolean skipRouteSimulation(NTRoutePosition routePosition) {
        if (mRouteSimulation == null) {
            return false;
        }

        if (!mRouteSimulation.running) {
            return false;
        }

        LibraLog.d(Tag, "skipRouteSimulation()");
        // The result is the simulation's own answer from updatePosition.
        return mRouteSimulation.updatePosition(routePosition);
    }

    @Override
    public boolean startRouteSimulation(
            RouteResultStore routeResultStore, int floorIndex, NTRoutePosition routePosition) {
        if (mRouteSimulation == null) {
            return false;
        }

        LibraLog.d(Tag, "startSimulation() with: searchResult = ["
                + routeResultStore + "], floorIndex = [" + floorIndex + "], routePosition = ["
                + routePosition + "]");

        // Any current run is stopped first, so startRoute always begins from a stopped simulation.
        stopRouteSimulation();

        // The starter setting must be applied before the dynamic one, because the speed conversion
        // multiplies by mUpdateInterval, which is set here; a starter setting reserved earlier
        // becomes current at this point.
        reflectStarterSetting(getReflectStarterSetting());
        LibraRouteSimulationDynamicSetting dynamicSetting
                = (LibraRouteSimulationDynamicSetting) getCurrentDynamicSetting();
        reflectDynamicSetting(dynamicSetting);
        return mRouteSimulation.startRoute(routeResultStore, floorIndex, routePosition);
    }

    @Override
    public boolean stopRouteSimulation() {
        if (mRouteSimulation == null) {
            return false;
        }

        if (!mRouteSimulation.running) {
            return false;
        }

        LibraLog.d(Tag, "stopRouteSimulation()");
        mPauseRouteSimulation = false;
        // Stops through stopSimulationThread, whereas destroy uses stop.
        mRouteSimulation.stopSimulationThread();
        return true;
    }

    private void reflectStarterSetting(LibraRouteSimulationStarterSetting starterSetting) {
        int updateInterval = starterSetting.getUpdateInterval();
        // The interval goes both to the field, for later speed conversions, and to the simulation.
        mUpdateInterval = updateInterval;
        mRouteSimulation.updateIntervalMs = updateInterval;
    }

    private void reflectDynamicSetting(LibraRouteSimulationDynamicSetting dynamicSetting) {
        if (mRouteSimulation == null) {
            return;
        }
        if (dynamicSetting == null) {
            return;
        }
        // 時速を更新間隔あたりの移動量に換算する
        int ordinaryUpdateSpeed = dynamicSetting.getOrdinaryUpdateSpeed();
        // Multiplying before dividing keeps precision: 36 per hour at a 1000 ms interval gives 36
        // * 1000 / 3600 = 10, while 3 per hour gives 3000 / 3600 = 0 after integer division; the
        // product must stay within int range.
        ordinaryUpdateSpeed *= mUpdateInterval;
        ordinaryUpdateSpeed /= 3600;

        int expressUpdateSpeed = dynamicSetting.getExpressUpdateSpeed();
        expressUpdateSpeed *= mUpdateInterval;
        expressUpdateSpeed /= 3600;

        mRouteSimulation.applyOrdinarySpeed(ordinaryUpdateSpeed);
        mRouteSimulation.applyExpressSpeed(expressUpdateSpeed);
    }

    /**
     * A fair lock guards one slot: the latest set replaces any value not yet taken, and get hands
     * it out once.
     */
    public static class ReflectDynamicSetting {

        private final ReentrantLock mLock = new ReentrantLock(true);
        private LibraRouteSimulationDynamicSetting mDynamicSetting;

        private ReflectDynamicSetting() {
        }

        public LibraRouteSimulationDynamicSetting get() {
            mLock.lock();
            // The finally block runs after the return value has been read, so the stored setting
            // is returned and then cleared; a second get before the next set returns null.
            try {
                return mDynamicSetting;
            } finally {
                mDynamicSetting = null;
                mLock.unlock();
            }
        }

        public void set(LibraRouteSimulationDynamicSetting dynamicSetting) {
            mLock.lock();
            try {
                mDynamicSetting = dynamicSetting;
            } finally {
                mLock.unlock();
            }
        }
    }

}
