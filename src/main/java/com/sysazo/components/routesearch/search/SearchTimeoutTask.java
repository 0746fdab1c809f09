/*
 * A timer task that sets the searcher's timedOut flag and aborts its carSearcher, so the running
 * search reports OFFLINE_ERROR.
 */
package com.sysazo.components.routesearch.search;

import java.util.TimerTask;

public final class SearchTimeoutTask extends TimerTask {
    public final CarRouteSearch searcher;

    public SearchTimeoutTask(CarRouteSearch searcher) {
        this.searcher = searcher;
    }

    @Override
    public final void run() {
        searcher.timedOut = true;
        searcher.carSearcher.abort();
    }
}
