/*
 * Receives Libra's navigation, positioning, GPS logging, route trace, OBD2, weather, media
 * playback and error events as overridable callbacks, and every callback except three has an empty
 * default body, so a subclass overrides only the events it cares about. The three exceptions are
 * onRequestRerouteForOffRoute, onRequestBackToOnlineRoute and onRequestRouteCheck. Each one builds
 * a search request from its argument and adds it to LibraService's route search request queue.
 * When that request reports a usable route, it calls the private reroute, which hands the route to
 * LibraService.reroute. If LibraService throws LibraServiceInvalidException while a request is
 * being queued, the stack trace is printed and nothing else happens. If it throws at reroute time,
 * the route is logged and destroyed. A subclass that overrides one of the three request methods
 * without calling super replaces this automatic rerouting for that case.
 */
package com.sysazo.libra.core;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.core.data.LibraGuidanceInfo;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.search.LibraOnlineRouteSearchRequest;
import com.sysazo.libra.search.LibraRouteCheckRequest;
import com.sysazo.libra.search.LibraRouteDiff;
import com.sysazo.libra.search.LibraRouteSearchRequest;
import com.sysazo.libra.util.LibraLog;

import java.util.List;

import app.guide.GuideStatus;

/**
 *
 * Libraからナビゲーションに関するイベントを受け取るためのクラス。<br>
 *
 */
public abstract class AbsLibraNotificationDriver {

    /**
     * Log tag, used in the shown code only by reroute when LibraService rejects the route.
     */
    private static final String TAG = "AbsLibraNotificationDriver";

    /**
     * ナビゲーション開始時に通知されるイベント。<br>
     */
    public void onStartedNavigation() {
    }

    /**
     * ナビゲーションのガイダンス用途の情報が更新されたときに通知されるイベント。<br>
     */
    public void onUpdateNavigationGuidance() {
    }

    /**
     * ナビゲーション終了時に通知されるイベント。<br>
     *
     * @param guidanceRoute 案内ルート
     * @param reason        終了理由
     */
    public void onEndedNavigation(LibraGuidanceRoute guidanceRoute, @LibraResultCode.EndNavigationReason int reason) {
    }

    /**
     * ナビゲーションが一時停止した時に通知されるイベント。<br>
     *
     * @param navigationId ナビゲーションID
     * @param reason       一時停止理由
     */
    public void onPausedNavigation(int navigationId, @LibraResultCode.PauseNavigationReason int reason) {
    }

    /**
     * ナビゲーションが一時停止状態から再開されたときに通知されるイベント。<br>
     *
     * @param navigationId ナビゲーションID
     */
    public void onResumedNavigation(int navigationId) {
    }

    /**
     * 測位開始時に通知されるイベント。<br>
     */
    public void onStartedPositioning() {
    }

    /**
     * 測位停止時に通知されるイベント。<br>
     */
    public void onStoppedPositioning() {
    }

    /**
     * 測位してる時に位置が更新されたときに通知されるイベント。<br>
     *
     * @param positionData 位置情報データ
     */
    public void onChangedPosition(LibraPositionData positionData) {
    }

    /**
     * 位置取得状態が変更されたときに通知されるイベント。<br>
     */
    public void onChangedLocationAvailability(LibraLocationType type, boolean available) {
    }

    /**
     * 位置情報ログの記録開始ができていないときに通知されるイベント。<br>
     */
    public void onErrorGpsUpdateStarted() {
    }

    /**
     * 位置情報ログの記録開始時に通知されるイベント。<br>
     */
    public void onStartedGpsLogging() {
    }

    /**
     * 位置情報ログの記録終了時に通知されるイベント。<br>
     */
    public void onStoppedGpsLogging() {
    }

    /**
     * 位置情報ログの書き出しを受け付けるときに通知されるイベント。<br>
     */
    public void onReadyGpsLog() {
    }

    /**
     * 位置情報ログの書き出しが成功したときに通知されるイベント。<br>
     */
    public void onSentGpsLog() {
    }

