/*
 * Worker loop for one AbstractRouteSearch: it blocks on the owner's queue, runs each task through
 * the matching search method, and repeats until cancel stops it. busy is set around each task so
 * cancel knows whether to call abortRunning, and terminated is the stop signal.
 */
package com.sysazo.components.routesearch.search;

public final class SearchThread extends Thread {
    public final AbstractRouteSearch owner;
    public boolean busy = false;
    public volatile boolean terminated = false;

    public SearchThread(AbstractRouteSearch owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        do {
            SearchTask task;
            try {
                task = (SearchTask) owner.queue.take();
            } catch (InterruptedException e) {
                // An interrupt ends the thread only once cancel has set terminated; otherwise it
                // goes back to waiting.
                if (terminated) {
                    return;
                }
                continue;
            }

            busy = true;
            try {
                // Types 0, 2 and 3 take an NTRouteSection and type 1 a SectionSearchCondition;
                // each search is bracketed by listener callbacks, its boolean result is ignored,
                // and other types do nothing.
                switch (task.type) {
                    case 0:
                        owner.listener.onSearchWillStart((NTRouteSection) task.payload);
                        owner.searchStandard((NTRouteSection) task.payload);
                        owner.listener.onSearchDidDone((NTRouteSection) task.payload);
                        break;

                    case 1:
                        SectionSearchCondition request = (SectionSearchCondition) task.payload;
                        owner.listener.onSearchWillStart(request.section);
                        owner.handleSectionRequest(request);
                        owner.listener.onSearchDidDone(request.section);
                        break;

                    case 2:
                        owner.listener.onSearchWillStart((NTRouteSection) task.payload);
                        owner.searchMiddle((NTRouteSection) task.payload);
                        owner.listener.onSearchDidDone((NTRouteSection) task.payload);
                        break;

                    case 3:
                        owner.listener.onSearchWillStart((NTRouteSection) task.payload);
                        owner.searchSpecial((NTRouteSection) task.payload);
                        owner.listener.onSearchDidDone((NTRouteSection) task.payload);
                        break;
                }
            } catch (RuntimeException e) {
                // A failing task must not end the worker; later queued tasks still run.
            } finally {
                // If a search throws, onSearchDidDone is skipped for that task, but busy is still
                // cleared here.
                busy = false;
            }
        } while (true);
    }
}
