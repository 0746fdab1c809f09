/*
 * Keeps pending requests sorted by priority and passes them to a VolleyQueue, at most four sent at
 * a time. add inserts by priority, trims the list to maxPending, then dispatches; each finished
 * request calls onEndRequest, which frees a slot, runs its end listener on networkExecutor and
 * dispatches the next. activeCount counts sent requests.
 */
package request;


import app.network.response.BaseWebRequest;
import app.network.response.EndRequestListener;


import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("rawtypes")
public final class RequestQueue implements EndRequestListener {

    public final int maxPending;
    public final VolleyQueue stack;
    public final ExecutorService networkExecutor;
    public final ExecutorService cacheExecutor;

    public final LinkedList pending;
    public int activeCount = 0;

    public RequestQueue(Context context, int type) {
        this(new VolleyQueue(context), type);
    }

    /**
     * Map data responses are cached on disk in cacheDir, up to cacheSizeBytes.
     */
    public RequestQueue(Context context, int type, java.io.File cacheDir, int cacheSizeBytes) {
        this(new VolleyQueue(cacheDir, cacheSizeBytes), type);
    }

    private RequestQueue(VolleyQueue volleyQueue, int type) {
        stack = volleyQueue;
        networkExecutor = Executors.newFixedThreadPool(4);
        cacheExecutor = Executors.newSingleThreadExecutor();
        pending = new LinkedList();
        // Type 1 allows one pending request, every other type 20.
        if (type == 1) {
            maxPending = 1;
        } else {
            maxPending = 20;
        }
    }

    @Override
    public synchronized void onEndRequest(Runnable listener) {
        // After networkExecutor shuts down, finished requests leave activeCount unchanged and
        // nothing more is dispatched.
        if (networkExecutor.isShutdown()) {
            return;
        }

        activeCount--;
        networkExecutor.execute(listener);
        dispatchNext();
    }

    public void dispatchNext() {
        // Sends at most one request per call, and only while fewer than four are out; pending
        // entries must be BaseWebRequests for the cast below.
        if (activeCount >= 4) {
            return;
        }

        if (pending.size() == 0) {
            return;
        }

        activeCount++;
        BaseWebRequest request = (BaseWebRequest) pending.pollFirst();
        request.setEndRequestListener(this);
        stack.add(request);
    }

    public synchronized void add(PrioritizedRequest prioritizedRequest) {
        // A rejected request is cancelled at once on the caller's thread, unlike trimmed ones.
        boolean enqueued = enqueueByPriority(prioritizedRequest);
        if (!enqueued) {
            prioritizedRequest.cancel();
            return;
        }

        // Trims from the low end, stopping at a FORCE tail, so FORCE entries can exceed
        // maxPending. E.g. maxPending 1 with [NORMAL]: adding HIGH gives [HIGH, NORMAL], and
        // NORMAL is removed and cancelled.
        while (pending.size() > maxPending) {
            PrioritizedRequest tail = (PrioritizedRequest) pending.getLast();
            if (tail.getMapRequestPriority() == MapRequestPriority.FORCE) {
                break;
            }
            cancelAsync(tail);
            pending.remove(tail);
        }
        dispatchNext();
    }

    public boolean enqueueByPriority(PrioritizedRequest request) {
        MapRequestPriority requestPriority = request.getMapRequestPriority();

        if ((requestPriority == MapRequestPriority.FORCE) || (pending.size() == 0)) {
            pending.addFirst(request);
            return true;
        }

        PrioritizedRequest tail = (PrioritizedRequest) pending.getLast();
        // Rejects only when the list is full and the request ranks below the tail; a positive
        // compareTo means lower priority.
        if (pending.size() >= maxPending &&
                ((requestPriority != tail.getMapRequestPriority()) && (requestPriority.compareTo(tail.getMapRequestPriority()) > 0))) {
            return false;
        }

        int i = 0;
        while (i < pending.size()) {
            PrioritizedRequest item = (PrioritizedRequest) pending.get(i);
            // Inserts before the first entry of equal or lower priority, so newer requests precede
            // older ones of the same level: NORMAL added to [HIGH, NORMAL, LOW] gives [HIGH, new
            // NORMAL, NORMAL, LOW].
            if ((requestPriority == item.getMapRequestPriority()) || (requestPriority.compareTo(item.getMapRequestPriority()) <= 0)) {
                pending.add(i, request);
                return true;
            }
            i += 1;
        }
        pending.addLast(request);
        return true;
    }

    /**
     * Cancels the sent requests tagged with tag. Volley delivers nothing for a cancelled request, so
     * onEndRequest never runs for it; each is taken off activeCount here instead, and the requests
     * of other tags stay counted.
     */
    public synchronized void cancelSent(Object tag) {
        stack.requestQueue.cancelAll(request -> {
            // Tags match by identity; already cancelled requests are skipped and not subtracted
            // again.
            if (request.getTag() != tag || request.isCanceled()) {
                return false;
            }
            activeCount--;
            return true;
        });
    }

    public synchronized void cancelAsync(PrioritizedRequest request) {
        if (cacheExecutor.isShutdown()) {
            return;
        }
        // Cancels run one at a time, in submission order, on the single cache thread and outside
        // the queue's monitor; after shutdown they are dropped.
        cacheExecutor.execute(request::cancel);
    }
}
