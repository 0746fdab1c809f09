/*
 * Runs a native route simulation on its own PriorityThread. The constructor creates the native
 * instance. startRoute checks its inputs, loads the route and start position into that instance,
 * sets running and starts a thread built with this object. The public static helpers call the
 * private natives with an explicit pointer, and updatePosition stores a new route position under
 * lock while running. stop ends the thread before destroying the native instance and zeroing
 * nativePointer. running, loopRequested, routePosition and listener are public fields that code
 * outside this class can reach.
 */
package com.sysazo.components.navi.navigation;

import app.executor.PriorityThread;

import android.util.Log;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;

import positioning.PositioningUpdateListener;

public class NTRouteSimulation {

    static {
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("Positioning");
        System.loadLibrary("Positioning2");
        System.loadLibrary("RouteSimulation");
    }

    public NTRoutePosition  routePosition = null;
    public long nativePointer = 0;      ///< ネイティブインスタンスのポインタ
    public PositioningUpdateListener listener = null;
    public boolean running = false;
    public int updateIntervalMs = 1000;
    public PriorityThread simulationThread = null;
    public boolean loopRequested = false;
    /**
     * Guards routePosition, which updatePosition writes.
     */
    public final Object lock = new Object();

    public NTRouteSimulation() {
        nativePointer = create();
    }

    /** 測位結果を取得します. */
    public static void readPositionResult(NTRouteSimulation simulation, long pointer, NTPositioningData data) {
        // These static helpers give other classes access to the private natives, acting on the
        // pointer they pass rather than on nativePointer.
        simulation.getPosResult(pointer, data);
    }

    /** ルートを解放します. */
    public static void releaseNativeRoute(NTRouteSimulation simulation, long pointer) {
        simulation.releaseRoute(pointer);
    }

    /** ルートの最後に到達したかを判定します. */
    public static boolean isGoalReached(NTRouteSimulation simulation, long pointer) {
        return simulation.isGoal(pointer);
    }

    /** ルートマッチをリセットします. */
    public static void resetNativeRouteMatch(NTRouteSimulation simulation, long pointer) {
        simulation.resetRouteMatch(pointer);
    }

    /** シミュレーション位置を設定します. */
    public static void setNativeRoutePosition(NTRouteSimulation simulation, long pointer,
                                              int subRouteIndex, int linkIndex, int coordIndex) {
        simulation.setRoutePos(pointer, subRouteIndex, linkIndex, coordIndex);
    }

    /** シミュレーション位置を1000ms分進めます. */
    public static void forwardNativePosition(NTRouteSimulation simulation, long pointer) {
        // The step is fixed at 1000 ms here.
        simulation.forwardPos(pointer, 1000);
    }

    public final void stop() {
        // The thread is interrupted and joined for up to 1000 ms before destroy frees the native
        // instance.
        stopSimulationThread();
        listener = null;
        destroy(nativePointer);
        // Zeroing the pointer makes any later startRoute return false.
        nativePointer = 0;
    }

    public final void applyExpressSpeed(int speed) {
        // speed fills mHighRate and mCoridorRate_AttachedAlley; mCrossing_times, mCrossing_length1
        // and mCrossing_length2 are fixed at 0.0, 2.0 and 2.5.
        setExpressSpeed(nativePointer, speed, speed, 0.0, 2.0, 2.5);
    }

    public final void applyOrdinarySpeed(int speed) {
        setOrdinarySpeed(nativePointer, speed, speed, 0.0, 2.0, 2.5);
    }

    public final boolean updatePosition(NTRoutePosition position) {
        // Rejected when not running or when the native simulation has reached the goal; otherwise
        // the position is stored under lock and true is returned.
        if (!running) {
            return false;
        }
        if (isGoal(nativePointer)) {
            return false;
        }
        synchronized (lock) {
            routePosition = position;
        }
        return true;
    }

    public final boolean startRoute(RouteResultStore routeResultStore, int displayFloorIndex, NTRoutePosition position) {
        // listener must be assigned before calling, and a second start while already running is
        // refused.
        if (nativePointer == 0 || listener == null || running) {
            return false;
        }
        // displayFloorIndex must lie in [0, floorCount): with 3 floors, 2 is accepted and 3 is
        // rejected. An indoor floor is rejected as well.
        if (routeResultStore.routeResult == null ||
                routeResultStore.guidanceResult == null ||
                displayFloorIndex < 0 ||
                routeResultStore.routeResult.getFloorCount() <= displayFloorIndex) {
            return false;
        }
        if (routeResultStore.routeResult.getFloorInfo(displayFloorIndex).getFloorData().isIndoor()) {
            return false;
        }

        // ルートセット.
        setRoute(nativePointer,
                routeResultStore.routeResult.getRouteResultPointer(),
                routeResultStore.guidanceResult.nativePtr);

        // 出発地点セット.
        if (position == null) {
            // With no position given, the floor's start route position is used.
            position = routeResultStore.routeResult.getFloorInfo(displayFloorIndex).getStartRoutePosition();
        }
        setRoutePos(nativePointer,
                (int) position.getSubRouteIndex(),
                (int) position.getLinkIndex(),
                (int) position.getCoordIndex());

        // Clears any position stored during an earlier run, then sets running before the thread
        // starts.
        routePosition = null;
        running = true;

        // The thread is built with this object; stopSimulationThread interrupts and joins it.
        simulationThread = new PriorityThread(this);
        simulationThread.start();

        return true;
    }

    private native long create();

    private native void destroy(long native_instance);

    private native void setRoute(long native_instance, long gie_original_ptr, long guidance_ptr);

    private native void setRoutePos(long native_instance, int mFromSubRoute, int mFromKtel, int mFromOffset);

    private native void setExpressSpeed(long native_instance,
                                        double mHighRate,
                                        double mCoridorRate_AttachedAlley,
                                        double mCrossing_times,
                                        double mCrossing_length1,
                                        double mCrossing_length2);

    private native void setOrdinarySpeed(long native_instance,
                                         double mHighRate,
                                         double mCoridorRate_AttachedAlley,
                                         double mCrossing_times,
                                         double mCrossing_length1,
                                         double mCrossing_length2);

    private native boolean forwardPos(long native_instance, int time_ms);

    private native void getPosResult(long native_instance, NTPositioningData locationresult);

    private native boolean resetPos(long native_instance);

    private native boolean isGoal(long native_instance);

    private native void releaseRoute(long native_instance);

    private native void resetRouteMatch(long native_instance);

    public final void stopSimulationThread() {
        // loopRequested is cleared even when no simulation is running.
        loopRequested = false;
        if (!running) {
            return;
        }
        running = false;
        // Waits at most 1000 ms for the thread to end; an InterruptedException is swallowed, and
        // the reference is cleared either way.
        simulationThread.interrupt();
        try {
            simulationThread.join(1000);
        } catch (InterruptedException ignored) {
        }
        simulationThread = null;
        Log.d("NTRouteSimulation","stop");
    }
}
