package app.traffic;

/**
 * Nine anchors in row order, top-left to bottom-right; CENTER is ordinal 4.
 */
public enum ScreenAnchor {
    /**
     * 左上
     */
    TOP_LEFT,

    /**
     * 上中央
     */
    TOP,

    /**
     * 右上
     */
    TOP_RIGHT,

    /**
     * 左中央
     */
    LEFT,

    /**
     * 中央
     */
    CENTER,

    /**
     * 右中央
     */
    RIGHT,

    /**
     * 左下
     */
    BOTTOM_LEFT,

    /**
     * 下中央
     */
    BOTTOM,

    /**
     * 右下
     */
    BOTTOM_RIGHT,
}
