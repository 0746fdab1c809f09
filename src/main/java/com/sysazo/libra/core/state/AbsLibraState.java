/*
 * Base class of the engine's states. Each state holds its type and the shared LibraContext, and
 * engine callbacks arrive as on* methods that subclasses override only where their state must
 * react. The defaults fall into three groups: events forwarded to LibraStateExtensionNotifier,
 * events turned into driver callbacks through mContext.notifyDriver, and guidance events that only
 * log. Transitions go through changeState, which passes the target type to the context's state
 * handler. Commands go through onExecuteStateCommand, which checks that the command may run in
 * this state before it executes.
 */
package com.sysazo.libra.core.state;

import app.guide.GuideStatus;
import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.routesearch.guidance.LandmarkInfoHolder;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraGuideLanguage;
import com.sysazo.libra.core.LibraLocationType;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.core.LibraRouteMatchStatus;
import com.sysazo.libra.core.data.LibraPositionData;
import com.sysazo.libra.core.state.command.LibraStateCommand;
import com.sysazo.libra.exception.LibraServiceException;
import com.sysazo.libra.exception.LibraServiceInvalidException;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

import java.util.ConcurrentModificationException;
import java.util.List;

public abstract class AbsLibraState {

    /**
     * Log tag shared by every state subclass, built from this base class.
     */
    protected static final String TAG = LibraLog.GetLogTag(AbsLibraState.class);

    /**
     * Context through which a state reaches the navigation, route search and state handlers,
     * notifies the driver and updates shared settings such as the guide language.
     */
    protected final LibraContext mContext;
    /**
     * Type of this state. It prefixes the log lines and is the value commands check in
     * onExecuteStateCommand.
     */
    final LibraStateType mType;

    public AbsLibraState(LibraStateType type, LibraContext context) {
        mType = type;
        mContext = context;
    }

    /**
     * Passes the switch to the context's state handler. Both service exceptions are caught and
     * only logged, so the method returns normally whether or not the switch happened, and callers
     * get no signal of a failure.
     */
    public final void changeState(LibraStateType nextChangeType) {
        try {
            mContext.getStateHandler().changeState(nextChangeType);
        } catch (LibraServiceInvalidException e) {
            LibraLog.e(TAG, mType + ": changeState: ", e);
        } catch (LibraServiceException e) {
            LibraLog.e(TAG, mType + ": changeState: ", e);
        }
    }

    /**
     * A command runs only if it accepts this state type. Both a refusal and a false result from
     * execute end in command.error(mContext), so the command reports its own failure and nothing
     * is thrown back to the caller.
     */
    public final void onExecuteStateCommand(LibraStateCommand command) {
        LibraLog.d(TAG, mType + ": onExecuteStateCommand command is : " + command.getClass().getSimpleName());

        if (!command.canExecuteState(mType)) {
            command.error(mContext);
            return;
        }

        if (!command.execute(mContext)) {
            command.error(mContext);
        }
    }

    /**
     * Empty by default, so a state that does not override it does nothing here.
     */
    public void onChangeState() {
    }

    /**
     * The GPS log, OBD2, location, cache, language and media callbacks log the event and then
     * forward the same arguments to LibraStateExtensionNotifier. Any state that does not override
     * them therefore reports them the same way.
     */
    public void onBindGpsLogService() {
        LibraLog.d(TAG, mType + ": onBindGpsLogService");

        LibraStateExtensionNotifier.notifyReadyGpsLog(mContext);
    }

    public void onCreateAnalyzeSelroRixFile(String path) {
        LibraLog.d(TAG, mType + ": onCreateAnalyzeSelroRixFile file path is " + path);

        LibraStateExtensionNotifier.notifyCreateAnalyzeSelroRixFile(mContext, path);
    }

    public void onCreateFailedAnalyzeSelroRixFile(String path, int errorId) {
        LibraLog.d(TAG, mType + ": onCreateFailedAnalyzeSelroRixFile file path is " + path);

        LibraStateExtensionNotifier.notifyCreateFailedAnalyzeSelroRixFile(mContext, path, errorId);
    }

    public void onSentGpsLog() {
        LibraLog.d(TAG, mType + ": onSentGpsLog");

        LibraStateExtensionNotifier.notifySentGpsLog(mContext);
    }