    /**
     * ルート逸脱によりリルート探索が必要になったときに通知される。
     * 探索したルートでリルートする。
     *
     * @param section ルート探索時に利用する探索条件
     */
    public void onRequestRerouteForOffRoute(NTRouteSection section) {
        // Both the LibraService.getInstance() call and the queue add sit inside this try, so a
        // LibraServiceInvalidException from either is caught below and this method returns
        // normally without telling the caller.
        try {
            // The anonymous LibraRouteSearchRequest, built from the off-route section, is the only
            // link from the search result back to this driver. Its three callbacks decide what
            // happens to the outcome.
            LibraService.getInstance().getRouteSearchRequestQueue().add(new LibraRouteSearchRequest(section) {

                @Override
                public void onCompletedRouteSearch(LibraGuidanceRoute route) {
                    // The found route goes straight to reroute, which either passes it to
                    // LibraService.reroute or, if the service is unavailable, logs the error and
                    // destroys the route.
                    reroute(route);
                }

                // The start notification is ignored; no driver callback is raised for it.
                @Override
                public void onStartedRouteSearch(NTRouteSection searchCondition) {
                }

                // A failed search does nothing here. No reroute happens and no onFailed callback
                // of this driver is invoked, so the failure code is dropped unless a subclass
                // overrides onRequestRerouteForOffRoute itself.
                @Override
                public void onFailedRouteSearch(NTRouteSection searchCondition,
                                                @LibraResultCode.RouteSearchError int error) {
                }
            });
        } catch (LibraServiceInvalidException e) {
            // The exception is only printed to the stack trace. It is not logged through LibraLog,
            // and no error callback of this driver is invoked.
            e.printStackTrace();
        }
    }

    /**
     * オンラインルートへの復帰が必要になったときに通知される。
     * オンライン探索したルートでリルートする。
     *
     * @param section ルート探索時に利用する探索条件
     */
    public void onRequestBackToOnlineRoute(NTRouteSection section) {
        // Follows the same enqueue-then-reroute flow as onRequestRerouteForOffRoute. The only
        // difference is that the request is a LibraOnlineRouteSearchRequest built from the
        // section.
        try {
            // The anonymous LibraOnlineRouteSearchRequest carries the callbacks that turn a
            // completed search into a reroute. Its start and failure callbacks do nothing.
            LibraService.getInstance().getRouteSearchRequestQueue().add(new LibraOnlineRouteSearchRequest(section) {

                @Override
                public void onCompletedRouteSearch(LibraGuidanceRoute route) {
                    // The completed route is applied through reroute, exactly as in the off-route
                    // case.
                    reroute(route);
                }

                @Override
                public void onStartedRouteSearch(NTRouteSection searchCondition) {
                }

                // A failed online search is dropped silently, with no reroute and no error
                // callback.
                @Override
                public void onFailedRouteSearch(NTRouteSection searchCondition,
                                                @LibraResultCode.RouteSearchError int error) {
                }
            });
        } catch (LibraServiceInvalidException e) {
            // Only the stack trace is printed when LibraService cannot be reached or the request
            // cannot be queued.
            e.printStackTrace();
        }
    }

    /**
     * 経路のマッチング状態が変化したときに通知される。
     *
     * @param matchStatus マッチング状態
     */
    public void onChangedRouteMatchStatus(LibraRouteMatchStatus matchStatus) {
    }

    /**
     * 現在地に対して新たな最適経路としての可能性のある経路の探索が必要と判断されたときに通知される。
     * 新しいルートが見つかった場合はそのルートでリルートする。
     *
     * @param condition 経路探索するための条件
     */
    public void onRequestRouteCheck(SectionSearchCondition condition) {
        try {
            // LibraRouteCheckRequest reports one of five outcomes: start, failure, no new route,
            // new route found, or invalid check. Of these, only a found route leads to any action.
            LibraService.getInstance().getRouteSearchRequestQueue().add(new LibraRouteCheckRequest(condition) {

                @Override
                public void onStartedRouteCheck() {
                }

                // A failed check is ignored, so guidance continues on the current route.
                @Override
                public void onFailedRouteCheck(@LibraResultCode.RouteSearchError int error) {
                }

                // When no better route exists, nothing changes and the current route stays in use.
                @Override
                public void onNotFoundNewRoute() {
                }

                // The LibraRouteDiff describing how the new route differs is not examined, so
                // every route reported here is applied.
                @Override
                public void onFoundNewRoute(LibraGuidanceRoute route, LibraRouteDiff diff) {
                    // The new route is applied via reroute with no further condition.
                    reroute(route);
                }

                // An invalid check result is ignored, like the other non-success outcomes.
                @Override
                public void onInvalidRouteCheck() {
                }
            });
        } catch (LibraServiceInvalidException e) {
            // Printing the stack trace is the only reaction when the service is unavailable; no
            // route check is queued by this call.
            e.printStackTrace();
        }
    }

