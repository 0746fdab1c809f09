/*
 * Two focus choices: the map center or the touched position.
 */
package app.traffic;

public enum FocusMode {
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
}
