/*
 * A two-dimensional float vector on android.graphics.PointF, adding length, an angle in degrees,
 * and in-place scaling and normalization.
 */
package com.sysazo.components.map3.render.layer.internal.math;

import android.graphics.PointF;

/**
 * ２次元ベクトル.
 */
public class NTVector2 extends PointF {

    /**
     * コンストラクタ.
     *
     * @param x x座標の初期値
     * @param y y座標の初期値
     */
    public NTVector2(float x, float y) {
        super(x, y);
    }

    public NTVector2(NTVector2 original) {
        super(original.x, original.y);
    }

    /**
     * ベクトルの角度を取得する.
     *
     * @return ベクトルの角度(0〜360°)<br>
     * x軸の正の向きを0度とする。
     */
    public final float getAngle() {
        // x軸の正の向きを0度とする角度を度単位で求め、負の値は0〜360度に補正する.
        float radian = (float) Math.atan2(y, x);
        // 57.295776 is 180/π; for (0,-1) atan2 gives -π/2, which is -90 here and becomes 270, so
        // results lie in [0, 360), and (0,0) gives 0.
        float angle = radian * 57.295776F;
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * ベクトルの大きさを取得する
     *
     * @return ベクトルの大きさ
     */
    public final float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * ベクトルをスケーリングする.
     *
     * @param scale スケーリング値
     */
    public final void scale(float scale) {
        x *= scale;
        y *= scale;
    }

    /**
     * ベクトルを正規化する.
     */
    public final void normalize() {
        float length = getLength();
        // A zero vector is left unchanged rather than divided by zero.
        if (length != 0.0f) {
            x /= length;
            y /= length;
        }
    }

    public NTVector2() {
    }
}
