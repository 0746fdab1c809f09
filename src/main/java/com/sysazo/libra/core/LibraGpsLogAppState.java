/*
 * Foreground/background flag for GPS logging that converts to and from AppState; any AppState
 * other than BACKGROUND, including null, maps to FOREGROUND.
 */
package com.sysazo.libra.core;

import app.jaltator.AppState;

/**
 * 動態ログのアプリ状態.
 * */
public enum LibraGpsLogAppState {
    FOREGROUND,
    BACKGROUND;

    public static LibraGpsLogAppState valueOf(AppState appState) {
        if (appState == AppState.BACKGROUND) {
            return BACKGROUND;
        }
        return FOREGROUND;
    }

    public AppState toGpsLogAppState() {
        return (this == BACKGROUND) ? AppState.BACKGROUND : AppState.FOREGROUND;
    }
}
