/*
 * Wraps a native route handle and mirrors its sub-routes into Java at construction. The
 * constructor asks for the count, fetches each sub-route handle by index and wraps it in
 * NTNvSubRoute, which in turn reads that sub-route's links, passed roads and entrances. The
 * summary is fetched from native code on each call instead.
 */
package com.sysazo.components.routesearch.route;

import android.util.Log;

import java.util.ArrayList;

/**
 * JNI側のNvGuidanceEngineの Route と接続するためのクラスです。
 */
public class NTNvRoute {

    public final long handle;

    public final ArrayList<NTNvSubRoute> subRoutes;


    public NTNvRoute(long handle) {
        this.handle = handle;
        int subRouteNum = ndkNvRouteGetSubRouteNum(handle);
        subRoutes = new ArrayList<>(subRouteNum);
        for (int i = 0; i < subRouteNum; i++) {
            final long subRouteHandle = ndkNvRouteGetSubRoute(this.handle, i);
            subRoutes.add(new NTNvSubRoute(subRouteHandle));
        }
    }

    public final NTNvRouteSummary getRouteSummary() {
        final long handle = ndkNvRouteGetRouteSummary(this.handle);
        // A zero handle from native code means there is no summary, so null is returned.
        return handle == 0 ? null : new NTNvRouteSummary(handle);
    }

    /**
     * サブルートを取得します。
     * @param index サブルートインデックス
     * @return サブルート、範囲外の場合はnull
     */
    public final NTNvSubRoute getSubRoute2(int index) {
        try {
            // Negative and too-large indices both land in the catch and return null.
            return subRoutes.get(index);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NTNvRoute", "getSubRoute() IndexOutOfBoundsException");
            return null;
        }
    }

    private native long ndkNvRouteGetRouteSummary(long handle);
    private native long ndkNvRouteGetSubRoute(long handle, int index);
    private native int ndkNvRouteGetSubRouteNum(long handle);

}
