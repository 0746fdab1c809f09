/*
 * Connects a GuidanceController to an app-facing LibraNavigationHandlerListener. The constructor
 * registers this object as the controller's navigation, guidance and, optionally, native-route
 * listener. Controller callbacks update local state flags and are then forwarded to mListener.
 * Public methods start, pause, resume, stop and reroute guidance, push starter and dynamic
 * settings into the controller and its guidance manager, and build route sections for rerouting,
 * follow-road guidance and road-type changes. Position fixes go in through setLocation and come
 * back through onUpdate, which caches the latest input for later section building. Route positions
 * can be serialized to a file and read back, and destroy tears the controller down for good.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.navi.navigation.NTPlayMediaGuide;
import com.sysazo.components.navi.navigation.NTPlayMediaGuideTts;
import com.sysazo.components.jaltator.NTGPSLogService;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.PositioningDataConverter;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.guidance.TurnNodeInfo;
import com.sysazo.components.routesearch.guidance.TravelMode;
import com.sysazo.components.routesearch.guidance.recommend.GuidanceTravelMode;
import com.sysazo.components.routesearch.guidance.recommend.NTOnlineRecommendSpotGuidanceLoader;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSearchSetting;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSpeechSetting;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRouteFloorInfo;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.IntPair;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.TtsController;
import com.sysazo.libra.core.data.LibraGuidanceInfo;
import com.sysazo.libra.core.data.LibraGuidanceInfoCreator;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraNavigationDynamicSetting;
import com.sysazo.libra.setting.LibraNavigationStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;
import com.sysazo.libra.util.LibraUtil;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.guide.VoiceCue;
import app.guide.RouteSearchOptions;
import app.guide.GuideStatus;
import app.guide.GuidanceListener;
import app.guide.NativeRouteListener;
import app.guide.GuidanceController;
import app.guide.NavigationStatus;
import app.guide.NavigationError;
import app.guide.NavigationListener;
import app.guide.RouteMatchInput;
import app.guide.GuidanceHandler;
import app.guide.PauseReason;
import app.guide.NavigationPhase;
import app.guide.NavigatePhaseState;

import positioning.ChangeRoadResult;
import positioning.PositioningRoadType;

import config.DebugSettings;
import app.util.VibrationPattern;
import support.TtsSynthesizeTask;
import voice.GuideVoicePlayer;

/**
 *
 * 経路探索されたルートに対して経路案内を行う場合に使用する.
 */
