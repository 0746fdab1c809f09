/*
 * Redraw levels from NONE (0) through INVALIDATE and UPDATE to REFRESH (3); each code matches its
 * declaration order.
 */
package app.traffic;

public enum RedrawMode {
    /**
     * Redraw 不要
     */
    NONE(0x0000),

    /**
     * 再描写
     */
    INVALIDATE(0x0001),

    /**
     * 更新再描写
     */
    UPDATE(0x0002),

    /**
     * リフレッシュ
     */
    REFRESH(0x0003);

    public final int code;

    RedrawMode(int code) {
        this.code = code;
    }
}