    /**
     * リルートの結果が確定したときに通知される。<br>
     *
     * @param newRoute リルート後の最終的に採用されたルート
     * @param oldRoute リルート前のもとのルート
     */
    public void onCompletedReroute(LibraGuidanceRoute newRoute, LibraGuidanceRoute oldRoute) {
    }

    /**
     * ルート種別変更に成功したときに通知される。
     *
     * @param roadType 変更したルート種別
     */
    public void onCompletedChangeRoadType(LibraRoadType roadType) {
    }

    /**
     * ルート種別の変更に失敗したときに通知される。
     *
     * @param roadType 変更に失敗したルート種別
     * @param error    エラーコード
     */
    public void onFailedChangeRoadType(LibraRoadType roadType, @LibraResultCode.ChangeRoadTypeError int error) {
    }

    /**
     * ガイド言語変更に成功したときに通知される。
     *
     * @param language 変更したガイド言語
     */
    public void onCompletedChangeGuideLanguage(LibraGuideLanguage language) {
    }

    /**
     * ガイド言語の変更に失敗したときに通知される。
     *
     * @param language 変更に失敗したガイド言語種別
     * @param error    エラーコード
     */
    public void onFailedChangeGuideLanguage(LibraGuideLanguage language, @LibraResultCode.ChangeGuideLanguageError int error) {
    }

    /**
     * リルートを提案する理由の要求が終了したときに通知される。<br>
     *
     * @param reasonRoute リルート提案理由のルート比較情報
     */
    public void onEndRequestReasonSuggestingReroute(RouteCompareEntry reasonRoute) {
    }

    /**
     * ルートトレースを開始したときに通知されるイベント。<br>
     */
    public void onStartedTraceRoute() {
    }

    /**
     * ルートトレースを終了したときに通知されるイベント。<br>
     */
    public void onStoppedTraceRoute(LibraGuidanceRoute guidanceRoute) {
    }

    /**
     * ルートトレースを一時停止したときに通知されるイベント。<br>
     */
    public void onPausedTranceRoute() {
    }

    /**
     * ルートトレースを再開したときに通知されるイベント。<br>
     */
    public void onResumedTranceRoute() {
    }

    /**
     * 直線ルートから道路ルートに変更時に通知されるイベント。<br>
     */
    public void onStartedFollowRoadNavigation() {
    }

    /**
     * 道路ルートから直線ルートに変更時に通知されるイベント。<br>
     */
    public void onStoppedFollowRoadNavigation() {
    }

    /**
     * OBD2データの受信開始時に通知されるイベント。<br>
     */
    public void onStartedReceiveOBD2Data() {
    }

    /**
     * OBD2データの受信一時停止時に通知されるイベント。<br>
     */
    public void onPausedReceiveOBD2Data() {
    }

    /**
     * OBD2データの受信再開時に通知されるイベント。<br>
     */
    public void onResumedReceiveOBD2Data() {
    }

    /**
     * OBD2データの受信停止時に通知されるイベント。<br>
     */
    public void onStoppedReceiveOBD2Data() {
    }

    /**
     * OBD2レスポンス時に通知されるイベント。<br>
     *
     * @param mode       モード
     * @param pid        PID
     * @param byteValues バイト配列データ
     * @param createdAt  作成日時
     */
    public void onUpdateOBD2Value(int mode, int pid, List<Integer> byteValues, long createdAt) {
    }

