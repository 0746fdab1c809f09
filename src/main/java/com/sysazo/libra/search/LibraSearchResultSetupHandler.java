/*
 * Builds a route's guide-point cache on a private looper thread and then reports the request and
 * response to one listener. The constructor starts that thread and waits for its looper to be
 * ready. Successful responses are posted to the thread. Failed responses skip it and are reported
 * at once on the calling thread. After quit stops the looper, posted work no longer runs.
 */
package com.sysazo.libra.search;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 経路用GPInfoList作成スレッド.
 */
class LibraSearchResultSetupHandler {
    public interface OnCreatedGpInfoListener {
        void onCreatedGpInfo(AbsLibraRouteSearchRequest request, LibraRouteSearchResponse response);
    }

    private volatile Looper mLooper;
    private volatile Handler mHandler;
    private OnCreatedGpInfoListener mListener;

    public LibraSearchResultSetupHandler() {
        HandlerThread thread = new HandlerThread("RouteSearch_GPInfo_List_Creator_Thread");
        thread.start();
        mLooper = thread.getLooper();
        mHandler = new Handler(mLooper);
    }

    public void quit() {
        mLooper.quit();
    }

    public void setOnCreatedGpInfoListener(OnCreatedGpInfoListener listener) {
        mListener = listener;
    }

    /**
     * The listener is called on the worker thread for a success but on the calling thread for a
     * failure, so a callback may need to switch threads itself.
     */
    public void setupAsync(final AbsLibraRouteSearchRequest request, final LibraRouteSearchResponse response) {
        if (!response.isSuccess()) {
            OnCreatedGpInfoListener listener = mListener;
            if (listener != null) {
                listener.onCreatedGpInfo(request, response);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.mRoute.createGuidePointCache();
                    if (mListener != null) {
                        mListener.onCreatedGpInfo(request, response);
                    }
                }
            });
        }
    }
}
