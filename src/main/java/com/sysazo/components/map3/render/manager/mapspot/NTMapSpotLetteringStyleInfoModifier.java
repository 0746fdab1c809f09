package com.sysazo.components.map3.render.manager.mapspot;

/**
 * 特定のスポットのラベルの表示を変える設定。ラベルの表示倍率を持ちます(1で変更なし)。
 * 表示可否と表示優先度も持ち、設定されたラベルではラベル自身の値に代わって使われます。
 */
public class NTMapSpotLetteringStyleInfoModifier {

    private final float mScale;
    private final boolean mVisible;
    private final int mPriority;

    public NTMapSpotLetteringStyleInfoModifier(float scale) {
        this(scale, true, 0);
    }

    public NTMapSpotLetteringStyleInfoModifier(float scale, boolean visible, int priority) {
        mScale = scale;
        mVisible = visible;
        mPriority = priority;
    }

    /** ラベルの表示倍率 */
    public float getScale() {
        return mScale;
    }

    /** ラベルを表示するか */
    public boolean isVisible() {
        return mVisible;
    }

    /** ラベルの表示優先度 */
    public int getPriority() {
        return mPriority;
    }
}
