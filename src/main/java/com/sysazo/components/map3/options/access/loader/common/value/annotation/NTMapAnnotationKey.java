package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import java.util.Objects;

/**
 * 注釈リクエストのキー. 言語、デフォルト言語の優先、全世界地図の有無で取得する注釈が変わる.
 */
public class NTMapAnnotationKey {

    private final String mLang;
    private final boolean mPreferDefault;
    private final boolean mWorldwideEnable;

    public NTMapAnnotationKey(String lang) {
        mLang = lang;
        mPreferDefault = true;
        mWorldwideEnable = false;
    }

    public NTMapAnnotationKey(String lang, boolean isPreferDefault, boolean isWorldwideEnable) {
        mLang = lang;
        mPreferDefault = isPreferDefault;
        mWorldwideEnable = isWorldwideEnable;
    }

    public String getLang() {
        return mLang;
    }

    public boolean isPreferDefault() {
        return mPreferDefault;
    }

    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapAnnotationKey)) {
            return false;
        }
        final NTMapAnnotationKey other = (NTMapAnnotationKey) obj;
        return Objects.equals(mLang, other.mLang)
                && mPreferDefault == other.mPreferDefault
                && mWorldwideEnable == other.mWorldwideEnable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mLang, mPreferDefault, mWorldwideEnable);
    }

    /** デフォルトの言語 */
    private static final String DEFAULT_LANG = "ja";

    /**
     * デフォルトのキーを生成する.
     *
     * @return キー
     */
    public static NTMapAnnotationKey createDefaultKey() {
        return new NTMapAnnotationKey(DEFAULT_LANG);
    }
}
