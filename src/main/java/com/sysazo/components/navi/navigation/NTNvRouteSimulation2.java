/*
 * Java front for a native route simulation. The static block loads the native libraries in a fixed
 * order and then calls ndkInit once per class load. Each instance gets its native object from
 * ndkCreate when its mPointer field is initialized. The public methods pass straight to native
 * code: a route is set from a RouteResultStore, a start position is chosen, and the position is
 * advanced by elapsed time, with isGoal and reset reading or rewinding it. The instance natives
 * take no handle argument, and mPointer is the only per-instance state held here.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;

public class NTNvRouteSimulation2  {

    /** ポインタ. */
    private long mPointer = ndkCreate();

    static {
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("Positioning2");
        System.loadLibrary("RouteSimulation");
        // ndkInit is itself native, so it can run only after the libraries above have loaded.
        ndkInit();
    }

    /**
     * コンストラクタメソッド.
     */
    public NTNvRouteSimulation2() {
    }

    /**
     * シミュレーションの破棄処理です.
     */
    public void destroy() {
        ndkDestroy();
    }

    /**
     * シミュレーションのルートを設定します.
     * @param routeResultStore ルート情報ストア
     */
    public void setRoute(RouteResultStore routeResultStore) {
        // Passes the native pointers of both the route result and the guidance result; both parts
        // of the store are dereferenced, so neither may be null.
        ndkSetRoute(routeResultStore.routeResult.getRouteResultPointer(), routeResultStore.guidanceResult.nativePtr);
    }

    /**
     * シミュレーションを開始する位置を設定します.
     * @param routePosition ルートの途中から開始する場合の開始位置
     * @return NTRouteMatchResult
     */
    public NTRouteMatchResult setRoutePosition(NTRoutePosition routePosition) {
        // Each index is cast to int, so values must fit in int range.
        return ndkSetRoutePosition((int) routePosition.getSubRouteIndex(),
                (int) routePosition.getLinkIndex(),
                (int) routePosition.getCoordIndex());
    }

    /**
     * 高速道路走行時のシミュレーション速度を入力します.
     * @param speed シミュレーション速度
     */
    public void setExpressSpeed(int speed) {
        // speed goes into both highwaySpeedRate and chainRateAttachedAlley, while length1, length2
        // and intersectionSpeed are fixed at 0.0, 2.0 and 2.5.
        ndkSetExpressSpeed(speed, speed, 0.0, 2.0, 2.5);
    }

    /**
     * 一般道走行時のシミュレーション速度を入力します.
     * @param speed シミュレーション速度
     */
    public void setOrdinarySpeed(int speed) {
        // Uses the same fixed values as setExpressSpeed, but applies them to ordinary roads.
        ndkSetOrdinarySpeed(speed, speed, 0.0, 2.0, 2.5);
    }

    /**
     * 指定時間分だけシミュレーション位置を進めます.
     * @param forwardMs 経過時間
     * @return NTRouteMatchResult
     */
    public NTRouteMatchResult forwardPosition(int forwardMs) {
        // forwardMs is the simulated time to advance, in milliseconds; the match result for the
        // new position comes back from native code.
        return ndkForwardPosition(forwardMs);
    }

    /**
     * ルートの最後に到達したかの判定
     * @return true:goal
     *         false:not goal
     */
    public boolean isGoal() {
        return ndkIsGoal();
    }

    /**
     * シミュレーション位置をリセットします.
     * @return NTRouteMatchResult
     */
    public NTRouteMatchResult reset() {
        // Rewinds the simulation position in native code and returns the resulting match result.
        return ndkReset();
    }

    private static native void ndkInit();
    private native long ndkCreate();
    private native void ndkDestroy();
    private native void ndkSetRoute(long routeResult, long guidanceResult);
    private native NTRouteMatchResult ndkSetRoutePosition(int subRouteIndex, int linkIndex, int coordIndex);
    private native void ndkSetExpressSpeed(double highwaySpeedRate,
                                    double chainRateAttachedAlley,
                                    double length1,
                                    double length2,
                                    double intersectionSpeed);
    private native void ndkSetOrdinarySpeed(double highwaySpeedRate,
                                     double chainRateAttachedAlley,
                                     double length1,
                                     double length2,
                                     double intersectionSpeed);
    private native NTRouteMatchResult ndkReset();
    private native NTRouteMatchResult ndkForwardPosition(int forwardMs);
    private native boolean ndkIsGoal();
    private native void ndkReleaseRoute();
}
