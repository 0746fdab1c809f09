/*
 * Three camera focus choices: map center, touch position, or touch position with centering.
 */
package app.traffic;

public enum CameraFocus {
    /**
     * 地図中心
     *
     */
    MAP_CENTER,

    /**
     * タッチフォーカス位置
     *
     */
    TOUCH_FOCUS,

    /**
     * タッチフォーカス位置・センタリング
     *
     */
    TOUCH_FOCUS_CENTERFING
}
