/*
 * Runs one of two loops on a dedicated thread, chosen by the mode fixed in the constructor. Mode 0
 * wraps a pool task from PriorityThreadFactory: it lowers the thread's priority, optionally
 * forbids network access, runs the task and logs anything it throws. Mode 1 drives an
 * NTRouteSimulation, one step per pass. Each step takes any pending route position under the
 * simulation's lock, moves the native route match while holding the facade's write lock, reads the
 * result, hands it to the listener and then sleeps for the update interval. Whichever way the
 * simulation loop ends, the native route is released.
 */
package app.executor;

import android.os.StrictMode;
import android.util.Log;

import com.sysazo.components.navi.navigation.NTRouteSimulation;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.sensor.gps.NTGPSData;

import java.util.Calendar;

public final class PriorityThread extends Thread {
    /**
     * 0 selects the pool-task path in run; any other value, including the 1 set by the simulation
     * constructor, takes the simulation path.
     */
    public final int mode;
    /**
     * Either the creating PriorityThreadFactory or the NTRouteSimulation to drive; run casts it
     * according to mode.
     */
    public final Object owner;

    public PriorityThread(PriorityThreadFactory priorityThreadFactory, Runnable runnable, String threadName) {
        super(runnable, threadName);
        this.mode = 0;
        this.owner = priorityThreadFactory;
    }

    /**
     * No Runnable is passed here, so the thread's own target is empty and run supplies the whole
     * simulation loop.
     */
    public PriorityThread(NTRouteSimulation simulation) {
        this.mode = 1;
        this.owner = simulation;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Set from inside run so the priority applies to this worker thread and not to the
                // thread that created it.
                android.os.Process.setThreadPriority(9);
                if (((PriorityThreadFactory) this.owner).preventNetworkOperations) {
                    // With the factory's flag set, any network call on this thread makes
                    // StrictMode kill the process instead of only reporting it.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    super.run();
                    return;
                } catch (Throwable th) {
                    // Throwables from the task are swallowed here and logged only when the tag is
                    // loggable at error level (6). They never reach the thread's
                    // uncaught-exception handler.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        return;
                    }
                    return;
                }
            default:
                try {
                    while (true) {
                        NTRouteSimulation simulation = (NTRouteSimulation) this.owner;
                        // The loop ends once simulation.running is false or isGoalReached returns
                        // true, and the normal-exit cleanup below then runs.
                        if (!simulation.running || NTRouteSimulation.isGoalReached(simulation, simulation.nativePointer)) {
                            break;
                        }
                        // While paused, keep looping without producing positions
                        if (simulation.loopRequested) {
                            continue;
                        }
                        // A fresh result object is made each step, so a listener that keeps one is
                        // not overwritten by the next step.
                        NTPositioningData positioningData = new NTPositioningData();
                        NTNvRs6RouteMatchFacade.lockWrite();
                        // The finally keeps lockWrite and unlockWrite paired even when a
                        // step throws.
                        try {
                            NTRoutePosition routePosition;
                            // routePosition is read and cleared under simulation.lock, so each pending
                            // position is applied only once even if another thread sets it at the same time.
                            synchronized (simulation.lock) {
                                routePosition = simulation.routePosition;
                                simulation.routePosition = null;
                            }
                            // A pending position resets the native match and jumps to the given
                            // sub-route, link and coordinate indices, each narrowed to int.
                            // Otherwise the native simulation is advanced from where it stands.
                            if (routePosition != null) {
                                NTRouteSimulation.resetNativeRouteMatch(simulation, simulation.nativePointer);
                                NTRouteSimulation.setNativeRoutePosition(simulation, simulation.nativePointer, (int) routePosition.getSubRouteIndex(), (int) routePosition.getLinkIndex(), (int) routePosition.getCoordIndex());
                            } else {
                                NTRouteSimulation.forwardNativePosition(simulation, simulation.nativePointer);
                            }
                            NTRouteSimulation.readPositionResult(simulation, simulation.nativePointer, positioningData);
                            // Positions are still computed when listener is null; only delivery is
                            // skipped.
                            if (simulation.listener != null) {
                                NTGPSData gpsData = new NTGPSData(positioningData.createLocation());
                                gpsData.provider = "simulation";
                                gpsData.time = Calendar.getInstance().getTimeInMillis();
                                positioningData.setOrgGpsData(gpsData);
                                simulation.listener.onUpdateLocation(positioningData);
                            }
                        } finally {
                            NTNvRs6RouteMatchFacade.unlockWrite();
                        }
                        // The sleep happens outside the write lock, so other users of the
                        // route-match facade can run between steps. An interrupt during the sleep
                        // ends the loop through the InterruptedException handler.
                        Thread.sleep(simulation.updateIntervalMs);
                    }
                } catch (InterruptedException interrupted) {
                    // All three exits (interrupt, failure, normal end) call NTRouteSimulation.releaseNativeRoute. A
                    // failure is rethrown after that call.
                    NTRouteSimulation interruptedSimulation = (NTRouteSimulation) this.owner;
                    NTRouteSimulation.releaseNativeRoute(interruptedSimulation, interruptedSimulation.nativePointer);
                    return;
                } catch (Throwable th) {
                    NTRouteSimulation failedSimulation = (NTRouteSimulation) this.owner;
                    NTRouteSimulation.releaseNativeRoute(failedSimulation, failedSimulation.nativePointer);
                    throw th;
                }
                NTRouteSimulation finishedSimulation = (NTRouteSimulation) this.owner;
                NTRouteSimulation.releaseNativeRoute(finishedSimulation, finishedSimulation.nativePointer);
                return;
        }
    }
}
