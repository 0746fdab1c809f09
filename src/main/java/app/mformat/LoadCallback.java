/*
 * Events a map loader reports to its listener: loaded, error, location update and retry scheduled.
 */
package app.mformat;

import com.sysazo.components.positioning2.location.PositioningErrorType;

/**
 * M-formatロード完了を通知する。
 */
public interface LoadCallback
{
    void onLoaded();

    void onError();

    void onLocationUpdate(PositioningErrorType errorType, int code);

    void onRetryScheduled();
}
