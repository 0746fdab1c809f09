/*
 * Two-value enum telling whether the app is in the foreground or the background.
 */
package app.jaltator;

public enum AppState {

    FOREGROUND,
    BACKGROUND;
}
