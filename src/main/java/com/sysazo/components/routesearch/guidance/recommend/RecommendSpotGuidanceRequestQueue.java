/*
 * Wraps one request queue with a pending counter and a four-thread executor; each finished request
 * decrements the counter and runs its end work on the executor.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import android.content.Context;

import app.network.response.EndRequestListener;

import request.VolleyQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecommendSpotGuidanceRequestQueue implements EndRequestListener {
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final VolleyQueue queue;

    public RecommendSpotGuidanceRequestQueue(Context context) {
        queue = new VolleyQueue(context);
    }

    @Override
    public final void onEndRequest(Runnable runnable) {
        final ExecutorService executor = this.executor;
        // After shutdown the counter is left unchanged and the runnable is dropped, since execute
        // would reject it.
        if (executor.isShutdown()) {
            return;
        }
        pendingCount.decrementAndGet();
        executor.execute(runnable);
    }
}
