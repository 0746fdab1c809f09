package com.sysazo.components.common.graphics;

import android.graphics.Point;

/**
 * ブートローダ座標系のPoint<br>
 *
 */
public class NTPoint extends Point {

    /**
     * 空のコンストラクタ
     */
    public NTPoint() {
        // 何もしない
    }

    /**
     * コンストラクタ
     *
     * @param x X座標
     * @param y Y座標
     */
    public NTPoint(int x, int y) {
        super(x, y);
    }

    /**
     * 座標の一致判定
     *
     * @param o 別のオブジェクト
     * @return 一致していれば<code>true</code>
     */
    @Override
    public final boolean equals(Object o) {
        // Only another NTPoint with the same x and y is equal, so a plain Point with the same
        // coordinates is not.
        if (o instanceof NTPoint) {
            NTPoint p = (NTPoint) o;
            if (this.x == p.x && this.y == p.y) {
                return true;
            }
        }
        return false;
    }
}
