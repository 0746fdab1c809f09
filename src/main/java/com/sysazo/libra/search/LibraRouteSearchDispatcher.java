package com.sysazo.libra.search;

import android.os.Process;

import com.sysazo.libra.core.LibraContext;

import java.util.concurrent.BlockingQueue;

/**
 * Background thread that takes requests from the shared queue one at a time and runs each search
 * on itself. A canceled request, or one whose response is null, is finished directly. Any other
 * response goes to LibraSearchResultSetupHandler through setupAsync; this thread is registered as
 * its listener and passes each reported response to the delivery for the main thread.
 */
class LibraRouteSearchDispatcher extends Thread
        implements LibraSearchResultSetupHandler.OnCreatedGpInfoListener {

    private final BlockingQueue<AbsLibraRouteSearchRequest> mQueue;
    private final LibraRouteSearchDelivery mDelivery;
    private final LibraSearchResultSetupHandler mSearchResultDispatcher;
    private final LibraContext mContext;
    /**
     * volatile so the flag written by quit() on another thread is seen when the interrupted take()
     * returns here.
     */
    private volatile boolean mQuit = false;

    public LibraRouteSearchDispatcher(LibraContext context,
                                      BlockingQueue<AbsLibraRouteSearchRequest> queue,
                                      LibraRouteSearchDelivery delivery) {
        mContext = context;
        mQueue = queue;
        mDelivery = delivery;
        mSearchResultDispatcher = new LibraSearchResultSetupHandler();
        mSearchResultDispatcher.setOnCreatedGpInfoListener(this);
    }

    @Override
    public void onCreatedGpInfo(AbsLibraRouteSearchRequest request, LibraRouteSearchResponse response) {
        mDelivery.postResponse(request, response);
    }

    public void quit() {
        mQuit = true;
        interrupt();
        mSearchResultDispatcher.quit();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            AbsLibraRouteSearchRequest request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                // An interrupt that comes without quit() is ignored and the loop waits for the
                // next request.
                continue;
            }

            if (request.isCanceled()) {
                request.finish();
                continue;
            }

            LibraRouteSearchResponse response = request.performRequest(mContext);
            // A null response means there is nothing to deliver, so the request is finished here.
            if (response == null) {
                request.finish();
            } else {
                mSearchResultDispatcher.setupAsync(request, response);
            }
        }
    }
}
