package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Objects;

/**
 * パレットのキー. 解像度、言語、パレット名、全世界地図の有無で取得するパレットが決まる.
 */
public class NTPaletteKey {

    private final float mDensity;
    private final String mLang;
    private final String mName;
    private final boolean mWorldwideEnable;

    public NTPaletteKey(float density, String lang, String name, boolean isWorldwideEnable) {
        mDensity = density;
        mLang = lang;
        mName = name;
        mWorldwideEnable = isWorldwideEnable;
    }

    public float getDensity() {
        return mDensity;
    }

    public String getLang() {
        return mLang;
    }

    public String getName() {
        return mName;
    }

    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPaletteKey)) {
            return false;
        }
        final NTPaletteKey other = (NTPaletteKey) obj;
        return mDensity == other.mDensity
                && Objects.equals(mLang, other.mLang)
                && Objects.equals(mName, other.mName)
                && mWorldwideEnable == other.mWorldwideEnable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDensity, mLang, mName, mWorldwideEnable);
    }

    /** デフォルトの解像度 */
    private static final float DEFAULT_DENSITY = 1.0f;
    /** デフォルトの言語 */
    private static final String DEFAULT_LANG = "ja";
    /** デフォルトのパレット名 */
    private static final String DEFAULT_NAME = "e3_default";

    /**
     * デフォルトのキーを生成する.
     *
     * @return キー
     */
    public static NTPaletteKey createDefaultKey() {
        return new NTPaletteKey(DEFAULT_DENSITY, DEFAULT_LANG, DEFAULT_NAME, false);
    }
}
