/*
 * Handles navigation events while route guidance is active. Most events are wrapped in a
 * LibraContext.LibraNotifyDriverRunnable so the driver receives them, either inline or through
 * LibraStateExtensionNotifier. Two events change state: ending guidance stops any sync simulation,
 * deletes the halfway route section and switches to Normal, while pausing switches to GuidePause.
 * Position updates are checked against the search result of the navigating route identifier before
 * guidance info is built, and passing a via point refreshes the saved halfway section. Shared data
 * lives in mContext: the current guidance route, the navigation handler and the simulation
 * handler.
 */
package com.sysazo.libra.core.state;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;
import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.core.LibraRouteMatchStatus;
import com.sysazo.libra.core.data.LibraGuidanceInfo;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.search.LibraGuidanceRoute;

import java.util.List;

import app.guide.GuideStatus;

public class LibraGuideRoadState extends AbsLibraState {

    /**
     * Returns the context's current guidance route, or throws IllegalStateException if there is
     * none or it is a follow-road result. Callers can then use the route without null checks. A
     * follow-road route, stored by LibraNormalState with a null identifier, is never valid here.
     */
    private static LibraGuidanceRoute getGuidanceRoute(final LibraContext context) {
        final LibraGuidanceRoute route = context.getCurrentGuidanceRoute();
        if (route == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        if (route.isFollowRoad()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }
        return route;
    }

    /**
     * Does nothing when sync simulation is off. Unlike stopSyncNavigationSimulate, it leaves the
     * context's current simulation route in place.
     */
    private static void pauseSyncNavigationSimulate(final LibraContext context) {
        // 同期シミュレーションの場合は一時停止する。
        if (context.isSyncNavigationSimulate()) {
            context.getRouteSimulationHandler().pauseRouteSimulation();
        }
    }

    /**
     * Stops the simulation, then removes the context's current simulation route. Both steps are
     * skipped when sync simulation is off.
     */
    private static void stopSyncNavigationSimulate(final LibraContext context) {
        // 同期シミュレーション用の情報を削除
        if (context.isSyncNavigationSimulate()) {
            context.getRouteSimulationHandler().stopRouteSimulation();
            context.removeCurrentSimulationRoute();
        }
    }

    /**
     * Fixes this state's type as GuideRoad for the base class.
     */
    public LibraGuideRoadState(final LibraContext context) {
        super(LibraStateType.GuideRoad, context);
    }

    /**
     * The body is empty and super is not called, so the base handling of a completed road-type
     * change does not run in this state.
     */
    @Override
    public void onCompletedChangeRoadType(final LibraRoadType type) {
        // サポート外
    }

    @Override
    public void onEndGuideRoadNavigation(final int reason) {
        super.onEndGuideRoadNavigation(reason);
        // The route is read before changeState(Normal) because LibraNormalState.onChangeState
        // removes the context's current guidance route. This local copy is what the driver
        // callback and destroy use afterwards. If there is no route, this throws after super has
        // already run.
        final LibraGuidanceRoute route = getGuidanceRoute(mContext);

        // 同期シミュレーションが存在するなら停止
        stopSyncNavigationSimulate(mContext);

        // 迂回用経路情報を削除する
        mContext.getNavigationHandler().deleteHalfwayRouteSection();

        // 通常状態に遷移する
        changeState(LibraStateType.Normal);

        // The driver is notified after the switch to Normal. The route is destroyed only after
        // onEndedNavigation returns, so the driver still receives a live route object.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                // 通知後、自動破棄が有効ならルートを破棄する。
                driver.onEndedNavigation(route, reason);
                if (route.isAutoDestroy()) {
                    route.destroy();
                }
            }
        });
    }

    @Override
    public void onEndRequestReasonSuggestingReroute(final RouteCompareEntry routeCheckResult) {
        super.onEndRequestReasonSuggestingReroute(routeCheckResult);
        // Forwarded through the shared notifier rather than an inline runnable; the argument is
        // passed on unchanged.
        LibraStateExtensionNotifier.notifyEndRequestReasonSuggestingReroute(mContext, routeCheckResult);
    }

    @Override
    public void onPauseGuideRoadNavigation(final int floorIndex, final int reason) {
        super.onPauseGuideRoadNavigation(floorIndex, reason);

        // Any other reason still switches to GuidePause and notifies the driver, but leaves a
        // running sync simulation untouched.
        if (reason == LibraResultCode.END_OUTDOOR_FLOOR) {
            // 理由コード 1007 の場合のみ同期シミュレーションを一時停止する
            pauseSyncNavigationSimulate(mContext);
        }

        // The state is switched before the driver is told, the same order as in
        // onEndGuideRoadNavigation.
        changeState(LibraStateType.GuidePause);
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onPausedNavigation(floorIndex, reason);
            }
        });
    }

    @Override
    public void onRequestBackToOnlineRoute(final NTRouteSection section) {
        super.onRequestBackToOnlineRoute(section);
        // Passes the section straight to the driver, with no state change.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onRequestBackToOnlineRoute(section);
            }
        });
    }

    @Override
    public void onRequestRouteCheck(final SectionSearchCondition condition) {
        super.onRequestRouteCheck(condition);
        // Passes the search condition to the driver unchanged; the state does not change.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onRequestRouteCheck(condition);
            }
        });
    }

    @Override
    public void onRouteMatchStatusChanged(final LibraRouteMatchStatus status) {
        super.onRouteMatchStatusChanged(status);

        // ルートマッチ状態を通知する。
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onChangedRouteMatchStatus(status);
            }
        });
        // The status change is always sent first. A reroute request follows only for OFF_ROUTE,
        // only when no road-type change is in progress, and only when the handler builds a
        // section. For example, OFF_ROUTE during a road-type change produces one notification, not
        // two.
        if (status == LibraRouteMatchStatus.OFF_ROUTE) {
            // 道路種別の変更中であった場合は、オフルート検出イベントを通知しない。
            if (!mContext.isDuringRoadTypeChanging()) {
                // 経路再探索が要求される状態になったことを通知する。
                final NTRouteSection section = mContext.getNavigationHandler().createRouteSectionForReroute();
                // A null section means no reroute request is sent and nothing is logged.
                if (section != null) {
                    mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
                        @Override
                        public void execNotify(final AbsLibraNotificationDriver driver) {
                            driver.onRequestRerouteForOffRoute(section);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onUpdateDepartureGuidance(final boolean isShowDepGuidance, final boolean hasLandmark) {
        super.onUpdateDepartureGuidance(isShowDepGuidance, hasLandmark);
        // Both flags are forwarded as received.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateDepartureGuidance(isShowDepGuidance, hasLandmark);
            }
        });
    }

    @Override
    public void onUpdateGuidance(final LibraPositionData libraPositionData, final GuideStatus status) {
        // Throws if there is no usable guidance route, unlike the silent returns further down.
        final LibraGuidanceRoute guidanceRoute = getGuidanceRoute(mContext);
        final NTRouteSummary.RouteSearchIdentifier identifier = mContext.getNavigatingRouteSearchIdentifier();
        final RouteResultStore searchResult = guidanceRoute.getSearchResult(identifier);
        // A missing search result for the navigating identifier is treated as a sequence error and
        // throws, rather than being skipped.
        if (searchResult == null) {
            // 生成済の ID から取得できないことはあり得ない。
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }

        final NTRouteMatchResult routeMatchResult = libraPositionData.getRouteMatchResult();
        if (routeMatchResult == null) {
            // ルートマッチ結果が無い場合は何もしない。
            return;
        }
        // A position matched against a different search result is ignored, so the guide view only
        // receives updates for the route being navigated.
        if (!routeMatchResult.isSameRouteMatchSearchResult(searchResult)) {
            // 相違がある場合は何もしない。
            return;
        }

        // At a via point, the handler's reroute section is preferred. If it returns null, a
        // section is built from the guidance route and identifier. Either way, the result replaces
        // the halfway section first saved in LibraNormalState.onStartGuideRoadNavigation.
        if (status == GuideStatus.GUIDE_STATUS_PASSVIAPOINT) {
            // 経由地通過時は途中経路区間を更新する。
            NTRouteSection rerouteSection = mContext.getNavigationHandler().createRouteSectionForReroute();
            if (rerouteSection == null) {
                // 新しく区間を生成する。
                rerouteSection = mContext.getNavigationHandler().createRerouteSectionWithGuidanceRoute(
                        guidanceRoute, identifier);
            }
            mContext.getNavigationHandler().saveHalfwayRouteSection(rerouteSection);
        }

        // 誘導情報を取得する。
        final LibraGuidanceInfo guidanceInfo = mContext.getNavigationHandler().getGuidanceInfo(guidanceRoute, identifier);
        // Without guidance info, the update is logged under this state's type and TAG and then
        // dropped; the driver gets nothing.
        if (guidanceInfo == null) {
            HybridLoaderUtils.appendStateAndLog(new StringBuilder(), mType,
                    ":onUpdate: can't created guidance info instance.", TAG);
            return;
        }

        // 通知する。
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateGuideView(guidanceInfo, libraPositionData, status);
            }
        });
    }

    @Override
    public void onUpdateGuidanceInformation() {
        super.onUpdateGuidanceInformation();
        // The base handler runs first, then the driver is notified with no arguments.
        LibraStateExtensionNotifier.notifyUpdateNavigationGuidance(mContext);
    }

    @Override
    public void onUpdateLandmarkInformation(final List<LandmarkInfoHolder> landmarks) {
        super.onUpdateLandmarkInformation(landmarks);
        // The list reference is handed to the driver as is; it is not copied here.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateLandmarkInformation(landmarks);
            }
        });
    }

    @Override
    public void onUpdateTextGuidance(final int distance, final String description) {
        super.onUpdateTextGuidance(distance, description);
        // Distance and description are passed through unchanged.
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateTextGuidance(distance, description);
            }
        });
    }

    @Override
    public void onUpdatedDestinationWeatherGuidanceInfo(final NTWeatherForecastInfo weatherForecastInfo) {
        super.onUpdatedDestinationWeatherGuidanceInfo(weatherForecastInfo);
        // Each of the three weather events calls super first, then forwards its info object
        // through LibraStateExtensionNotifier.
        LibraStateExtensionNotifier.notifyUpdatedDestinationWeatherGuidanceInfo(mContext, weatherForecastInfo);
    }

    @Override
    public void onUpdatedSuddenRainWeatherInfo(final NTWeatherSuddenRainInfo suddenRainInfo) {
        super.onUpdatedSuddenRainWeatherInfo(suddenRainInfo);
        LibraStateExtensionNotifier.notifyUpdatedSuddenRainWeatherInfo(mContext, suddenRainInfo);
    }

    @Override
    public void onUpdatedWeatherAlertInfo(final NTWeatherAlertInfo weatherAlertInfo) {
        super.onUpdatedWeatherAlertInfo(weatherAlertInfo);
        LibraStateExtensionNotifier.notifyUpdatedWeatherAlertInfo(mContext, weatherAlertInfo);
    }
}
