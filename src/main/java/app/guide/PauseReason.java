/*
 * Reason passed to NavigationListener.onPauseNavigation with the pause status.
 */
package app.guide;

public enum PauseReason {
    /** ユーザー操作による一時停止*/
    PAUSE_REASON_USERCONTROL,

    PAUSE_REASON_ENDOFOUTDOORFLOOR,

    PAUSE_REASON_UNKNOWN,

}
