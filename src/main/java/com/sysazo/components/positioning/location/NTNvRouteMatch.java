/*
 * Owns one native route-matching instance per object and matches positioning samples against the
 * route set on it. The constructor creates the native handle. setRoute installs a route,
 * matchPosition either updates or re-reads the native result and maps it to a RouteMatchResult,
 * and clearRoute or destroy drop the route. destroy also releases the handle, and finalize calls
 * destroy. All of these methods serialize on the single ReentrantLock, which guards route,
 * routeEnded, lastGpsKey and nativeHandle.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.routesearch.route.RouteResultStore;

import java.util.concurrent.locks.ReentrantLock;

import positioning.OnRouteState;
import positioning.RouteMatchResult;

/**
 * ルートマッチング機能.
 */
public class NTNvRouteMatch {
    static {
        // ndkInit is itself native, so it can only run after the libraries load, and it runs once
        // per class load.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning");
        ndkInit();
    }

    /**
     * 経路情報. 同一の経路情報によるsetRoute()は無視される。
     */
    public RouteResultStore route;

    /**
     * 排他制御に使用するロック.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * マッチング更新時にネイティブ側へ渡す制限値.
     */
    public final int updateLimit = 50;

    /**
     * 前回指定されたGPSデータのキー. setRoute/clearRouteでリセット
     */
    public long lastGpsKey = Long.MIN_VALUE;
    /**
     * Set when a native update returns 2. While it is true, matchPosition only re-reads the
     * previous result and reports EndRoute, until setRoute or clearRoute clears the flag.
     */
    public boolean routeEnded = false;

    /**
     * Every native call on this object passes this handle, and destroy sets it to 0.
     */
    public long nativeHandle;

    public NTNvRouteMatch() {
        this.nativeHandle = ndkCreate();
    }

    /**
     * 指定情報を経路に対してマップマッチングを行います.
     *
     * @param nativeHandle RouteMatch ハンドル
     * @param input        位置情報
     * @param limit        制限値
     * @param output       ルートマッチング結果
     * @return 状態（2は経路終了）
     */
    private native int ndkUpdateRouteMatchResult(long nativeHandle, NTPositioningData input, int limit, NTRouteMatchResult output);

    /**
     * 前回のルートマッチング結果を取得します.
     *
     * @param nativeHandle RouteMatch ハンドル
     * @param output       前回のルートマッチング結果
     * @return 実行結果
     */
    private native boolean ndkGetRouteMatchResult(long nativeHandle, NTRouteMatchResult output);

    /**
     * ネイティブのインスタンスを生成します.
     *
     * @return ハンドル
     */
    private native long ndkCreate();

    private native boolean ndkDestroy(long nativeHandle);

    private static native void ndkInit();

    private native boolean ndkSetRoute(long nativeHandle, long pRouteResult);

    private native boolean ndkDeleteRoute(long nativeHandle);

    /**
     * 経路の解除を行います。
     */
    public final void clearRoute() {
        this.lock.lock();
        try {
            // This resets the same fields as setRoute but keeps the handle, so matchPosition
            // returns Error until a new route is set.
            ndkDeleteRoute(this.nativeHandle);
            this.route = null;
            this.routeEnded = false;
            this.lastGpsKey = Long.MIN_VALUE;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * デストラクタ.
     */
    public final void destroy() {
        this.lock.lock();
        try {
            // route is cleared along with the handle, so a later matchPosition returns Error
            // before any native call. routeEnded and lastGpsKey are left as they are.
            ndkDestroy(this.nativeHandle);
            this.nativeHandle = 0;
            this.route = null;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * マップマッチング処理を行います.
     */
    public final RouteMatchResult matchPosition(NTPositioningData gpsData) {
        this.lock.lock();
        try {
            // A quick early exit. The result object is then built outside the lock, and the route
            // is checked again under the second lock because another thread may clear it in
            // between.
            if (this.route == null) {
                return new RouteMatchResult(OnRouteState.Error, null, Integer.MIN_VALUE);
            }
        } finally {
            this.lock.unlock();
        }

        final NTRouteMatchResult result = new NTRouteMatchResult();
        final boolean routeEnded;

        this.lock.lock();
        try {
            if (this.route == null) {
                return new RouteMatchResult(OnRouteState.Error, null, Integer.MIN_VALUE);
            }
            // The GPS time acts as the key. For times 1000, 1000 and 2000, the first call updates,
            // the second re-reads and the third updates again. Any call after the route has ended
            // re-reads.
            long gpsKey = gpsData.getOrgGpsData().time;

            // 経路終了前で新しいデータの場合のみ更新し、それ以外は前回結果を取得する
            if (!this.routeEnded && this.lastGpsKey != gpsKey) {
                int value = ndkUpdateRouteMatchResult(this.nativeHandle, gpsData, this.updateLimit, result);
                // Only a return value of 2 sets the flag, and nothing in this method clears it
                // again.
                if (value == 2) {
                    this.routeEnded = true;
                }
            } else {
                ndkGetRouteMatchResult(this.nativeHandle, result);
            }

            // The key is stored on both branches, so after a re-read it still tracks the latest
            // sample.
            this.lastGpsKey = gpsKey;
            routeEnded = this.routeEnded;
        } finally {
            this.lock.unlock();
        }

        RouteMatchResult routeMatchResult = null;
        // The flag is read under the lock. A route id of 0 wins over the end state and gives
        // Error.
        if (result.getRouteId() == 0L) {
            routeMatchResult = new RouteMatchResult(OnRouteState.Error, null, Integer.MIN_VALUE);
        } else if (routeEnded) {
            routeMatchResult = new RouteMatchResult(OnRouteState.EndRoute, result.getLocation(), result.getDirection());
        } else {
            OnRouteState state;
            // Native state ordinals are folded into three public states. For example, ordinal 3 or
            // 7 gives NearRoute, while ordinal 0, or any ordinal above 8, gives Error with a null
            // location and direction Integer.MIN_VALUE.
            switch (result.getOnRouteState().ordinal()) {
                case 1:
                case 2:
                case 5:
                case 6:
                    state = OnRouteState.OnRoute;
                    break;
                case 3:
                case 7:
                    state = OnRouteState.NearRoute;
                    break;
                case 4:
                case 8:
                    state = OnRouteState.OffRoute;
                    break;
                default:
                    state = OnRouteState.Error;
                    break;
            }
            if (state == OnRouteState.Error) {
                routeMatchResult = new RouteMatchResult(OnRouteState.Error, null, Integer.MIN_VALUE);
            } else {
                routeMatchResult = new RouteMatchResult(state, result.getLocation(), result.getDirection());
            }
        }
        return routeMatchResult;
    }

    /**
     * 経路の設定を行います.
     */
    public final void setRoute(RouteResultStore route) {
        this.lock.lock();
        try {
            // A store without a routeResult is ignored and the current route is kept. A null route
            // argument throws NullPointerException here.
            if (route.routeResult == null) {
                return;
            }
            // This is an identity check. Passing the same instance does nothing, but an equal yet
            // distinct store replaces the route and resets the state.
            if (this.route == route) {
                return;
            }
            // The old native route is deleted before the new pointer is set. Both steps happen
            // under the lock, so matchPosition never sees a route that is only half installed.
            ndkDeleteRoute(this.nativeHandle);
            this.routeEnded = false;
            this.lastGpsKey = Long.MIN_VALUE;
            this.route = route;
            ndkSetRoute(this.nativeHandle, route.routeResult.getRouteResultPointer());
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            // super.finalize still runs from the finally block even if destroy throws.
            destroy();
        } finally   {
            super.finalize();
        }
    }
}