    /**
     * OBD2未対応時に通知されるイベント。<br>
     *
     * @param mode モード
     * @param pid  PID
     */
    public void onUnsupportedOBD2Service(int mode, int pid) {
    }

    /**
     * OBD2の処理に失敗した際に通知されるイベント。<br>
     *
     * @param errorCode エラーコード
     */
    public void onOBD2AccessorError(int errorCode) {
    }

    /**
     * OBD2エラーに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onOBD2Error(@LibraResultCode.OBD2Error int error) {
    }

    /**
     * 出発案内の状態が更新されたときに通知されるイベント。<br>
     *
     * @param isDepartedFromStartGuidanceSearchPoint       出発案内の探索地点から出発したか
     * @param isDepartedFromSecondStartGuidanceSearchPoint 2番目の出発案内の探索地点から出発したか
     */
    public void onUpdateDepartureGuidance(boolean isDepartedFromStartGuidanceSearchPoint, boolean
            isDepartedFromSecondStartGuidanceSearchPoint) {
    }

    /**
     * テキストガイドが更新されたときに通知されるイベント。<br>
     *
     * @param distance     距離
     * @param distanceText 距離のテキスト
     */
    public void onUpdateTextGuidance(int distance, String distanceText) {
    }

    /**
     * ランドマーク情報を更新するときに通知されるイベント。<br>
     *
     * @param landmarkInformation ランドマーク情報
     */
    public void onUpdateLandmarkInformation(List<LandmarkInfoHolder> landmarkInformation) {
    }

    /**
     * 突然の雨情報を更新するときに通知されるイベント。<br>
     *
     * @param weatherSuddenRainInfo 突然の雨情報
     */
    public void onUpdatedSuddenRainWeatherInfo(NTWeatherSuddenRainInfo weatherSuddenRainInfo) {
    }

    /**
     * 天気情報を更新するときに通知されるイベント。<br>
     *
     * @param weatherForecastInfo 天気情報
     */
    public void onUpdatedDestinationWeatherGuidanceInfo(NTWeatherForecastInfo weatherForecastInfo) {
    }

    /**
     * 注意報、警報、特別警報の情報を更新するときに通知されるイベント。<br>
     *
     * @param weatherAlertInfo 注意報、警報、特別警報の情報
     */
    public void onUpdatedWeatherAlertInfo(NTWeatherAlertInfo weatherAlertInfo) {
    }

    /**
     * 音声・効果音のファイルを再生するときに通知されるイベント。<br>
     *
     * @param mediaFileData 音声効果音のファイル要素
     */
    public void onStartedPlayMediaFile(MediaFileData mediaFileData) {
    }

    /**
     * 音声や効果音を再生するときに通知されるイベント。<br>
     *
     * @param item 再生するメディア
     */
    public void onStartedPlayMedia(MediaItem item) {
    }

    /**
     * 音声や効果音を再生完了したときに通知されるイベント。<br>
     *
     * @param item 再生したメディア
     */
    public void onFinishedPlayMedia(MediaItem item) {
    }

    /**
     * 音声や効果音の再生がキャンセルされたときに通知されるイベント。<br>
     *
     * @param item キャンセルされたメディア
     */
    public void onCancelledPlayMedia(MediaItem item) {
    }

    /**
     * 音声や効果音の再生がスキップされたときに通知されるイベント。<br>
     *
     * @param item スキップされたメディア
     */
    public void onSkippedPlayMedia(MediaItem item) {
    }

    /**
     * ルートトレースの位置をスキップしたときに通知されるイベント。<br>
     */
    public void onSkippedTraceRoutePosition() {
    }

    /**
     * ナビゲーションシミュレーションの位置をスキップしたときに通知されるイベント。<br>
     */
    public void onSkippedSimulatingNavigationPosition() {
    }

    /**
     * 測位ログ再生開始時に通知されるイベント。<br>
     */
    public void onStartedSelroRixSimulation() {
    }

    /**
     * 測位ログ再生停止時に通知されるイベント。<br>
     */
    public void onStoppedSelroRixSimulation() {
    }