    public void onFailedSendGpsLog(int errorId) {
        LibraLog.d(TAG, mType + ": onFailedSendGpsLog");

        LibraStateExtensionNotifier.notifyFailedSendGpsLog(mContext, errorId);
    }

    public void onUnsupportedOBD2Service(int serviceId, int parameterId) {
        LibraLog.d(TAG, mType + ": onUnsupportedService serviceID is " + serviceId + ", parameterID is " + parameterId);

        LibraStateExtensionNotifier.notifyUnsupportedOBD2Service(mContext, serviceId, parameterId);
    }

    public void onOBD2AccessorError(int errorId) {
        LibraLog.d(TAG, mType + ": onOBD2AccessorError error is " + errorId);

        LibraStateExtensionNotifier.notifyOBD2AccessorError(mContext, errorId);
    }

    /**
     * The buffer is turned into a string only for the log line. If the list is modified while
     * toString iterates it, the ConcurrentModificationException is caught and replaced by a
     * placeholder, so logging cannot block the notification. The list itself, not its string form,
     * is forwarded afterwards.
     */
    public void onUpdateOBD2Value(int serviceId, int parameterId, List<Integer> resultBuffer, long CommunicationTime) {
        String resultString;
        try {
            resultString = resultBuffer.toString();
        } catch (ConcurrentModificationException e) {
            resultString = "ConcurrentModificationException";
        }
        LibraLog.d(TAG, mType + ": onUpdateOBD2Value serviceID is " + serviceId + ", parameterID is " + parameterId
                + ", resultBuffer is " + resultString + ", timestamp is " + CommunicationTime);

        LibraStateExtensionNotifier.notifyUpdateOBD2Value(mContext, serviceId, parameterId, resultBuffer, CommunicationTime);
    }

    public void onStartedReceiveOBD2Data() {
        LibraLog.d(TAG, mType + ": onStartedReceiveOBD2Data");

        LibraStateExtensionNotifier.notifyStartedReceiveOBD2Data(mContext);
    }

    public void onStoppedReceiveOBD2Data() {
        LibraLog.d(TAG, mType + ": onStoppedReceiveOBD2Data");

        LibraStateExtensionNotifier.notifyStoppedReceiveOBD2Data(mContext);
    }

    public void onPausedReceiveOBD2Data() {
        LibraLog.d(TAG, mType + ": onPausedReceiveOBD2Data");

        LibraStateExtensionNotifier.notifyPausedReceiveOBD2Data(mContext);
    }

    public void onResumedReceiveOBD2Data() {
        LibraLog.d(TAG, mType + ": onResumedReceiveOBD2Data");

        LibraStateExtensionNotifier.notifyResumedReceiveOBD2Data(mContext);
    }

    public void onOBD2Error(int errorType) {
        LibraLog.d(TAG, mType + ": onOBD2Error error is " + errorType);

        LibraStateExtensionNotifier.notifyOBD2Error(mContext, errorType);
    }

    public void onChangedLocationAvailability(LibraLocationType type, boolean available) {
        LibraLog.d(TAG, mType + ": onChangedLocationAvailability location type is " + type + ", available is " + available);
        LibraStateExtensionNotifier.notifyChangedLocationAvailability(mContext, type, available);
    }

    public void onCompletedChangeMFormatCacheSize(int nextCacheSize) {
        LibraLog.d(TAG, mType + ": onCompletedMFormatCacheSize");

        LibraStateExtensionNotifier.notifyCompletedChangeMFormatCacheSize(mContext, nextCacheSize);
    }

    public void onFailedChangeMFormatCacheSize(int nextCacheSize, int errorId) {
        LibraLog.d(TAG, mType + ": onFailedMFormatCacheSize result is " + errorId);

        LibraStateExtensionNotifier.notifyFailedChangeMFormatCacheSize(mContext, nextCacheSize, errorId);
    }

    /**
     * language must not be null, because its name is read for the log line. The new language is
     * applied to the navigation and route search handlers first, then stored in the context, and
     * only after that announced. Because of this order, a listener that reads the language from
     * the context already sees the new value.
     */
    public void onCompletedChangeStaticDatabaseLanguage(LibraGuideLanguage language) {
        LibraLog.d(TAG, mType + ": onCompletedChangeStaticDatabaseLanguage language is " + language.name());

        mContext.getNavigationHandler().setGuideLanguage(language);
        mContext.getRouteSearchHandler().setGuideLanguage(language);

        mContext.setGuideLanguage(language);

        LibraStateExtensionNotifier.notifyCompletedChangeGuideLanguage(mContext, language);
    }

