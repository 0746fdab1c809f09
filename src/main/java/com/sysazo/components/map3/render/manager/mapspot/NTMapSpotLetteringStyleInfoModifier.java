package com.sysazo.components.map3.render.manager.mapspot;

/**
 * 特定のスポットのラベルの表示を変える設定。ラベルの表示倍率を持ちます(1で変更なし)。
 */
public class NTMapSpotLetteringStyleInfoModifier {

    private final float mScale;

    public NTMapSpotLetteringStyleInfoModifier(float scale) {
        mScale = scale;
    }

    /** ラベルの表示倍率 */
    public float getScale() {
        return mScale;
    }
}
