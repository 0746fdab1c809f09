/*
 * Day, night and automatic modes; NIGHT and AUTOMATIC each set one distinct bit, and DAY sets
 * none.
 */
package app.traffic;

public enum DisplayMode {
    /**
     * 昼間表示
     */
    DAY(0x00000000),
    /**
     * 夜間表示
     */
    NIGHT(0x00000010),
    /**
     * 自動
     */
    AUTOMATIC(0x00000020);

    public final int code;

    DisplayMode(int code) {
        this.code = code;
    }
}