    /**
     * Nothing is changed on failure: the handlers and the context keep the previous language, and
     * only the failure is forwarded. language must not be null here either.
     */
    public void onFailedChangeStaticDatabaseLanguage(LibraGuideLanguage language, int errorId) {
        LibraLog.d(TAG, mType + ": onFailedChangeStaticDatabaseLanguage language is " + language.name() + ", error is " + errorId);

        LibraStateExtensionNotifier.notifyFailedChangeGuideLanguage(mContext, language, errorId);
    }

    /**
     * Driver callbacks are wrapped in a LibraNotifyDriverRunnable and handed to the context, which
     * calls execNotify with the driver. The parameters are final so the anonymous class can
     * capture them.
     */
    public void onLocationTimeout(final boolean locationFixed) {
        LibraLog.d(TAG, mType + ": onLocationTimeout location fixed is " + locationFixed);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {

            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onLocationTimeout(locationFixed);
            }
        });
    }

    public void onErrorGpsUpdateStarted() {
        LibraLog.d(TAG, mType + ": onErrorGpsUpdateStarted");

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onErrorGpsUpdateStarted();
            }
        });
    }

    /**
     * The guidance, follow-road, text, landmark, weather, route-match and reroute callbacks from
     * here to onEndRequestReasonSuggestingReroute only log in this base class. A state that must
     * act on them has to override them.
     */
    public void onStartGuideRoadNavigation(LibraGuidanceRoute startGuidanceRoute) {
        LibraLog.d(TAG, mType + ": onStartGuideRoadNavigation");
    }

    public void onPauseGuideRoadNavigation(final int floorIndex, final int result) {
        LibraLog.d(TAG, mType + ": onPausedNavigation floor index is " + floorIndex + " ,reason is " + result);
    }

    public void onResumeGuideRoadNavigation(final int floorIndex) {
        LibraLog.d(TAG, mType + ": onResumeNavigation floor index is " + floorIndex);
    }

    public void onEndGuideRoadNavigation(final int result) {
        LibraLog.d(TAG, mType + ": onEndGuideRoadNavigation reason is " + result);
    }

    /**
     * Default position update: the driver learns only the new position through onChangedPosition,
     * and jniGuidePoint is ignored. States that drive a guide view override this.
     */
    public void onUpdateGuidance(final LibraPositionData libraPositionData, final GuideStatus jniGuidePoint) {
        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onChangedPosition(libraPositionData);
            }
        });
    }

    public void onUpdateGuidanceInformation() {
        LibraLog.d(TAG, mType + ": onUpdateGuidanceInformation");
    }

    public void onStartFollowRoadNavigation(LibraGuidanceRoute followGuidanceRoute) {
        LibraLog.d(TAG, mType + ": onStartFollowRoadNavigation");
    }

    public void onRequestBackToOnlineRoute(NTRouteSection routeSection) {
        LibraLog.d(TAG, mType + ": onRequestBackToOnlineRoute section is " + routeSection);
    }

    public void onRequestRouteCheck(SectionSearchCondition condition) {
        LibraLog.d(TAG, mType + ": onRequestRouteCheck param is " + condition);
    }

    public void onEndFollowRoadNavigation() {
        LibraLog.d(TAG, mType + ": onEndFollowRoadNavigation");
    }

    public void onUpdateTextGuidance(int nextPoiPointToMeter, String nextPoiName) {
        LibraLog.d(TAG, mType + ": onUpdateTextGuidance distance is " + nextPoiPointToMeter + " ,description is " + nextPoiName);
    }

    public void onUpdateDepartureGuidance(boolean isShowTextDeparture, boolean isExistLandmark) {
        LibraLog.d(TAG, mType + ": onUpdateDepartureGuidance departure show " + isShowTextDeparture + " ,landmark has " + isExistLandmark);
    }

    public void onUpdateLandmarkInformation(List<LandmarkInfoHolder> landmarkInfos) {
        LibraLog.d(TAG, mType + ": onUpdateLandmarkInformation");
    }

    public void onUpdatedWeatherAlertInfo(NTWeatherAlertInfo weatherAlertInfo) {
        LibraLog.d(TAG, mType + ": onUpdatedWeatherAlertInfo");
    }

    public void onUpdatedSuddenRainWeatherInfo(NTWeatherSuddenRainInfo suddenRainInfo) {
        LibraLog.d(TAG, mType + ": onUpdatedSuddenRainWeatherInfo");
    }

    public void onUpdatedDestinationWeatherGuidanceInfo(NTWeatherForecastInfo forecastInfo) {
        LibraLog.d(TAG, mType + ": onUpdatedDestinationWeatherGuidanceInfo");
    }

    public void onRouteMatchStatusChanged(final LibraRouteMatchStatus routeMatchStatus) {
        LibraLog.d(TAG, mType + ": onRouteMatchStatusChanged status is " + routeMatchStatus);
    }

    public void onEndRequestReasonSuggestingReroute(RouteCompareEntry compareEntry) {
        LibraLog.d(TAG, mType + ": onEndRequestReasonSuggestingReroute is " + compareEntry);

    }

    /**
     * Each of the three road-type results notifies the driver and then clears the context's
     * road-type-changing flag. The flag is therefore reset whichever outcome arrives.
     */
    public void onCompletedChangeRoadType(final LibraRoadType roadType) {
        LibraLog.d(TAG, mType + ":onCompletedChangeRoadType road type is " + roadType);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCompletedChangeRoadType(roadType);
            }
        });

        mContext.setDuringRoadTypeChanging(false);
    }

    public void onFailedChangeRoadType(final LibraRoadType roadType, final int error) {
        LibraLog.d(TAG, mType + ":onFailedChangeRoadType road type is " + roadType + " , error is " + error);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedChangeRoadType(roadType, error);
            }
        });

        mContext.setDuringRoadTypeChanging(false);
    }

    /**
     * A failed route search during a road-type change reaches the driver through the same
     * onFailedChangeRoadType callback as a plain failure, so the driver cannot tell the two apart.
     */
    public void onFailedChangeRoadTypeSearchRoute(final LibraRoadType roadType, final int error) {
        LibraLog.d(TAG, mType + ": onFailedChangeRoadTypeSearchRoute road roadType is " + roadType + ", error is " + error);

        mContext.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedChangeRoadType(roadType, error);
            }
        });

        mContext.setDuringRoadTypeChanging(false);
    }

    /**
     * Media start, finish, skip and cancel each forward the item unchanged. The base class keeps
     * no playback state of its own.
     */
    public void onStartedPlayMedia(MediaItem playMedia) {
        LibraLog.d(TAG, mType + ": onStartedPlayMedia play media is " + playMedia);

        LibraStateExtensionNotifier.notifyStartedPlayMedia(mContext, playMedia);
    }

    public void onStartedPlayMediaFile(MediaFileData mediaFileData) {
        LibraLog.d(TAG, mType + ": onStartedPlayMediaFile play media file is " + mediaFileData);

        LibraStateExtensionNotifier.notifyStartedPlayMediaFile(mContext, mediaFileData);
    }

    public void onFinishedPlayMedia(MediaItem playMedia) {
        LibraLog.d(TAG, mType + ": onFinishedPlayMedia play media is " + playMedia);

        LibraStateExtensionNotifier.notifyFinishedPlayMedia(mContext, playMedia);
    }

    public void onSkippedPlayMedia(MediaItem playMedia) {
        LibraLog.d(TAG, mType + ": onSkippedPlayMedia play media is " + playMedia);

        LibraStateExtensionNotifier.notifySkippedPlayMedia(mContext, playMedia);
    }

    public void onCancelledPlayMedia(MediaItem playMedia) {
        LibraLog.d(TAG, mType + ": onCancelledPlayMedia play media is " + playMedia);

        LibraStateExtensionNotifier.notifyCancelledPlayMedia(mContext, playMedia);
    }

    public void onFailedCacheMFormat(int error, String errorMessage) {
        LibraLog.d(TAG, ":onFailedCacheMFormat error is " + error + ", error message is " + errorMessage);

        LibraStateExtensionNotifier.notifyFailedCacheMFormat(mContext, error, errorMessage);
    }

}
