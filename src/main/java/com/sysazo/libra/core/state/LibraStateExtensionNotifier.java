/*
 * Static helpers that each wrap one driver callback in a LibraContext.LibraNotifyDriverRunnable
 * and pass it to context.notifyDriver. The anonymous runnable captures the arguments as final
 * locals. The driver receives exactly the values given, with no checks, copying or conversion, so
 * null is passed on as well. The class holds no fields. LibraGuideRoadState uses it for
 * reroute-suggestion results, guidance-information refresh and the three weather updates.
 */
package com.sysazo.libra.core.state;

import com.sysazo.components.common.media.MediaFileData;
import com.sysazo.components.common.media.MediaItem;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraGuideLanguage;
import com.sysazo.libra.core.LibraLocationType;

import java.util.List;

/**
 * 通知系の拡張処理を行うクラス。
 */
class LibraStateExtensionNotifier {

    /**
     * Empty constructor; every member is static, so an instance carries nothing.
     */
    public LibraStateExtensionNotifier() {
    }

    /**
     * Forwards the cancelled media item to onCancelledPlayMedia unchanged.
     */
    public static void notifyCancelledPlayMedia(final LibraContext context, final MediaItem playMedia) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCancelledPlayMedia(playMedia);
            }
        });
    }

    /**
     * Both the location type and the availability flag reach onChangedLocationAvailability as
     * given.
     */
    public static void notifyChangedLocationAvailability(final LibraContext context, final LibraLocationType locationType, final boolean isAvailable) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onChangedLocationAvailability(locationType, isAvailable);
            }
        });
    }

    /**
     * Reports success of a guide-language change with the language that was applied.
     */
    public static void notifyCompletedChangeGuideLanguage(final LibraContext context, final LibraGuideLanguage language) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onCompletedChangeGuideLanguage(language);
            }
        });
    }

    /**
     * The size in megabytes is forwarded as received; no range or zero check is made here.
     */
    public static void notifyCompletedChangeMFormatCacheSize(final LibraContext context, final int megaByte) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onCompletedChangeMFormatCacheSize(megaByte);
            }
        });
    }

    /**
     * The helper's verb form differs from the callback it calls, onCreatedAnalyzeSelroRixFile; the
     * file path is passed through.
     */
    public static void notifyCreateAnalyzeSelroRixFile(final LibraContext context, final String filePath) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onCreatedAnalyzeSelroRixFile(filePath);
            }
        });
    }

    /**
     * The failure counterpart of the previous helper: the same path plus an error code goes to
     * onCreateFailedAnalyzeSelroRixFile.
     */
    public static void notifyCreateFailedAnalyzeSelroRixFile(final LibraContext context, final String filePath, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onCreateFailedAnalyzeSelroRixFile(filePath, errorCode);
            }
        });
    }

    /**
     * Used by LibraGuideRoadState after its super call; the route comparison entry is forwarded
     * without inspection.
     */
    public static void notifyEndRequestReasonSuggestingReroute(final LibraContext context, final RouteCompareEntry routeCheckResult) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onEndRequestReasonSuggestingReroute(routeCheckResult);
            }
        });
    }

    /**
     * Error code and message go to the driver together; a null message is not replaced.
     */
    public static void notifyFailedCacheMFormat(final LibraContext context, final int errorCode, final String errorMessage) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedCacheMFormat(errorCode, errorMessage);
            }
        });
    }

    /**
     * Pairs the requested language with the error code, so the driver can tell which change
     * failed.
     */
    public static void notifyFailedChangeGuideLanguage(final LibraContext context, final LibraGuideLanguage language, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedChangeGuideLanguage(language, errorCode);
            }
        });
    }

    /**
     * Carries the requested size alongside the error code, mirroring
     * notifyCompletedChangeMFormatCacheSize.
     */
    public static void notifyFailedChangeMFormatCacheSize(final LibraContext context, final int megaByte, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedChangeMFormatCacheSize(megaByte, errorCode);
            }
        });
    }

    /**
     * Only the error code is sent; there is no success payload in this case.
     */
    public static void notifyFailedSendGpsLog(final LibraContext context, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFailedSendGpsLog(errorCode);
            }
        });
    }

    /**
     * Signals the end of playback for the given media item.
     */
    public static void notifyFinishedPlayMedia(final LibraContext context, final MediaItem playMedia) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onFinishedPlayMedia(playMedia);
            }
        });
    }

    /**
     * Forwards an accessor-level error code to onOBD2AccessorError; this is kept separate from
     * notifyOBD2Error.
     */
    public static void notifyOBD2AccessorError(final LibraContext context, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onOBD2AccessorError(errorCode);
            }
        });
    }

    /**
     * Forwards a general error code to onOBD2Error.
     */
    public static void notifyOBD2Error(final LibraContext context, final int errorCode) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onOBD2Error(errorCode);
            }
        });
    }

    /**
     * Takes no payload and calls onPausedReceiveOBD2Data.
     */
    public static void notifyPausedReceiveOBD2Data(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onPausedReceiveOBD2Data();
            }
        });
    }

    /**
     * Takes no payload and calls onReadyGpsLog.
     */
    public static void notifyReadyGpsLog(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onReadyGpsLog();
            }
        });
    }

    /**
     * The resume counterpart of notifyPausedReceiveOBD2Data, also without arguments.
     */
    public static void notifyResumedReceiveOBD2Data(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onResumedReceiveOBD2Data();
            }
        });
    }

    /**
     * The success counterpart of notifyFailedSendGpsLog, with no arguments.
     */
    public static void notifySentGpsLog(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onSentGpsLog();
            }
        });
    }

    /**
     * Reports that the given media item was skipped.
     */
    public static void notifySkippedPlayMedia(final LibraContext context, final MediaItem playMedia) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onSkippedPlayMedia(playMedia);
            }
        });
    }

    /**
     * Reports the start of playback for a media item. notifyStartedPlayMediaFile does the same for
     * a media file.
     */
    public static void notifyStartedPlayMedia(final LibraContext context, final MediaItem playMedia) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStartedPlayMedia(playMedia);
            }
        });
    }

    /**
     * Takes file data rather than a media item and calls onStartedPlayMediaFile.
     */
    public static void notifyStartedPlayMediaFile(final LibraContext context, final MediaFileData playMediaFile) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStartedPlayMediaFile(playMediaFile);
            }
        });
    }

    /**
     * Takes no payload and calls onStartedReceiveOBD2Data.
     */
    public static void notifyStartedReceiveOBD2Data(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStartedReceiveOBD2Data();
            }
        });
    }

    /**
     * Takes no payload and calls onStoppedReceiveOBD2Data.
     */
    public static void notifyStoppedReceiveOBD2Data(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onStoppedReceiveOBD2Data();
            }
        });
    }

    /**
     * Service and parameter IDs are passed as plain ints, in that order.
     */
    public static void notifyUnsupportedOBD2Service(final LibraContext context, final int serviceID, final int parameterID) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUnsupportedOBD2Service(serviceID, parameterID);
            }
        });
    }

    /**
     * Called from LibraGuideRoadState.onUpdateGuidanceInformation; the helper name and the
     * callback name onUpdateNavigationGuidance differ.
     */
    public static void notifyUpdateNavigationGuidance(final LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateNavigationGuidance();
            }
        });
    }

    /**
     * The result list reference is captured as is, not copied, so the driver sees the same list
     * object. The timestamp is passed through unchanged along with both IDs.
     */
    public static void notifyUpdateOBD2Value(final LibraContext context,
                                             final int serviceID, final int parameterID, final List<Integer> resultBuffer, final long timestamp) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdateOBD2Value(serviceID, parameterID, resultBuffer, timestamp);
            }
        });
    }

    /**
     * Forwards the destination forecast object unchanged to
     * onUpdatedDestinationWeatherGuidanceInfo.
     */
    public static void notifyUpdatedDestinationWeatherGuidanceInfo(final LibraContext context, final NTWeatherForecastInfo weatherForecastInfo) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdatedDestinationWeatherGuidanceInfo(weatherForecastInfo);
            }
        });
    }

    /**
     * Forwards the sudden-rain info object unchanged.
     */
    public static void notifyUpdatedSuddenRainWeatherInfo(final LibraContext context, final NTWeatherSuddenRainInfo suddenRainInfo) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdatedSuddenRainWeatherInfo(suddenRainInfo);
            }
        });
    }

    /**
     * Forwards the weather alert object unchanged; it is the last of the three weather helpers
     * used by LibraGuideRoadState.
     */
    public static void notifyUpdatedWeatherAlertInfo(final LibraContext context, final NTWeatherAlertInfo weatherAlertInfo) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(final AbsLibraNotificationDriver driver) {
                driver.onUpdatedWeatherAlertInfo(weatherAlertInfo);
            }
        });
    }
}