    /**
     * 測位ログ機能を開始したときに通知されるイベント。<br>
     */
    public void onStartedSelroRix() {
    }

    /**
     * 測位ログ機能を終了したときに通知されるイベント。<br>
     */
    public void onStoppedSelroRix() {
    }

    /**
     * 測位ログ解析ファイルの作成が完了したときに通知されるイベント。<br>
     *
     * @param logFilePath 解析結果を出力するログファイルへのパス
     */
    public void onCreatedAnalyzeSelroRixFile(String logFilePath) {
    }

    /**
     * 測位ログ解析ファイルの作成に失敗したときに通知されるイベント。<br>
     *
     * @param logFilePath 解析結果を出力するログファイルへのパス
     * @param error       エラーコード
     */
    public void onCreateFailedAnalyzeSelroRixFile(String logFilePath, @LibraResultCode.CreateAnalysisLogFileError int error) {
    }

    /**
     * m formatファイルのキャッシュサイズの変更が完了したときに通知されるイベント。
     *
     */
    public void onCompletedChangeMFormatCacheSize(int cacheSizeMb) {
    }

    /**
     * m formatファイルの一括キャッシュが失敗したときに通知されるイベント。
     *
     */
    public void onFailedCacheMFormat(@LibraResultCode.MFormatCacheError int error, String message) {
    }

    /**
     * m formatファイルのキャッシュサイズの変更に失敗したときに通知されるイベント。
     *
     */
    public void onFailedChangeMFormatCacheSize(int cacheSizeMb, @LibraResultCode.MFChangeCacheSizeError int error) {
    }

    /**
     * 道路ルートから直線ルートに変更失敗時に通知されるイベント。<br>
     */
    public void onFailedStopFollowRoadNavigation(@LibraResultCode.StopFollowNavigationError int error) {
    }

    /**
     * 直線ルートから道路ルートへの変更失敗時に通知されるイベント。<br>
     */
    public void onFailedStartFollowRoadNavigation(@LibraResultCode.StartFollowNavigationError int error) {
    }

    /**
     * 車速パルスの有効化に成功したときに通知されるイベント。
     */
    public void onCompletedEnableUseEvmeTroSpeed() {
    }

    /**
     * 車速パルスの有効化に失敗したときに通知されるイベント。
     */
    public void onFailedEnableUseEvmeTroSpeed(@LibraResultCode.EvmeTroSpeedError int error) {
    }

    /**
     * 車速パルスの無効化に成功したときに通知されるイベント。
     */
    public void onCompletedDisableUseEvmeTroSpeed() {
    }

    /**
     * 経由地点の通過チェック済みリストの初期化完了時に通知されるイベント。
     */
    public void onCompletedResetCheckPassViaSpot() {
    }

    /**
     * 経由地点の通過チェック済みリストの初期化に失敗したときに通知されるイベント。
     */
    public void onFailedResetCheckPassViaSpot(@LibraResultCode.ResetCheckPassViaSpotError int error) {
    }

    /**
     * スマートラインの運用モードが変更されたときに通知されるイベント。
     */
    public void onChangedSmartlineOperationMode(LibraOperationMode operationMode) {
    }

    /**
     * スマートラインの運用モードの変更に失敗したときに通知されるイベント。
     */
    public void onFailedChangeSmartlineOperationMode(LibraOperationMode operationMode, @LibraResultCode.ChangeSmartlineModeError int error) {
    }

    // region エラー系

    /**
     * 位置取得がタイムアウトしたときに通知されるイベント。<br>
     */
    public void onLocationTimeout(boolean isStarted) {
    }

