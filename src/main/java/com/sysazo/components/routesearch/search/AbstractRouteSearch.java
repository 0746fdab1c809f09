/*
 * Base for route searchers that run one search at a time on a background SearchThread. enqueue
 * wraps work in a SearchTask, puts it in a one-slot queue and starts the worker on first use; the
 * worker picks the abstract search method by task type. Subclasses report outcomes through the
 * notify methods, which pass them to the listener or release them when there is none, and cancel
 * (also run from finalize) empties the queue, aborts a running search, calls release and stops the
 * worker.
 */
package com.sysazo.components.routesearch.search;

import app.util.NtLogger;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteResultStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class AbstractRouteSearch implements Serializable {
    /**
     * Holds at most one pending SearchTask, so a second enqueue before the worker takes the first
     * is refused by offer.
     */
    public final ArrayBlockingQueue queue = new ArrayBlockingQueue<>(1);
    public RouteSearchListener listener;
    public SearchThread worker;
    public NTGuideLanguage guideLanguage = NTGuideLanguage.JA_JP;
    public int maxRoutes;
    public HttpMethod method = HttpMethod.GET;
    public final NTDatum datum;

    public abstract boolean searchMiddle(NTRouteSection section);
    public abstract boolean searchSpecial(NTRouteSection section);
    public abstract boolean searchStandard(NTRouteSection section);
    public abstract boolean handleSectionRequest(SectionSearchCondition request);

    public abstract String getSectionId(NTRouteSection section);
    public abstract void setRoutePoints(List points);
    public abstract void setUseHighway(boolean useHighway);
    public abstract void setUseFerry(boolean useFerry);
    public abstract void setSearchType(int code);
    public abstract void setUseTimeCost(boolean useTimeCost);

    public abstract void abortRunning();
    public abstract void release();

    public abstract NTRouteSection createSection(String id, TransportMode mode);

    public abstract NTRouteSpotLocation adjustSpot(NTRouteSpotLocation location, int pindex);

    public AbstractRouteSearch(NTDatum datum, HybridCarRouteSearch listener) {
        this.datum = datum;
        this.listener = listener;
    }

    /**
     * Reads the field once so the null and terminated checks and the return see the same thread; a
     * terminated worker counts as none.
     */
    public final SearchThread getWorker() {
        SearchThread worker = this.worker;
        if (worker == null || worker.terminated) return null;
        return worker;
    }

    public final void wakeWorker() {
        SearchThread worker = getWorker();
        if (worker != null) {
            synchronized (worker) {
                worker.notifyAll();
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Runs even when super.finalize throws, so a collected searcher still stops its
            // worker.
            cancel();
        }
    }

    public void setMaxRoutes(int maxRoutes) {
        // Values below one become 0: -3 stores 0, 5 stores 5.
        if (maxRoutes <= 0) {
            maxRoutes = 0;
        }
        this.maxRoutes = maxRoutes;
    }

    public void setGuideLanguage(NTGuideLanguage language) {
        this.guideLanguage = language;
    }

    public final void notifySearchError(NTRouteSection section, SearchErrorType error) {
        RouteSearchListener listener = this.listener;
        if (listener != null) {
            listener.onSearchError(section, error);
        }
    }

    /**
     * Not final so GuidanceSearch can route guidance its own way; with no listener the guidance is
     * released here since nothing else receives it.
     */
    public void notifyGuidanceUpdate(NTRouteSection section, NTNvGuidanceResult guidance) {
        RouteSearchListener listener = this.listener;
        if (listener == null) {
            guidance.release();
        } else {
            listener.onSearchCompleteForUpdateGuidanceData(guidance);
        }
    }

    public final void notifySearchComplete(NTRouteSection section, RouteResultStore resultStore) {
        RouteSearchListener listener = this.listener;
        if (listener == null) {
            resultStore.release();
        } else {
            listener.onSearchComplete(section, resultStore);
        }
    }

    /**
     * Returns false with no listener, when the queue slot is taken, or when the stored worker has
     * terminated; otherwise it starts a worker if none exists yet. Synchronized so two callers
     * cannot both see a null worker and start two threads.
     */
    public final synchronized boolean enqueue(int type, Object object) {
        if (listener == null) return false;

        if (!queue.offer(new SearchTask(object, type))) {
            return false;
        }

        SearchThread t = worker;

        if (t == null) {
            t = new SearchThread(this);
            t.start();
        } else if (t.terminated) {
            return false;
        }

        worker = t;
        return true;
    }

    public final void cancel() {
        // Clearing first keeps the worker from taking a pending task after the current one is
        // aborted.
        queue.clear();

        SearchThread worker = getWorker();
        if (worker != null && worker.busy) {
            abortRunning();
        }
        release();

        // terminated is set before interrupt so the worker, woken from take, sees it and leaves
        // its loop; the field still holds this thread, so enqueue then refuses new tasks.
        if ((worker = getWorker()) != null) {
            worker.terminated = true;
            worker.interrupt();
        }
    }

    // debug
    public static void saveDebugData(String tag, byte[] data) {
        // Appends the bytes to a file under the NtLogger.sessionTag directory, named by the
        // current time to the millisecond plus the tag; skipped for null or empty data or a null
        // path, and write errors are only logged.
        if (data == null || data.length == 0) return;
        String path = NtLogger.sessionTag;
        if (path == null) return;

        File file = new File(path,
                new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN).
                        format(new Date()) + "_" + tag + ".dat");
        try (FileOutputStream hOut = new FileOutputStream(file, true)) {
            hOut.write(data);
        } catch (IOException e) {
            NtLogger.logWarningException("j0", e);
        }
    }
}
