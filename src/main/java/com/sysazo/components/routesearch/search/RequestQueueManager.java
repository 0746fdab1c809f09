/*
 * Lets each owner run at most one search request at a time, with one more allowed to wait once the
 * running one is cancelled. Every manager registers in SharedQueueHolder and shares one
 * VolleyQueue, which the first manager creates and the last manager's release stops. Only the head
 * of pendingRequests is sent. onEndRequest runs when that request finishes: it removes the head,
 * runs the completion action on a new thread and sends the next request.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import app.network.response.BaseWebRequest;
import app.network.response.EndRequestListener;
import request.VolleyQueue;

import java.util.ArrayDeque;

/**
 * 同一ネットワーク上に同時に送信可能なリクエストを制御する
 */
public final class RequestQueueManager implements EndRequestListener {
    public final ArrayDeque<SearchRequest> pendingRequests = new ArrayDeque<>();
    public final SharedQueueHolder sharedState;

    public RequestQueueManager(final Context context) {
        sharedState = SharedQueueHolder.INSTANCE;
        synchronized (sharedState) {
            if (sharedState.clients.isEmpty()) {
                sharedState.dispatcher = new VolleyQueue(context);
            }
            sharedState.clients.add(this);

        }
    }

    public final synchronized boolean enqueue(final SearchRequest request) {
        // Example: A is sent; B is refused while A runs; after takeNextRequestId cancels A, B is
        // queued but not sent; C is then refused because two requests are pending.
        if (pendingRequests.size() >= 2 || !isMergeable(pendingRequests.peek())) {
            return false;
        }

        pendingRequests.offer(request);
        if (pendingRequests.size() == 1) {
            request.setEndRequestListener(this);
            request.setTag(this);
            synchronized (sharedState) {
                if (sharedState.dispatcher != null) {
                    sharedState.dispatcher.add(request);
                }
            }
        }
        return true;
    }

    private static boolean isMergeable(final SearchRequest sub) {
        return sub == null || sub.cancelled;
    }

    public final synchronized long takeNextRequestId() {
        final SearchRequest sub = pendingRequests.peekFirst();
        if (sub == null) {
            return -1;
        }

        // The first call cancels the running head and returns its id; a second call drops the
        // waiting request instead and returns its id; otherwise the result is -1.
        if (!sub.cancelled) {
            sub.cancelled = true;
            return sub.getRequestId();
        }

        if (pendingRequests.size() == 2) {
            return pendingRequests.removeLast().getRequestId();
        }

        return -1;
    }

    @Override
    public final synchronized void onEndRequest(final Runnable action) {
        final BaseWebRequest completed = (BaseWebRequest) pendingRequests.poll();
        if (completed == null) {
            return;
        }

        new Thread(action).start();

        final BaseWebRequest subsequent = (BaseWebRequest) pendingRequests.peek();
        if (subsequent == null) {
            return;
        }

        subsequent.setEndRequestListener(this);
        subsequent.setTag(this);
        synchronized (sharedState) {
            if (sharedState.dispatcher != null) {
                sharedState.dispatcher.add(subsequent);
            }
        }
    }

    public final void release() {
        synchronized (sharedState) {
            if (!sharedState.clients.remove(this)) {
                return;
            }
            if (sharedState.dispatcher == null) {
                return;
            }
            // The dispatcher is asked to remove by this manager, which is the tag set on each
            // request the manager sent.
            sharedState.dispatcher.remove(this);
            if (sharedState.clients.isEmpty()) {
                sharedState.dispatcher.requestQueue.stop();
                sharedState.dispatcher = null;
            }
        }
    }

}