    /**
     * 測位開始に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStartPositioning(@LibraResultCode.StartPositioningError int error) {
    }

    /**
     * 測位停止に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStopPositioning(@LibraResultCode.StopPositioningError int error) {
    }

    /**
     * ルートトレース開始に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStartTraceRoute(LibraGuidanceRoute guidanceRoute, @LibraResultCode.StartTraceRouteError int error) {
    }

    /**
     * ルートトレース停止に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStopTraceRoute(@LibraResultCode.StopTraceRouteError int error) {
    }

    /**
     * ルートトレースの一時停止に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedPauseTraceRoute(@LibraResultCode.PauseTraceRouteError int error) {
    }

    /**
     * ルートトレースの再開に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedResumeTraceRoute(@LibraResultCode.ResumeTraceRouteError int error) {
    }

    /**
     * ナビゲーションシミュレーションの位置のスキップに失敗したときに通知されるイベント。
     *
     * @param error エラーコード
     */
    public void onFailedSkipSimulatingNavigationPosition(@LibraResultCode.SkipSimulationPositionError int error) {
    }

    /**
     * ナビゲーション開始に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStartNavigation(LibraGuidanceRoute guidanceRoute, @LibraResultCode.StartNavigationError int error) {
    }

    /**
     * ナビゲーション停止に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedStopNavigation(@LibraResultCode.StopNavigationError int error) {
    }

    /**
     * ナビゲーションの一時停止に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedPauseNavigation(@LibraResultCode.PauseNavigationError int error) {
    }

    /**
     * ナビゲーションの再開に失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedResumeNavigation(@LibraResultCode.ResumeNavigationError int error) {
    }

    /**
     * リルートに失敗したときに通知されるイベント。<br>
     *
     * @param error エラーコード
     */
    public void onFailedReroute(LibraGuidanceRoute guidanceRoute, @LibraResultCode.RerouteNavigationError int error) {
    }

    /**
     * 位置情報ログの記録開始に失敗したとき通知されるイベント。<br>
     */
    public void onFailedStartGpsLogging(@LibraResultCode.StartGpsLogError int error) {
    }

    /**
     * 位置情報ログの記録終了に失敗したとき通知されるイベント。<br>
     */
    public void onFailedStopGpsLogging(@LibraResultCode.StopGpsLogError int error) {
    }

    /**
     * 位置情報ログの書き出しに失敗したとき通知されるイベント。<br>
     */
    public void onFailedSendGpsLog(@LibraResultCode.SendGpsLogError int error) {
    }

    /**
     * ルートトレースの位置のスキップに失敗した時に通知されるイベント。<br>
     */
    public void onFailedSkipTraceRoutePosition(@LibraResultCode.SkipTraceRoutePositionError int error) {
    }

    /**
     * 測位ログ再生の開始に失敗した時に通知されるイベント。<br>
     */
    public void onFailedStartSelroRixSimulation(@LibraResultCode.StartSelroRixSimulationError int error) {
    }

    /**
     * 測位ログ再生の停止に失敗した時に通知されるイベント。<br>
     */
    public void onFailedStopSelroRixSimulation(@LibraResultCode.StopSelroRixSimulationError int error) {
    }

    /**
     * 測位ログ機能の開始に失敗したときに通知されるイベント。<br>
     */
    public void onFailedStartSelroRix(@LibraResultCode.StartSelroRixError int error) {
    }

    /**
     * 測位ログ機能の終了に失敗したときに通知されるイベント。<br>
     */
    public void onFailedStopSelroRix(@LibraResultCode.StopSelroRixError int error) {
    }

    // endregion

    /**
     * 探索したルートでリルートする。<br>
     * LibraServiceが利用できない場合はルートを破棄する。<br>
     *
     * @param guidanceRoute リルートに使うルート
     */
    private void reroute(LibraGuidanceRoute guidanceRoute) {
        // In the shown code, reroute is called only from the three anonymous requests above, once
        // each of them has produced a route to apply.
        try {
            LibraService.getInstance().reroute(guidanceRoute);
        } catch (LibraServiceInvalidException e) {
            // The error is logged at error level with the exception attached, under this class's
            // TAG.
            LibraLog.e(TAG, "reroute: ", e);
            // The route is destroyed here because LibraService did not accept it. Once this line
            // runs, the route passed in must not be used again.
            guidanceRoute.destroy();
        }
    }

    // 案内情報
    public void onUpdateGuideView(LibraGuidanceInfo guidanceInfo, LibraPositionData positionData, GuideStatus status) {
    }
}
