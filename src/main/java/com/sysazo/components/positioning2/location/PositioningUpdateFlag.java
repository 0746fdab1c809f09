/*
 * Each constant carries a distinct single-bit value from 0x01 to 0x200, so several fit in one int
 * mask, e.g. COORDINATE | DIRECTION gives 0x06.
 */
package com.sysazo.components.positioning2.location;

public enum PositioningUpdateFlag {
    
    /**
     * 測位信頼度を更新した.
     */
    CONFIDENCE(0x01),
    
    /**
     * 座標を更新した.
     */
    COORDINATE(0x02),

    /**
     * 方位を更新した.
     */
    DIRECTION(0x04),
    
    /**
     * パーティクルを更新した.
     */
    PARTICLE(0x08),
    
    /**
     * 測位失敗した.
     */
    FAILURE(0x10),

    /**
     * 未測位の座標を使用した.
     */
    AUTONOMOUS_COORD(0x20),

    /**
     * 未測位の方位を使用した.
     */
    AUTONOMOUS_DIR(0x40),

    /**
     * 未測位の座標/方位を使用した.
     */
    AUTONOMOUS(0x80),

    /**
     * 何も更新しなかった.
     */
    NONE(0x100),

    /**
     * 強制フィックス
     */
    FORCE_FIX(0x200);
    
    public final int flagValue;
    
    PositioningUpdateFlag(int flagValue) {
        this.flagValue = flagValue;
    }
}