public final class LibraNavigationHandler
        extends LibraNavigationOptionGuideConfigurator
        implements NavigationListener, GuidanceListener, LibraSettingListener, NativeRouteListener {

    /**
     * Log tag built from this class and shared by every LibraLog call below.
     */
    private static final String Tag = LibraLog.GetLogTag(LibraNavigationHandler.class);

    /**
     * LibraNavigationHandler に登録するリスナー
     */
    public interface LibraNavigationHandlerListener {

        /**
         * Updates current simple state.
         */
        void onUpdate(LibraPositionData positionData, GuideStatus guideStatus);

        /**
         * 案内経路情報の更新通知.
         */
        void onUpdateGuidanceInformation();

        /**
         * 出発案内の更新通知.
         *
         * @param isDeparture 出発案内表示状態
         * @param hasLandmarks 出発案内表示状態
         */
        void onUpdateDepartureGuidance(boolean isDeparture, boolean hasLandmarks);

        /**
         * ルートマッチ状態の変化を通知.
         */
        void onRouteMatchStatusChanged(LibraRouteMatchStatus rs);

        /**
         * 経路案内開始時に通知される.
         */
        void onStartGuideRoadNavigation(LibraGuidanceRoute usedGuidanceRoute);

        /**
         * 経路案内終了時に通知される.
         */
        void onEndGuideRoadNavigation(int endReason);

        /**
         * 一時停止時に通知される.
         */
        void onPauseNavigation(int floorNo, int pauseReason);

        /**
         * 再開時に通知される.
         */
        void onResumeNavigation(int floorNo);

        /**
         * 全ての音声再生停止時に通知される.
         */
        void onStopPlayMedia();

        /**
         * 音声再生時に通知される.
         */
        void onPlayMediaList(ArrayList<MediaItem> mediaList, boolean vibration);

        /**
         * 指定した振動のパターンを実行する時に通知される.
         */
        void onPlayVibration(VibrationPattern pattern);

        /**
         * 案内対象への接近を通知.
         */
        void onApproachTargetGuide(int floorNo, String guideText);

        /**
         * ネイティブ経路インスタンス の割り当てを通知.
         *
         * @param navigatingRoute 案内中のルート
         * @param currentPosition 現在位置
         */
        void onSetNativeRouteInstance(RouteResultStore navigatingRoute,
                                      NTRoutePosition currentPosition);

        /**
         * ネイティブ経路インスタンスを破棄する時に通知される.
         */
        void onDeleteNativeRouteInstance();

        /**
         * 推奨経路の切替事由発声終了時に通知される.
         *
         * @param params 現在経路との比較情報
         */
        void onEndRequestReasonSuggestingReroute(RouteCompareEntry params);

        /**
         * ルートチェックが可能になったことを通知.
         *
         * @param condition ルートチェックに必要なパラメータ
         */
        void onRequestRouteCheck(SectionSearchCondition condition);

        /**
         * オンライン経路への復帰を要求する.
         *
         * @param section 経路再検索に必要なパラメータ
         */
        void onRequestBackToOnlineRoute(NTRouteSection section);

        /**
         * 隣接道による経路探索が可能になったことを通知.
         *
         * @param section 経路再検索に必要なパラメータ
         */
        void onRequestFollowRoad(NTRouteSection section);

        /**
         * 高速・一般経路の変更検索が可能になったことを通知.
         *
         * @param section 経路再検索に必要なパラメータ
         */
        void onRequestChangeRoadType(NTRouteSection section);

        /**
         * 隣接道による案内が終了したことを通知.
         */
        void onEndFollowRoadNavigation();

        /**
         * 隣接道による案内の開始を通知.
         */
        void onStartFollowRoadNavigation(LibraGuidanceRoute usedGuidanceRoute);

        /**
         * 天気予測案内情報を更新.
         */
        void onUpdatedDestinationWeatherGuidanceInfo(NTWeatherForecastInfo info);

        /**
         * 急な雨予測情報を更新.
         */
        void onUpdatedSuddenRainWeatherInfo(NTWeatherSuddenRainInfo info);

        /**
         * 気象アラート情報を更新.
         */
        void onUpdatedWeatherAlertInfo(NTWeatherAlertInfo info);

        /**
         * ランドマーク情報を更新.
         */
        void onUpdateLandmarkInformation(ArrayList<LandmarkInfoHolder> landmarkInfoList);
    }

    /**
     * App callback target. Most callbacks below call it without a null check, so setListener must
     * run before guidance starts or positions arrive.
     */
    private LibraNavigationHandlerListener mListener;

    /**
     * Controller that does the guidance work. It is set in the constructor and cleared at the end
     * of destroy; after that, every method that dereferences it fails.
     */
    private GuidanceController mNavigation;

    /**
     * Saves, returns and deletes a halfway route section. It is built from the Context passed to
     * the constructor.
     */
    private final LibraHalfwayRouteSectionDao mHalfwaySectionDao;

    /**
     * Last status received by onUpdateNavigationStatus. createRouteSectionForReroute refuses to
     * build a section while this is NAVIGATION_STATUS_PREPARE.
     */
    private NavigationStatus mLatestNavigationStatus = NavigationStatus.NAVIGATION_STATUS_NONE;
    /**
     * Last route-match state sent to the listener. onUpdate compares each new state against it, so
     * onRouteMatchStatusChanged fires only on a change, not on every fix.
     */
    private LibraRouteMatchStatus mCurrentRouteMatchStatus = LibraRouteMatchStatus.NON;

    /**
     * Lifecycle flags written only by the controller callbacks. Route guidance and follow-road
     * guidance each set their own flag and clear the other on start, and the stop and end
     * callbacks clear the matching flag together with the paused flag.
     */
    private boolean mPausedNavigation = false;
    private boolean mDuringNavigation = false;
    private boolean mFollowRoadNavigation = false;

    /**
     * 最新の位置データ
     */
    private RouteMatchInput mLatestPosData;

    /**
     * 最新のガイダンス情報
     */
    private LibraGuidanceInfo mGuidanceInfoCache;

    /**
     * Raw positioning and route-match results from the two-argument setLocation. onUpdate puts
     * them into each LibraPositionData; the one-argument setLocation leaves the previous values in
     * place.
     */
    private NTPositioningResult mPositioningResult;

    private NTRouteMatchResult mRouteMatchResult;

    /**
     * Latest dynamic setting. onRequestRouteCheck and onRequestOnlineRoute read it without a null
     * check, so onUpdateDynamicSetting must have run at least once before those requests arrive.
     */
    private LibraNavigationDynamicSetting mDynamicSetting;

    /**
     * Starter setting waiting to be applied. reflectStarterSetting moves it into
     * mCurrentStarterSetting when guidance starts, so a registered update takes effect only at the
     * next start.
     */
    private LibraNavigationStarterSetting mReservedStarterSetting;

    /**
     * Starter setting in force. It starts as a default instance, so reflectStarterSetting always
     * has values to push even if none was ever registered.
     */
    private LibraNavigationStarterSetting mCurrentStarterSetting = new LibraNavigationStarterSetting();

    /**
     * Route whose destroy lock is held between a startNavigation call and its outcome. The lock is
     * released either on failure inside startNavigation or in the finally block of
     * onStartNavigation or onStartFollowRoadNavigation.
     */
    private LibraGuidanceRoute mTempStartingGuidanceRoute;

    /**
     * Mirrors the dynamic mute flag. A change triggers onStopPlayMedia, and while the flag is set
     * onPlayMediaList sends no audio to the listener.
     */
    private boolean mIsGuidanceMute;

    /**
     * When true, playback requests tell the listener to vibrate. While muted, the first item's
     * vibration pattern is still played.
     */
    private boolean mIsVibrationEnabled;

    /**
     * Set by onUpdateGuidanceInformation and cleared by getGuidanceInfo. While set, the cached
     * guidance info is rebuilt if refreshing the guide point list reports a change.
     */
    private boolean mIsUpdatedGuidanceInformation;

    /**
     * Constructor.
     *
     * @param handler         {@link GuidanceController}
     * @param context         {@link Context}
     * @param enableNativeGPS ネイティブ経路リスナーとして登録するかのフラグ
     */
    public LibraNavigationHandler(GuidanceController handler, Context context, boolean enableNativeGPS) {
        super();
        mNavigation = handler;
        // Both listener slots point at this handler, so controller events reach the callbacks
        // below, which translate them and forward them to mListener.
        mNavigation.navigationListener = this;
        mNavigation.guidanceListener = this;

        mHalfwaySectionDao = new LibraHalfwayRouteSectionDao(context);

        // The controller holds this as its native-route listener only when the flag is set. In
        // that case stopNavigation reports deletion through onDeleteNativeRouteInstance instead of
        // deleting the native route directly.
        if (enableNativeGPS) {
            mNavigation.nativeRouteListener = this;
        }

        // No route-match result exists until the two-argument setLocation supplies one, so early
        // LibraPositionData objects carry null here.
        mRouteMatchResult = null;
    }

    /**
     * Merges the map-match-valid and map-match-invalid variants of each on-route state into one
     * status. For example, ONROUTE_STATUS_MMINVALID_TEMPONROUTE yields ON_ROUTE and
     * ONROUTE_STATUS_MMVALID_NEARROUTE yields NEAR_ROUTE. Any unlisted state yields NON.
     */
    private LibraRouteMatchStatus convertToRouteMatchStatus(RouteMatchInput posData) {
        switch (posData.onRouteState) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                return LibraRouteMatchStatus.ON_ROUTE;
            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
                return LibraRouteMatchStatus.NEAR_ROUTE;
            case ONROUTE_STATUS_MMVALID_OFFROUTE:
            case ONROUTE_STATUS_MMINVALID_OFFROUTE:
                return LibraRouteMatchStatus.OFF_ROUTE;
            default:
                break;
        }
        return LibraRouteMatchStatus.NON;
    }

    /**
     * The input's direction is set when the position is on a link, or when the
     * state is on-route, including temporary on-route. Near and off-route positions keep the
     * location without a direction.
     */
    private static NTRouteSpotLocation createRouteSpotLocation(RouteMatchInput posData) {
        NTRouteSpotLocation location = new NTRouteSpotLocation(posData.location);
        location.setRoadCategory(posData.roadCategory);
        int direction = posData.direction;
        // On a link the direction is kept whatever the on-route state is; the switch only matters
        // when the position is off a link.
        if (posData.onLink) {
            location.setDirection(direction);
        } else {
            switch (posData.onRouteState) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    location.setDirection(direction);
                    break;
                default:
                    break;
            }
        }
        return location;
    }

    /**
     * Returns the positioning velocity scaled by 0.36 and truncated toward zero: 1000 gives 360
     * and 5 gives 1. Any negative velocity is reported as -1 rather than scaled.
     */
    private static int getVelocity(RouteMatchInput posData) {
        long velocity = posData.positioningData.getVelocity();
        if (velocity < 0) {
            return -1;
        }
        return (int) (velocity * 0.36);
    }

    /**
     * Decides whether getGuidanceInfo must rebuild its cache. It rebuilds when there is no cache,
     * or when the cache belongs to another route or identifier. Otherwise it rebuilds only after
     * an update notice, and only if updateGuidePointList returns nonzero. That call refreshes the
     * route's guide point list as a side effect, so this check is not read-only.
     */
    private boolean isCreateGuidanceInfo(LibraGuidanceRoute guidanceRoute,
                                         NTRouteSummary.RouteSearchIdentifier identifier) {
        if (mGuidanceInfoCache == null) {
            return true;
        }
        if (!mGuidanceInfoCache.isSameGuideResult(guidanceRoute, identifier)) {
            return true;
        }
        if (mIsUpdatedGuidanceInformation) {
            return guidanceRoute
                    .updateGuidePointList(guidanceRoute.getSearchResult(identifier).guidanceResult)
                    != 0;
        }
        return false;
    }

    /**
     * True only when the positioning data reports ChangeRoadResult.SUCCESS for a road type change;
     * onUpdate runs this check on every fix.
     */
    private boolean isRoadTypeChangedSuccess(RouteMatchInput posData) {
        return ChangeRoadResult.fromValue(posData.positioningData.getChangeRoadResult())
                == ChangeRoadResult.SUCCESS;
    }

    /**
     * Applies the starter setting at guidance start. It first swaps in any reserved setting, then
     * pushes the route check cycle. The goal pass distance is copied only if it lies in -1..50,
     * and the primary speaker id only if it is non-negative; out-of-range values leave the
     * controller's previous values, so a distance of 80 is ignored. Observers are notified last,
     * under the mObservers lock, from the highest index down.
     */
    private void reflectStarterSetting() {
        if (mReservedStarterSetting != null) {
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }

        mNavigation.guidanceManager.setRouteCheckCycle(mCurrentStarterSetting.getRouteCheckInterval());
        int goalPassDistance = mCurrentStarterSetting.getGoalPassDistance();
        if (-1 <= goalPassDistance && goalPassDistance <= 50) {
            mNavigation.goalPassDistance = goalPassDistance;
        }
        int guidancePrimarySpeakerId = mCurrentStarterSetting.getGuidancePrimarySpeakerId();
        if (guidancePrimarySpeakerId >= 0) {
            mNavigation.primarySpeakerId = guidancePrimarySpeakerId;
        }

        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).notifyReflectStarterSetting();
            }
        }
    }

    /**
     * 経路案内の割込経路を指定します.
     *
     * @param reroutedRoute 割り込み経路
     */
    public void reroute(RouteResultStore reroutedRoute) {
        // The floor index goes back to 0 before the state is given the new route, whichever floor
        // was active before the reroute.
        mNavigation.floorIndex = 0;
        mNavigation.state.startWithRoute(reroutedRoute);
    }

    /**
     * 案内中の経路と指定した経路を比較します.
     *
     * @param searchResult 比較する経路
     * @return 比較結果。比較できない場合は null
     */
    public NTRouteCompareResult compareRoute(RouteResultStore searchResult) {
        // Comparison needs a valid candidate and an active navigate phase. The current route's
        // validity is checked again inside the guidance lock, where it is read together with the
        // comparison itself.
        if (!GuidanceController.isRouteValid(searchResult) || !(mNavigation.state instanceof NavigatePhaseState)) {
            return null;
        }
        GuidanceController.lockGuidance();
        try {
            if (!GuidanceController.isRouteValid(mNavigation.routeStore)) {
                return null;
            }
            NTRouteCompareResult compareResult =
                    mNavigation.guidanceManager.compareRoutes(mNavigation.routeStore, searchResult);
            int searchType = searchResult.transport;
            // 比較情報は検索種別 3, 6 の経路にのみ付く
            RouteCompareEntry compareEntry =
                    (searchType == 3 || searchType == 6) ? searchResult.rerouteInfo : null;
            // A stored comparison entry takes priority over the fresh comparison. It is returned
            // with only the route-change branch copied from the fresh result, when a fresh result
            // exists.
            if (compareEntry != null && compareEntry.compareResult != null) {
                NTRouteCompareResult entryResult = compareEntry.compareResult;
                if (compareResult != null) {
                    IntPair routeChangeBranch = compareResult.getRouteChangeBranch();
                    entryResult.setRouteChangeBranch(routeChangeBranch.first, routeChangeBranch.second);
                }
                return entryResult;
            }
            // For transport 1 both summaries are read as car summaries, and the charge difference
            // is new minus current: 1200 against 1000 gives 200.
            if (compareResult != null && mNavigation.routeStore.getTransport() == 1) {
                NTRouteSummary currentSummary = mNavigation.routeStore.getSummary();
                NTRouteSummary newSummary = searchResult.getSummary();
                int charge = ((NTCarRouteSummary) currentSummary).getCharge();
                compareResult.setDiffCharge(((NTCarRouteSummary) newSummary).getCharge() - charge);
            }
            return compareResult;
        } finally {
            GuidanceController.unlockGuidance();
        }
    }

    /**
     * 指定の経路位置から経路案内を開始します.<br>非同期.
     *
     * @param currentGuidanceRoute {@link LibraGuidanceRoute}
     * @param resumeRoutePosition  案内を開始する経路位置 {@link NTRoutePosition}
     * @return boolean メソッドの呼び出し結果
     */
    public boolean startNavigation(LibraGuidanceRoute currentGuidanceRoute,
                                   NTRoutePosition resumeRoutePosition) {
        // Locks the route against destruction before anything else. Every path below either hands
        // the lock to the start callback through mTempStartingGuidanceRoute or releases it in this
        // method.
        currentGuidanceRoute.destroyLock(this);
        boolean started;
        try {
            // Reserved starter settings are applied before the controller starts, so they govern
            // this session.
            reflectStarterSetting();
            mTempStartingGuidanceRoute = currentGuidanceRoute;
            // The start is asynchronous. True means the controller accepted it, and the start
            // callback later releases the lock.
            started = mNavigation.startRoute(currentGuidanceRoute.getSelectSearchResult(),
                    currentGuidanceRoute.getSelectIdentifier(),
                    resumeRoutePosition,
                    null);
        } catch (Throwable e) {
            // On any exception the pending route is cleared and its lock released before
            // rethrowing, so no lock is left behind.
            mTempStartingGuidanceRoute = null;
            currentGuidanceRoute.destroyUnlock(this);
            throw e;
        }
        if (!started) {
            // 経路案内の開始に失敗すれば、ロックを解除してクリアする
            mTempStartingGuidanceRoute = null;
            currentGuidanceRoute.destroyUnlock(this);
        }
        return started;
    }

    /**
     * 指定のフロアから経路案内を開始します.<br>非同期.
     *
     * @param currentGuidanceRoute   経路案内を行う経路情報
     * @param straddledLinksFacility 経路案内の開始に渡す情報
     * @param floorIndex             開始するフロアインデックス
     * @return 成功/失敗
     */
    public boolean startNavigation(LibraGuidanceRoute currentGuidanceRoute,
                                   TurnNodeInfo straddledLinksFacility,
                                   int floorIndex) {
        currentGuidanceRoute.destroyLock(this);
        boolean started;
        try {
            reflectStarterSetting();
            mTempStartingGuidanceRoute = currentGuidanceRoute;
            GuidanceController navigation = mNavigation;
            RouteResultStore selectSearchResult = currentGuidanceRoute.getSelectSearchResult();
            NTRouteSummary.RouteSearchIdentifier selectIdentifier = currentGuidanceRoute.getSelectIdentifier();
            NTRoutePosition startRoutePosition = null;
            // A start position exists only for a valid route and a floor index in 0..floorCount-1
            // whose floor is not indoor. Index 2 on a two-floor route, or an indoor floor, leaves
            // it null, and the start fails without calling startRoute.
            if (GuidanceController.isRouteValid(selectSearchResult)) {
                NTNvRouteResult routeResult = selectSearchResult.routeResult;
                NTRouteFloorInfo floorInfo;
                if (floorIndex >= 0 && routeResult.getFloorCount() > floorIndex
                        && (floorInfo = routeResult.getFloorInfo(floorIndex)) != null
                        && !floorInfo.getFloorData().isIndoor()) {
                    startRoutePosition = floorInfo.getStartRoutePosition();
                }
            }
            started = false;
            if (startRoutePosition != null
                    && navigation.startRoute(selectSearchResult, selectIdentifier, startRoutePosition,
                    straddledLinksFacility)) {
                // The controller's floor index changes only after startRoute accepts the start; a
                // rejected start leaves it unchanged.
                navigation.floorIndex = floorIndex;
                started = true;
            }
        } catch (Throwable e) {
            mTempStartingGuidanceRoute = null;
            currentGuidanceRoute.destroyUnlock(this);
            throw e;
        }
        if (!started) {
            // 経路案内の開始に失敗すれば、ロックを解除してクリアする
            mTempStartingGuidanceRoute = null;
            currentGuidanceRoute.destroyUnlock(this);
        }
        return started;
    }

    /**
     * 中断していた経路案内を再開します.
     */
    public void resumeNavigation() {
        GuidanceController navigation = mNavigation;
        if (navigation.state.resume()) {
            // The navigation listener is this handler from construction until destroy. The
            // notification therefore clears mPausedNavigation and reaches
            // mListener.onResumeNavigation.
            NavigationListener listener = navigation.navigationListener;
            if (listener != null) {
                listener.onResumeNavigation(navigation.floorIndex);
            }
        }
    }

    /**
     * 指定のフロアから経路案内を再開します.
     *
     * @param floorIndex 再開したいフロア
     * @return 成功/失敗
     */
    public boolean resumeNavigation(int floorIndex) {
        GuidanceController navigation = mNavigation;
        if (!GuidanceController.isRouteValid(navigation.routeStore)) {
            return false;
        }
        NTNvRouteResult routeResult = navigation.routeStore.routeResult;
        // Returns false for an index at or past the floor count, and, just below, for an indoor
        // floor; in both cases the state is left untouched.
        if (routeResult.getFloorCount() <= floorIndex) {
            return false;
        }
        NTRouteFloorInfo floorInfo = routeResult.getFloorInfo(floorIndex);
        if (floorInfo.getFloorData().isIndoor()) {
            return false;
        }
        // Switching to a different floor moves route matching to that floor's start position.
        // Resuming on the current floor keeps the matched position.
        if (floorIndex != navigation.floorIndex) {
            navigation.guidanceManager.applyRouteMatchPosition(floorInfo.getStartRoutePosition());
        }
        navigation.floorIndex = floorIndex;
        // True is returned only if the resume succeeds and a navigation listener is registered.
        // The floor index stays updated even when the resume fails.
        if (navigation.state.resume()) {
            NavigationListener listener = navigation.navigationListener;
            if (listener != null) {
                listener.onResumeNavigation(navigation.floorIndex);
                return true;
            }
        }
        return false;
    }

    /**
     * 経路案内を一時中断します.
     */
    public void pauseNavigation() {
        mNavigation.state.canStart();
    }

    /**
     * 固定音声を指定して再生します.
     *
     * @param phraseId 音声ID.
     */
    public void playFixedGuidanceVoice(VoiceCue phraseId) {
        // Plays without refresh; use the two-argument overload to pass doRefresh.
        mNavigation.playFixedVoice(phraseId, false);
    }

    /**
     * 固定音声を指定して再生します.
     *
     * @param phraseId  音声フレーズID.
     * @see VoiceCue
     */
    public void playFixedGuidanceVoice(VoiceCue phraseId, boolean doRefresh) {
        mNavigation.playFixedVoice(phraseId, doRefresh);
    }

    /**
     * 次のポイントボイスの発声を行います.
     *
     * @return 処理結果
     */
    public boolean speakNextGuideVoiceAtCurrentPosition() {
        GuidanceController navigation = mNavigation;
        NTNvGuidanceManager guidanceManager = navigation.guidanceManager;
        NavigationListener listener = navigation.navigationListener;
        // Returns false unless a guidance manager and a navigation listener exist and the state is
        // the navigate phase. Guidance handler mode 2 and guide mode 3 are also rejected below.
        if (guidanceManager == null || listener == null || !(navigation.state instanceof NavigatePhaseState)) {
            return false;
        }
        GuidanceHandler guidanceHandler = navigation.guidanceHandler;
        if (guidanceHandler == null || guidanceHandler.mode == 2 || navigation.getGuideMode() == 3) {
            return false;
        }
        GuidanceController.lockGuidance();
        // Phrases are built under the guidance lock, which is released before any media is created
        // from them.
        Object[] phrases = guidanceManager.createGuidePhraseAtIndex(navigation.mediaLoader);
        GuidanceController.unlockGuidance();
        GuideVoicePlayer voicePlayer = navigation.voicePlayer;
        GuidanceController playerNavigation = voicePlayer.navigation;
        ArrayList mediaList = null;
        // The phrase array type must match the voice mode: TTS phrase data when TTS is enabled,
        // recorded-media phrase data otherwise. A mismatch leaves mediaList null, and the call
        // returns false.
        if (playerNavigation.guidanceManager.isEnableTTS()) {
            if (phrases instanceof NTPlayMediaGuideTts.PhraseData[]) {
                NTRouteSection section = null;
                NTDatum datum;
                GuidanceController.lockGuidance();
                try {
                    RouteResultStore currentRoute = playerNavigation.routeStore;
                    if (currentRoute != null) {
                        section = currentRoute.getRouteSection();
                    }
                    // With no current route, the section stays null and the datum falls back to
                    // TOKYO for spot phrase resolution.
                    datum = currentRoute == null ? NTDatum.TOKYO : currentRoute.datum;
                } finally {
                    GuidanceController.unlockGuidance();
                }
                NTPlayMediaGuideTts.PhraseData[] ttsPhrases = NTPlayMediaGuideTts.resolveSpotPhrases(
                        (NTPlayMediaGuideTts.PhraseData[]) phrases, section, datum,
                        playerNavigation.matchResult);
                mediaList = NTPlayMediaGuideTts.createTtsGuides(voicePlayer.context, ttsPhrases,
                        playerNavigation.primarySpeakerId);
            }
        } else if (phrases instanceof NTPlayMediaGuide.PhraseData[]) {
            NTMediaLoader mediaLoader = playerNavigation.mediaLoader;
            if (mediaLoader != null) {
                mediaList = NTPlayMediaGuide.createMediaGuides(mediaLoader, (NTPlayMediaGuide.PhraseData[]) phrases);
            }
        }
        if (mediaList == null || mediaList.isEmpty()) {
            return false;
        }
        // Playback goes through the navigation listener, which is this handler's onPlayMediaList,
        // so the mute and vibration settings apply here too.
        listener.onPlayMediaList(mediaList);
        return true;
    }

    /**
     * 案内言語を設定します.
     *
     * @param language {@link LibraGuideLanguage}
     */
    public void setGuideLanguage(LibraGuideLanguage language) {
        // The Libra language enum is converted to the component enum, and only its language code
        // reaches the guidance manager.
        NTGuideLanguage guideLanguage = language.toNTGuideLanguage();
        mNavigation.guidanceManager.setGuideLanguage(guideLanguage.getLanguageCode());
    }

    /**
     * コールバックを指定します.
     *
     * @param listener {@link LibraNavigationHandlerListener}
     */
    public void setListener(LibraNavigationHandlerListener listener) {
        this.mListener = listener;
    }

    /**
     * log サービスクラスをセットします.
     */
    public void setNTGPSLogService(NTGPSLogService service) {
        // Ignored after destroy, when the controller reference is null.
        if (mNavigation != null) {
            mNavigation.gpsLogService = service;
        }
    }

    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
        // Returns a new instance built from the setting that will apply at the next start: the
        // reserved one if pending, otherwise the current one.
        LibraNavigationStarterSetting setting = mReservedStarterSetting;
        if (setting == null) {
            setting = mCurrentStarterSetting;
        }
        return new LibraNavigationStarterSetting(setting);
    }

    @Override
    public void onUpdateStarterSetting(AbsLibraStarterSetting setting) {
        // Only stores the new setting as reserved. Nothing reaches the controller until
        // reflectStarterSetting runs at the next startNavigation. The cast requires a
        // LibraNavigationStarterSetting.
        mReservedStarterSetting = new LibraNavigationStarterSetting((LibraNavigationStarterSetting) setting);
    }

    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraNavigationDynamicSetting(mDynamicSetting);
    }

    @Override
    public void onUpdateDynamicSetting(AbsLibraDynamicSetting setting) {
        // Each dynamic flag is pushed to the guidance manager under its own numeric phrase id.
        // Every call resends the complete set, not just the flags that changed.
        mDynamicSetting = new LibraNavigationDynamicSetting((LibraNavigationDynamicSetting) setting);
        mNavigation.guidanceManager.setGuidePhraseEnable(
                403,
                mDynamicSetting.isOrdinaryWayLaneGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                303,
                mDynamicSetting.isExpressWayLaneGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                301,
                mDynamicSetting.isAccidentGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                404,
                mDynamicSetting.isMergingPointGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                406,
                mDynamicSetting.isRegulationGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                405,
                mDynamicSetting.isTrafficGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                402,
                mDynamicSetting.isScenicGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                401,
                mDynamicSetting.isSpeedCameraAlertEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                407,
                mDynamicSetting.isFloodGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                302,
                mDynamicSetting.isReverseRunGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                408,
                mDynamicSetting.isZone30GuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                409,
                mDynamicSetting.isRailwayCrossingEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                410,
                mDynamicSetting.isPoliceTrapEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                304,
                mDynamicSetting.isTrafficJamLaneGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                305,
                mDynamicSetting.isLandmarkGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                306,
                mDynamicSetting.isEntryRoadNameGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                307,
                mDynamicSetting.isTurnAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                310,
                mDynamicSetting.isGeneralDirectionInformationEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                412,
                mDynamicSetting.isMergingPointGuidanceWithAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                413,
                mDynamicSetting.isAdvertisementHighwayConstructionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                414,
                mDynamicSetting.isRestrictionFollowRoadGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                415,
                mDynamicSetting.isHighwayLaneDecreaseGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                416,
                mDynamicSetting.isStopLineGuidanceEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                417,
                mDynamicSetting.isNarrowAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                418,
                mDynamicSetting.isOncomingAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                419,
                mDynamicSetting.isHeightAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                420,
                mDynamicSetting.isCurveAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                421,
                mDynamicSetting.isSagAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                422,
                mDynamicSetting.isTunnelBranchEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                311,
                mDynamicSetting.isTrafficLightEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                423,
                mDynamicSetting.isCrosswalkEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                424,
                mDynamicSetting.isTrafficJamTrendScaleEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                312,
                mDynamicSetting.isWrongEntryAttentionEnabled());
        mNavigation.guidanceManager.setGuidePhraseEnable(
                313,
                mDynamicSetting.isOrdinaryWaySequentialTurnsLaneGuidanceEnabled());
        mNavigation.guidanceManager.setVelocityTuningGuidanceEnable(
                mDynamicSetting.isVelocityTuningGuidanceEnabled());

        mNavigation.guideImageDownloadEnabled = mDynamicSetting.isGuideImageDownloadEnabled();
        mNavigation.signboardImageDownloadEnabled = mDynamicSetting.isSignboardImageDownloadEnabled();
        mNavigation.etcSignImageDownloadEnabled = mDynamicSetting.isEtcSignImageDownloadEnabled();
        // Vibration and mute take effect on the next onPlayMediaList. Flipping mute in either
        // direction also stops current playback through onStopPlayMedia; an unchanged mute value
        // sends nothing.
        mIsVibrationEnabled = mDynamicSetting.isVibrationEnabled();
        boolean isGuidanceMute = mDynamicSetting.isGuidanceMute();
        if (mIsGuidanceMute != isGuidanceMute) {
            mIsGuidanceMute = isGuidanceMute;
            if (mListener != null) {
                mListener.onStopPlayMedia();
            }
        }
    }

    /**
     * 経路案内の進行率等の情報を取得する.
     *
     * <p>
     * 引数で指定した経路に対するガイダンス情報を返します。
     * </p>
     *
     * @param guidanceRoute   グラフィック用経路クラス
     * @param routeIdentifier 現在案内中の経路の識別子
     * @return ガイダンス情報 ({@link LibraGuidanceInfo})。取得できない場合は null
     */
    public LibraGuidanceInfo getGuidanceInfo(LibraGuidanceRoute guidanceRoute,
                                             NTRouteSummary.RouteSearchIdentifier routeIdentifier) {
        // Null is returned, without touching the cache, when the controller has no route section
        // or the route lacks guidance for its selected identifier.
        if (mNavigation.getRouteSection() == null) {
            LibraLog.w(Tag, "NTNavigation don't has RouteSection!!");
            return null;
        }
        if (!guidanceRoute.hasSelectedIdentifierGuidance()) {
            LibraLog.w(Tag, "SearchResult or GuideResult is not found!!");
            return null;
        }

        // The cache is rebuilt only when isCreateGuidanceInfo says so. Otherwise the same object
        // is updated and returned, so callers share one instance across calls.
        if (isCreateGuidanceInfo(guidanceRoute, routeIdentifier)) {
            mGuidanceInfoCache = LibraGuidanceInfoCreator.createGuidanceInfo(
                    mNavigation, guidanceRoute, routeIdentifier);
        }
        // The flag is cleared whether or not a rebuild happened, so one
        // onUpdateGuidanceInformation notice triggers at most one rebuild check.
        mIsUpdatedGuidanceInformation = false;
        if (mGuidanceInfoCache != null) {
            mGuidanceInfoCache.update();
        }
        return mGuidanceInfoCache;
    }

    /**
     *
     * 現在地を更新します.
     *
     * @param posData 座標データクラス
     */
    public synchronized void setLocation(NTPositioningData posData) {
        // Both overloads synchronize on this handler, so fixes reach byPass one at a time.
        mNavigation.byPass(posData);
    }

    /**
     * 現在地を更新します.
     *
     * @param posData      座標データ
     * @param rmResultData ルートマッチング結果データ
     */
    public synchronized void setLocation(NTPositioningResult posData, NTRouteMatchResult rmResultData) {
        // The raw results are stored before conversion and byPass, so any onUpdate that follows
        // this fix sees them.
        mPositioningResult = posData;
        mRouteMatchResult = rmResultData;
        mNavigation.byPass(PositioningDataConverter.toPositioningData(posData, rmResultData));
    }

    /**
     * 隣接道による経路案内を開始する.
     *
     * @param startOption {@link LibraStartFollowRoadArguments}
     */
    public void startFollowRoadNavigation(LibraStartFollowRoadArguments startOption) {
        // The flag is set before the setting is applied. stopFollowRoadNavigation reverses both,
        // passing null to clear the setting.
        mNavigation.followRoadEnabled = true;
        mNavigation.applyFollowRoadSetting(startOption.getSetting());
    }

    /**
     * 隣接道による経路案内を終了する.
     */
    public void stopFollowRoadNavigation() {
        mNavigation.followRoadEnabled = false;
        mNavigation.applyFollowRoadSetting(null);
    }

    /**
     * 現在の経路位置を保存します.
     *
     * <p>
     * 経路位置を保存に成功したら、指定パスに "route_position.dat" というファイル名
     * のファイルが保存されます。
     * </p>
     *
     * @param outDirPath 保存先
     * @return 成功/失敗
     * @see #startNavigation(LibraGuidanceRoute, NTRoutePosition)
     */
    public boolean saveCurrentRoutePosition(String outDirPath) throws IOException {
        GuidanceController navigation = mNavigation;
        // Saving requires the navigate phase and a guidance handler that is absent or not in mode
        // 2.
        if (navigation.state.phase != NavigationPhase.NAVIGATE) {
            return false;
        }
        GuidanceHandler guidanceHandler = navigation.guidanceHandler;
        if (guidanceHandler != null && guidanceHandler.mode == 2) {
            return false;
        }
        int subRouteIndex;
        int linkArrayIndex;
        int coordIndex;
        // The three indexes are read within one lock section so they describe the same matched
        // position.
        GuidanceController.lockGuidance();
        try {
            if (!GuidanceController.isRouteValid(navigation.routeStore)) {
                return false;
            }
            NTGuidanceRouteMatchResult routeMatchResult = navigation.matchResult;
            if (routeMatchResult == null) {
                return false;
            }
            subRouteIndex = routeMatchResult.getSubRouteIndex();
            linkArrayIndex = navigation.matchResult.getLinkArrayIndex();
            coordIndex = navigation.matchResult.getCoordIndex();
        } finally {
            GuidanceController.unlockGuidance();
        }
        // An index of -1 in any of the three means there is no usable match, and nothing is
        // written.
        if (subRouteIndex == -1 || linkArrayIndex == -1 || coordIndex == -1) {
            return false;
        }
        // A trailing slash is added so the file name can be appended directly: "pos" becomes
        // "pos/route_position.dat".
        if (!outDirPath.endsWith("/")) {
            outDirPath = outDirPath.concat("/");
        }
        File outDir = new File(outDirPath);
        // Fails when the directory is missing and mkdir cannot create it, or when the path names
        // something other than a directory. mkdir creates only the last path level.
        if (!outDir.exists() && !outDir.mkdir() || !outDir.isDirectory()) {
            return false;
        }
        // The previous route position is cleared through deleteRoutePosition, with the flag false,
        // before the new one is written.
        GuidanceController.deleteRoutePosition(outDirPath, false);
        NTRoutePosition position = new NTRoutePosition();
        position.set(subRouteIndex, linkArrayIndex, coordIndex);
        // Writes one serialized NTRoutePosition. Try-with-resources closes both streams, and an
        // IOException propagates to the caller after the earlier file has already been cleared.
        try (FileOutputStream fos = new FileOutputStream(outDirPath + "route_position.dat");
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(position);
        }
        return true;
    }

    /**
     * 現在の経路位置を復元します.
     *
     * <p>
     * 取得するには事前に {@link #saveCurrentRoutePosition(String)} でファイル保存処理が正常
     * に呼ばれないと取得できません。復元したファイルは削除されます。
     * </p>
     *
     * @param outDirPath 保存先
     * @return 経路位置
     * @see #startNavigation(LibraGuidanceRoute, NTRoutePosition)
     */
    public NTRoutePosition restoreCurrentRoutePosition(String outDirPath)
            throws IOException, ClassNotFoundException {
        // Uses the same trailing-slash normalization as saveCurrentRoutePosition, so both methods
        // resolve the same file.
        outDirPath = outDirPath.endsWith("/") ? outDirPath : outDirPath + "/";
        if (!GuidanceController.hasRoutePosition(outDirPath)) {
            return null;
        }

        NTRoutePosition position;
        try (FileInputStream fis = new FileInputStream(outDirPath + "route_position.dat");
             ObjectInputStream oos = new ObjectInputStream(fis)) {
            position = (NTRoutePosition) oos.readObject();
        }
        // The saved file is removed only after a successful read; if reading throws, the file
        // stays in place.
        GuidanceController.deleteRoutePosition(outDirPath, true);
        return position;
    }

    /**
     * 推奨経路への切替事由を発声します.
     *
     * @param rsultEntry 現在経路との比較情報
     * @param voiceId    音声ID
     */
    public void speakReasonSuggestingReroute(RouteCompareEntry rsultEntry, int voiceId) {
        GuidanceController navigation = mNavigation;
        // Without a voice player or a navigation listener, nothing is spoken and the callback
        // never runs.
        if (navigation.voicePlayer == null || navigation.navigationListener == null) {
            return;
        }
        List phrases = rsultEntry.resultList;
        // The entry's result list must hold NTTtsPhraseData. Any other element type makes toArray
        // throw ArrayStoreException.
        NTTtsPhraseData[] phraseData = (NTTtsPhraseData[]) phrases.toArray(new NTTtsPhraseData[phrases.size()]);
        GuideVoicePlayer voicePlayer = navigation.voicePlayer;
        // Runs once the reason has been spoken: the find-route cue, then the reroute callback.
        Runnable callback = () -> {
            if (navigation.navigationListener != null) {
                navigation.playFixedVoice(VoiceCue.FIND_ROUTE, false);
                navigation.navigationListener.onEndRequestReasonSuggestingReroute(rsultEntry);
            }
        };
        boolean enableTTS = voicePlayer.navigation.guidanceManager.isEnableTTS();
        Handler handler = voicePlayer.handler;
        // There are three outcomes. With TTS enabled and at least one phrase, a single uncached
        // parameter sends all parameters to a synthesis task on the executor; if all are cached,
        // the phrases play on the handler. Otherwise only the callback is posted to the handler.
        if (enableTTS && phraseData.length != 0) {
            NTTtsParameter[] parameters = GuideVoicePlayer.toTtsParameters(phraseData);
            for (NTTtsParameter parameter : parameters) {
                // 未キャッシュの音声があれば合成してから再生する
                if (!TtsController.instance.isCached(parameter, false)) {
                    TtsSynthesizeTask task = new TtsSynthesizeTask(voicePlayer, parameters, voiceId, phraseData,
                            callback);
                    voicePlayer.executor.execute(task);
                    return;
                }
            }
            handler.post(() -> voicePlayer.playPhrases(phraseData, callback));
            return;
        }
        handler.post(callback);
    }

    /**
     * Stop current session.
     */
    public void stopNavigation() {
        GuidanceController navigation = mNavigation;
        // With a native route listener registered, deletion is only reported to mListener instead
        // of the native route being deleted directly. The state is stopped and reset in both
        // cases.
        NativeRouteListener nativeRouteListener = navigation.nativeRouteListener;
        if (nativeRouteListener != null) {
            nativeRouteListener.onDeleteNativeRouteInstance();
        } else {
            NTNvRs6RouteMatchFacade.deleteRoute();
        }
        navigation.state.stopAndReset();
    }

    /**
     * メモリの解放を行う.
     */
    public void destroy() {
        // Observers are unregistered first. The controller's resources are then released between
        // lockWrite and unlockWrite on the route-match facade, and the controller reference is
        // dropped last.
        unregisterAll();
        GuidanceController navigation = mNavigation;
        NTNvRs6RouteMatchFacade.lockWrite();
        navigation.routeStore = null;
        NTNvGuidanceManager guidanceManager = navigation.guidanceManager;
        if (guidanceManager != null) {
            guidanceManager.resetRouteAndGuideDataPath();
            navigation.guidanceManager = null;
        }
        navigation.matchResult = null;
        navigation.navigationListener = null;
        navigation.guidanceListener = null;
        NTMediaLoader mediaLoader = navigation.mediaLoader;
        if (mediaLoader != null) {
            mediaLoader.onDestroy();
            navigation.mediaLoader = null;
        }
        NTOnlineWeatherLoader weatherLoader = navigation.weatherLoader;
        if (weatherLoader != null) {
            weatherLoader.onDestroy();
            navigation.weatherLoader = null;
        }
        Handler handler = navigation.handler;
        if (handler != null) {
            // All pending callbacks and messages are removed before the handler's looper is told
            // to quit, ending its message loop.
            handler.removeCallbacksAndMessages(null);
            navigation.handler.getLooper().quit();
            navigation.handler = null;
        }
        GuideVoicePlayer voicePlayer = navigation.voicePlayer;
        if (voicePlayer != null) {
            // Shutting the executor down refuses new synthesis tasks; tasks already submitted are
            // not cancelled by this call.
            voicePlayer.executor.shutdown();
            navigation.voicePlayer = null;
        }
        NTOnlineRecommendSpotGuidanceLoader recommendSpotLoader = navigation.recommendSpotLoader;
        if (recommendSpotLoader != null) {
            recommendSpotLoader.destroy();
            navigation.recommendSpotLoader = null;
        }
        navigation.pendingTasks.clear();
        NTNvRs6RouteMatchFacade.unlockWrite();
        // After this, any later call that uses mNavigation throws NullPointerException, so the
        // handler cannot be reused.
        mNavigation = null;
    }

    @Override
    public void unregisterObserver(ReflectStarterSettingObserver observer) {
        // Unregistering an observer that is not registered does nothing and never reaches the
        // superclass.
        if (!mObservers.contains(observer)) {
            return;
        }
        super.unregisterObserver(observer);
    }

    /**
     * ガイド画像を取得します.
     *
     * @param fid 画像ID
     * @return 画像データにアクセスできるbitmap.画像が存在しない場合は null が返ります。
     */
    public Bitmap createGuideImage(int fid) {
        // A fid of -1 returns null before the media loader is consulted; a missing media loader
        // also yields null.
        if (fid == -1) {
            return null;
        }
        NTMediaLoader mediaLoader = mNavigation.mediaLoader;
        return mediaLoader != null ? mediaLoader.getImageData(fid) : null;
    }

    /**
     * 隣接道経路探索を行うのに必要なパラメータを取得します.
     *
     * @return 再検索を行う為の {@link NTRouteSection}。案内中でない場合などは null
     */
    public NTRouteSection createRouteSectionForByway() {
        // A section is built only during route guidance, with a valid route, guide mode 1 and a
        // current spot location. It is built under the guidance lock from the controller's current
        // match result.
        if (!mDuringNavigation) {
            return null;
        }
        GuidanceController navigation = mNavigation;
        NTRouteSection routeSection;
        GuidanceController.lockGuidance();
        try {
            if (!GuidanceController.isRouteValid(navigation.routeStore) || navigation.getGuideMode() != 1) {
                return null;
            }
            NTRouteSpotLocation location = navigation.getCurrentSpotLocation();
            if (location == null) {
                return null;
            }
            routeSection = navigation.routeStore.routeResult.createRouteSectionForByway(
                    navigation.matchResult, location, navigation.routeSearchIdentifier);
        } finally {
            GuidanceController.unlockGuidance();
        }
        if (routeSection == null) {
            return null;
        }
        // Marked as a search with guidance, like the section from
        // createRerouteSectionWithGuidanceRoute.
        routeSection.setWithGuidance(true);
        return routeSection;
    }

    /**
     * 指定した経路を元に、現在地からの再検索用セクションを生成します.
     *
     * <p>
     * 経路の識別子が指定されていない場合は案内中の経路の識別子を使います。
     * </p>
     *
     * @param guidanceRoute   再検索するベースとなる経路
     * @param routeIdentifier 再検索するベースとなる経路の識別子
     * @return 再検索を行う為の {@link NTRouteSection}
     */
    public NTRouteSection createRerouteSectionWithGuidanceRoute(
            LibraGuidanceRoute guidanceRoute, NTRouteSummary.RouteSearchIdentifier routeIdentifier) {
        // Follow-road routes get no reroute section. A missing identifier falls back to the one
        // being guided, and a missing identifier, search result, route result or latest fix each
        // return null.
        if (guidanceRoute == null || guidanceRoute.isFollowRoad()) {
            return null;
        }
        if (routeIdentifier == null) {
            routeIdentifier = mNavigation.routeSearchIdentifier;
        }
        if (routeIdentifier == null) {
            return null;
        }
        RouteResultStore searchResult = guidanceRoute.getSearchResult(routeIdentifier);
        if (searchResult == null) {
            return null;
        }
        NTNvRouteResult navigatingRoute = searchResult.routeResult;
        if (navigatingRoute == null) {
            return null;
        }
        RouteMatchInput latestPositionData = mLatestPosData;
        if (latestPositionData == null) {
            return null;
        }
        // Built from a fresh, empty match result and the latest fix, so it starts from the raw
        // current location rather than the controller's matched position.
        NTRouteSection section = navigatingRoute.createRouteSectionForReroute(
                new NTGuidanceRouteMatchResult(), createRouteSpotLocation(latestPositionData), routeIdentifier);
        if (section == null) {
            return null;
        }
        section.setWithGuidance(true);
        // Car sections also carry the base route's toll gate and toll road ids, a force-straight
        // value of 200 and the vehicle speed from getVelocity, which is -1 when the velocity is
        // negative. Other section types are returned without these.
        NTCarSection carSection = LibraUtil.safeCast(NTCarSection.class, section);
        if (carSection != null) {
            NTCarSection baseSection = LibraUtil.safeCast(NTCarSection.class,
                    navigatingRoute.getRouteSection());
            if (baseSection != null) {
                carSection.setTollID(baseSection.getTollGateID(), baseSection.getTollRoadID());
            }
            carSection.setForceStraight(200);
            carSection.setVehicleSpeed(getVelocity(latestPositionData));
        }
        return section;
    }

    /**
     * 再検索に必要なパラメータを取得します.
     *
     * @return 再検索を行う為の {@link NTRouteSection}
     */
    public NTRouteSection createRouteSectionForReroute() {
        // Null outside route guidance, including during follow-road guidance, and while the status
        // is PREPARE. Otherwise the controller builds the section.
        if (!mDuringNavigation || mLatestNavigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            return null;
        }
        return mNavigation.createRerouteSection();
    }

    /**
     * 経路区間を保存します.
     *
     * @param routeSection 保存する経路区間
     */
    public void saveHalfwayRouteSection(NTRouteSection routeSection) {
        // Persistence is left to the halfway section store; this handler keeps no reference to the
        // saved section.
        mHalfwaySectionDao.save(routeSection);
    }

    /**
     * 保存した経路区間を削除します.
     */
    public void deleteHalfwayRouteSection() {
        mHalfwaySectionDao.delete();
    }

    /**
     * 保存した経路区間を取得します.
     *
     * @return 保存した経路区間
     */
    public <T extends NTRouteSection> T getHalfwayRouteSection() {
        return mHalfwaySectionDao.get();
    }

    /**
     * 指定したディレクトリに保存した経路位置を削除する.
     *
     * @param outPath 保存先
     */
    public void deleteCurrentRoutePosition(String outPath) {
        // Deletes with the flag true, as restoreCurrentRoutePosition does;
        // saveCurrentRoutePosition passes false.
        GuidanceController.deleteRoutePosition(outPath, true);
    }

    /**
     * 指定したディレクトリに保存済みの経路位置が存在するかどうか調べる.
     *
     * @param outPath 保存先
     * @return 経路位置の保存の有無
     */
    public boolean existsCurrentRoutePosition(String outPath) {
        return GuidanceController.hasRoutePosition(outPath);
    }

    /**
     * 現在の高速・一般経路設定を反転して返す.
     *
     * <p class="note">
     * <strong>BULLET</strong>
     * ・isHighway = 1 (current : exp) => return GENERAL<br>
     * ・isHighway = 0 (current : standard) => return EXPRESS<br>
     * ・isHighway = -1 または案内中でない => return UNKNOWN<br>
     * ・isHighway = other => return EXPRESS
     * </p>
     *
     * @return 反転した高速・一般経路設定
     */
    public PositioningRoadType getInverseRoadType() {
        // The switch only records the current type, and the if-else below does the flip. A value
        // such as 2 therefore stays UNKNOWN, is not EXPRESS, and falls into the branch that
        // returns EXPRESS.
        PositioningRoadType current = PositioningRoadType.UNKNOWN;
        if (mNavigation.matchResult != null && mNavigation.state instanceof NavigatePhaseState) {
            int isHighway = mNavigation.matchResult.getIsHighWay();
            if (isHighway != -1) {
                PositioningRoadType exp = PositioningRoadType.EXPRESS;
                switch (isHighway) {
                    case 0:
                        current = PositioningRoadType.GENERAL;
                        break;
                    case 1:
                        current = exp;
                        break;
                    default:
                        break;
                }
                if (current == exp) {
                    current = PositioningRoadType.GENERAL;
                } else {
                    current = exp;
                }
            }
        }
        return current;
    }

    /**
     * 最新の位置データを取得します.
     *
     * @return 最新の位置データ
     */
    public RouteMatchInput getLatestPosData() {
        return mLatestPosData;
    }

    /**
     * 通過した経由地の個数を取得します.
     *
     * @return 通過した経由地個数
     */
    public int getPassedViaCount() {
        // Clamps negative sub-route indexes to 0: -1 gives 0 and 2 gives 2. The match result must
        // be non-null.
        int count = mNavigation.matchResult.getSubRouteIndex();
        if (count > 0) {
            return count;
        } else {
            return 0;
        }
    }

    /**
     * 次のガイドポイントのインデックスを取得します.
     *
     * @return 次のガイドポイントのインデックス
     */
    public int getNextGuidePointIndex() {
        GuidanceController navigation = mNavigation;
        // Locks on the match result object itself while reading the next guide point index.
        synchronized (navigation.matchResult) {
            return navigation.matchResult.getNextGpIndex();
        }
    }

    /**
     * 案内結果を手動で更新します.
     *
     * @param guidanceResult 更新後の案内結果
     * @return 更新成否
     */
    public boolean updateGuidanceInformation(NTNvGuidanceResult guidanceResult) {
        // Rejected outside route guidance, including follow-road guidance, and for null input.
        if (!mDuringNavigation || guidanceResult == null) {
            return false;
        }
        // When a debug dump directory is configured, the result is first serialized there as
        // update_<time>.dat, with the time formatted as yyyyMMddHHmmssSS.
        String dumpDir = DebugSettings.guidanceDumpDir;
        if (dumpDir != null) {
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
            guidanceResult.serialize(new StringBuilder(dumpDir).append("/update_")
                    .append(format.format(new Date())).append(".dat").toString());
        }
        // The state decides whether the new result is applied; its return value is passed back
        // unchanged.
        return mNavigation.state.onGuidanceResult(guidanceResult);
    }

    /**
     * 天気案内の種別を設定.
     *
     * @param weatherGuidanceType 天気案内の種別
     */
    @Override
    public void setWeatherGuidanceType(TravelMode weatherGuidanceType) {
        mNavigation.guidanceManager.setWeatherGuidanceType(weatherGuidanceType.code);
    }

    /**
     * おすすめスポット案内(目的地)を設定.
     *
     * @param setting おすすめスポット 検索設定
     */
    @Override
    public void setDestinationRecommendSpotGuideSearchSetting(NTRecommendSpotGuidanceSearchSetting setting) {
        mNavigation.guidanceManager.setDestinationRecommendSpotGuidanceSearchSetting(setting);
    }

    /**
     * おすすめスポット案内(経路)を設定.
     *
     * @param setting おすすめスポット 検索設定
     */
    @Override
    public void setRouteRecommendSpotGuideSearchSetting(NTRecommendSpotGuidanceSearchSetting setting) {
        mNavigation.guidanceManager.setRouteRecommendSpotGuidanceSearchSetting(setting);
    }

    @Override
    public void updatedWeatherAlertInfo(NTWeatherAlertInfo info) {
        // The weather callbacks forward straight to mListener and keep no state in this handler.
        LibraLog.d(Tag, "updatedWeatherAlertInfo");
        mListener.onUpdatedWeatherAlertInfo(info);
    }

    @Override
    public void updatedSuddenRainWeatherInfo(NTWeatherSuddenRainInfo info) {
        LibraLog.d(Tag, "updatedSuddenRainWeatherInfo");
        mListener.onUpdatedSuddenRainWeatherInfo(info);
    }

    @Override
    public void updatedDestinationWeatherGuidanceInfo(NTWeatherForecastInfo info) {
        LibraLog.d(Tag, "updatedDestinationWeatherGuidanceInfo");
        mListener.onUpdatedDestinationWeatherGuidanceInfo(info);
    }

    @Override
    public void setRecommendSpotGuidanceType(GuidanceTravelMode guidanceTravelMode) {
        mNavigation.guidanceManager.setRecommendSpotGuidanceType(guidanceTravelMode);
    }

    @Override
    public void setRecommendSpotGuidanceEnabled(boolean setting) {
        mNavigation.guidanceManager.setRecommendSpotGuidanceEnabled(setting);
    }

    @Override
    public void setRecommendSpotGuideSpeechSetting(NTRecommendSpotGuidanceSpeechSetting setting) {
        mNavigation.guidanceManager.setRecommendSpotGuidanceSpeechSetting(setting);
    }

    @Override
    public void onSetNativeRouteInstance(RouteResultStore navigatingRoute,
                                         NTRoutePosition currentPosition) {
        // Native route callbacks are passed straight through. stopNavigation reaches
        // onDeleteNativeRouteInstance when this handler is the registered native listener.
        mListener.onSetNativeRouteInstance(navigatingRoute, currentPosition);
    }

    @Override
    public void onDeleteNativeRouteInstance() {
        mListener.onDeleteNativeRouteInstance();
    }

    @Override
    public void onStartNavigation() {
        // Marks route guidance active and follow-road guidance inactive, then hands the pending
        // route to mListener. The finally block releases the route's destroy lock even if the
        // listener throws. mTempStartingGuidanceRoute must have been set by startNavigation
        // beforehand.
        try {
            LibraLog.d(Tag, "onStartNavigation");
            mPausedNavigation = false;
            mFollowRoadNavigation = false;
            mDuringNavigation = true;
            mListener.onStartGuideRoadNavigation(mTempStartingGuidanceRoute);
        } finally {
            mTempStartingGuidanceRoute.destroyUnlock(this);
            mTempStartingGuidanceRoute = null;
        }
    }

    @Override
    public void onStartFollowRoadNavigation() {
        // Releases the lock the same way as onStartNavigation but clears mDuringNavigation.
        // Route-guidance-only queries such as getCurrentRouteMatchStatus therefore report NON
        // during follow-road guidance.
        try {
            LibraLog.d(Tag, "onStartFollowRoadNavigation");
            mPausedNavigation = false;
            mDuringNavigation = false;
            mFollowRoadNavigation = true;
            mListener.onStartFollowRoadNavigation(mTempStartingGuidanceRoute);
        } finally {
            mTempStartingGuidanceRoute.destroyUnlock(this);
            mTempStartingGuidanceRoute = null;
        }
    }

    @Override
    public void onPauseNavigation(int floorNo, PauseReason pauseReason) {
        LibraLog.d(Tag, "onPausedNavigation floorIndex:" + floorNo + " reason:" + pauseReason);
        mPausedNavigation = true;
        // Only an end-of-outdoor-floor pause maps to END_OUTDOOR_FLOOR; every other reason is
        // reported as USER_CONTROL.
        mListener.onPauseNavigation(floorNo, (pauseReason == PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR) ?
                LibraResultCode.END_OUTDOOR_FLOOR : LibraResultCode.USER_CONTROL);
    }

    @Override
    public void onResumeNavigation(int floorNo) {
        LibraLog.d(Tag, "onResumeNavigation floorIndex:" + floorNo);
        mPausedNavigation = false;
        mListener.onResumeNavigation(floorNo);
    }

    @Override
    public void onStopNavigation(NavigationError reason) {
        LibraLog.d(Tag, "onStopNavigation:" + reason);
        mPausedNavigation = false;
        mDuringNavigation = false;
        // Any stop is reported as USER_CONTROL; the NavigationError itself is only logged.
        mListener.onEndGuideRoadNavigation(LibraResultCode.USER_CONTROL);
    }

    @Override
    public void onEndNavigation() {
        LibraLog.d(Tag, "onEndNavigation");
        mPausedNavigation = false;
        mDuringNavigation = false;
        // A normal end is reported as ARRIVE_DESTINATION, unlike onStopNavigation.
        mListener.onEndGuideRoadNavigation(LibraResultCode.ARRIVE_DESTINATION);
    }

    @Override
    public void onEndFollowRoadNavigation() {
        LibraLog.d(Tag, "onEndFollowRoadNavigation");
        mPausedNavigation = false;
        // Ending follow-road guidance leaves mDuringNavigation as it was.
        mFollowRoadNavigation = false;
        mListener.onEndFollowRoadNavigation();
    }

    @Override
    public void onPlayMediaList(ArrayList mediaList) {
        // Unmuted, the list and the vibration flag go to mListener together. Muted, only the first
        // item's vibration pattern is played, and only when vibration is enabled and the list is
        // not empty.
        if (!mIsGuidanceMute) {
            mListener.onPlayMediaList(mediaList, mIsVibrationEnabled);
        } else {
            if (mIsVibrationEnabled && mediaList.size() > 0) {
                mListener.onPlayVibration(((MediaItem) mediaList.get(0)).getVibrationPattern());
            }
        }
    }

    @Override
    public void onUpdateGuidanceInformation() {
        LibraLog.d(Tag, "onUpdateGuidanceInformation");
        // The flag is set before notifying, so a getGuidanceInfo call made from the listener
        // already sees it.
        mIsUpdatedGuidanceInformation = true;
        mListener.onUpdateGuidanceInformation();
    }

    @Override
    public void onUpdateLandmarkInformation(ArrayList landmarkInfoList) {
        LibraLog.d(Tag, "onUpdateLandmarkInformation");
        mListener.onUpdateLandmarkInformation(landmarkInfoList);
    }

    @Override
    public void onUpdateDepartureGuidance(boolean isDeparture, boolean hasLandmarks) {
        LibraLog.d(Tag, "onUpdateDepartureGuidance");
        mListener.onUpdateDepartureGuidance(isDeparture, hasLandmarks);
    }

    @Override
    public void onUpdate(RouteMatchInput posData, GuideStatus gstatus) {
        // Order matters. The fix is stored first, so createRerouteSectionWithGuidanceRoute called
        // from the listener sees it. Next, a successful road type change raises
        // onRequestChangeRoadType. Then any route-match status change is reported, and the plain
        // update goes last.
        mLatestPosData = posData;

        if (isRoadTypeChangedSuccess(posData)) {
            LibraLog.d(Tag, "change road type success");
            // No request is raised when the section is null, for example outside route guidance or
            // while the status is PREPARE.
            NTRouteSection section = createRouteSectionForReroute();
            if (section != null) {
                mListener.onRequestChangeRoadType(section);
            }
        }

        LibraRouteMatchStatus rms = convertToRouteMatchStatus(posData);
        if (mCurrentRouteMatchStatus != rms) {
            LibraLog.d(Tag, "notifyRouteMatchStatus from " + mCurrentRouteMatchStatus + " to " + rms);
            mCurrentRouteMatchStatus = rms;
            mListener.onRouteMatchStatusChanged(rms);
        }
        // Each update carries the raw results from the latest two-argument setLocation. These are
        // null if only the one-argument form has been used.
        mListener.onUpdate(new LibraPositionData(posData, mPositioningResult, mRouteMatchResult), gstatus);
    }

    @Override
    public void onUpdateNavigationStatus(NavigationStatus navigationStatus) {
        LibraLog.d(Tag, "onUpdateNavigationStatus:" + navigationStatus);
        // Only stored here; createRouteSectionForReroute consults it.
        mLatestNavigationStatus = navigationStatus;
    }

    @Override
    public void onEndRequestReasonSuggestingReroute(RouteCompareEntry compareEntry) {
        LibraLog.d(Tag, "onEndRequestReasonSuggestingReroute");
        mListener.onEndRequestReasonSuggestingReroute(compareEntry);
    }

    @Override
    public void onRequestRouteCheck(SectionSearchCondition condition) {
        LibraLog.d(Tag, "onRequestRouteCheck");
        // Route check requests are dropped unless route checking is enabled in the dynamic
        // setting.
        if (mDynamicSetting.isRouteCheckEnabled()) {
            mListener.onRequestRouteCheck(condition);
        }
    }

    @Override
    public void onRequestOnlineRoute(NTRouteSection routeSection) {
        LibraLog.d(Tag, "onRequestOnlineRoute");
        // Online-route return requests are dropped unless that option is enabled in the dynamic
        // setting.
        if (mDynamicSetting.isBackToOnlineRouteEnabled()) {
            mListener.onRequestBackToOnlineRoute(routeSection);
        }
    }

    @Override
    public void onRequestChangeRoadType(NTRouteSection routeSection) {
    }

    @Override
    public void onRequestFollowRoad(NTRouteSection routeSection) {
        LibraLog.d(Tag, "onRequestFollowRoad");
        mListener.onRequestFollowRoad(routeSection);
    }

    @Override
    public void onApproachTargetGuide(int floorNo, String guideText) {
        LibraLog.d(Tag, "onApproachTargetGuide");
        mListener.onApproachTargetGuide(floorNo, guideText);
    }

    /**
     * ルートマッチング処理のステータスを取得する
     *
     * @return ルートマッチング処理のステータス
     */
    public LibraRouteMatchStatus getCurrentRouteMatchStatus() {
        // Reports NON whenever route guidance is not active, even though mCurrentRouteMatchStatus
        // keeps its last value.
        return mDuringNavigation ? mCurrentRouteMatchStatus : LibraRouteMatchStatus.NON;
    }

    /**
     * 隣接道を案内中かどうかを取得
     *
     * @return 隣接道を案内中の場合はtrue
     */
    public boolean isDuringFollowRoadNavigation() {
        return mFollowRoadNavigation;
    }

    /**
     * 案内中かどうかを取得
     *
     * @return 案内中の場合はtrue
     */
    public boolean isDuringNavigation() {
        return mDuringNavigation;
    }

    /**
     * 隣接道案内が有効かのフラグを取得
     *
     * @return trueの場合は隣接道案内が有効
     */
    public boolean isEnabledFollowRoadNavigation() {
        // Reads the controller flag set by startFollowRoadNavigation and stopFollowRoadNavigation,
        // not the follow-road callback state held in mFollowRoadNavigation.
        return mNavigation.followRoadEnabled;
    }

    /**
     * 一時停止中かどうかを取得
     *
     * @return 一時停止の場合はtrue
     */
    public boolean isPausedNavigation() {
        return mPausedNavigation;
    }

    /**
     * 隣接道案内の開始引数を作成
     *
     * @return {@link #startFollowRoadNavigation(LibraStartFollowRoadArguments)} に渡す引数
     */
    public LibraStartFollowRoadArguments getStartFollowRoadArguments() {
        // Options are built from the controller's current follow-road options, so the arguments
        // reflect the setting in effect when this is called.
        RouteSearchOptions options = new RouteSearchOptions(mNavigation.followRoadOptions);
        return new LibraStartFollowRoadArguments(options);
    }

}
