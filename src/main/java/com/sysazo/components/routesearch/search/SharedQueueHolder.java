/*
 * Process-wide singleton that RequestQueueManager locks to share one VolleyQueue and its list of
 * registered managers.
 */
package com.sysazo.components.routesearch.search;

import request.VolleyQueue;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedQueueHolder {
    public static final SharedQueueHolder INSTANCE = new SharedQueueHolder();
    public VolleyQueue dispatcher;
    public final CopyOnWriteArrayList<RequestQueueManager> clients = new CopyOnWriteArrayList<>();
}
