/*
 * Starts a route-trace simulation for the given route after three checks, each of which stores its
 * own result code in mError and returns false on failure. On success the handler's simulation is
 * started from the route's selected search result, the route becomes the context's current
 * simulation route, and the driver is told. error reads the code that execute stored, so it is
 * meaningful only after execute has returned false.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

/**
 * ルートトレースを開始するコマンド。
 */
public class StartTraceRouteCommand implements LibraStateCommand {

    /** ナビゲーションルート。 */
    private final LibraGuidanceRoute mRoute;
    /** エラーコード。 */
    private int mError;

    /**
     * コンストラクタ。
     *
     * @param route ナビゲーションルート
     */
    public StartTraceRouteCommand(final LibraGuidanceRoute route) {
        mRoute = route;
    }

    /**
     * トレース中か否か。
     *
     * @param route ルート探索結果
     * @param context コンテキスト
     * @return トレース中であればtrue
     */
    private static boolean isDuringTranceRoute(final LibraContext context, final LibraGuidanceRoute route) {
        // Uses reference comparison, not equals. A route counts as already tracing only if it is
        // the very object held as the current simulation route and the handler also reports a
        // running simulation.
        return context.getCurrentSimulationRoute() == route
                && context.getRouteSimulationHandler().isDuringRouteSimulation();
    }

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        // Accepts every state; all the gating happens inside execute.
        return true;
    }

    @Override
    public void error(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // Sends the code that execute last stored, read when the notification runs.
                driver.onFailedStartTraceRoute(mRoute, mError);
            }
        });
    }

    @Override
    public boolean execute(final LibraContext context) {
        // The order of the checks decides which code is reported. For example, a synchronised
        // simulation with no selected search result yields SYNC_NAVIGATION, not NOT_SEARCH_RESULT.
        if (context.isSyncNavigationSimulate()) {
            mError = LibraResultCode.SYNC_NAVIGATION;
            return false;
        }

        if (!mRoute.hasSelectedIdentifierSearchResult()) {
            mError = LibraResultCode.NOT_SEARCH_RESULT;
            return false;
        }

        // トレースをすでに実行中か確認.
        if (isDuringTranceRoute(context, mRoute)) {
            mError = LibraResultCode.RUNNING;
            return false;
        }

        // トレースとして登録.
        boolean isStartTrace =
                context.getRouteSimulationHandler().startRouteSimulation(mRoute.getSelectSearchResult(), null);
        // The route is recorded as current only after the handler accepts the start. A failed
        // start leaves the context's current route untouched here.
        if (!isStartTrace) {
            mError = LibraResultCode.UNKNOWN;
            return false;
        }
        // Registering the route here is what lets isDuringTranceRoute report RUNNING for this same
        // route on a later start.
        context.setCurrentSimulationRoute(mRoute, false);

        // ドライバに通達.
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStartedTraceRoute();
            }
        });
        return true;
    }

}
