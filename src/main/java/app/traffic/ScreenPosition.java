/*
 * Nine screen positions on a three-by-three grid, declared row by row from top left. fromCode maps
 * codes 1 to 9 onto them.
 */
package app.traffic;

public enum ScreenPosition {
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
    ;

    public static ScreenPosition fromCode(int code) {
        // Each code is the ordinal plus one; for example, 5 gives CENTER at ordinal 4.
        switch (code) {
            // default shares case 1's branch, so any code outside 1 to 9, such as 0 or 10, yields
            // TOP_LEFT instead of null or an exception.
            default:
            case 1:
                return TOP_LEFT;
            case 2:
                return TOP;
            case 3:
                return TOP_RIGHT;
            case 4:
                return LEFT;
            case 5:
                return CENTER;
            case 6:
                return RIGHT;
            case 7:
                return BOTTOM_LEFT;
            case 8:
                return BOTTOM;
            case 9:
                return BOTTOM_RIGHT;
        }
    }
}
