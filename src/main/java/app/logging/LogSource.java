/*
 * Names the log source kinds; UNKNOWN is declared first, with ordinal 0.
 */
package app.logging;

public enum LogSource {
    /**
     * Unknown source.
     */
    UNKNOWN,

    ANDROID_FIREBASE
}
