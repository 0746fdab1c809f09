/*
 * Converts the guide language in both directions between the guidance component's NTGuideLanguage
 * and the text-to-speech Language. Any value without a mapping falls back to Japanese.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.texttospeech.Language;

/**
 * 案内言語クラス.
 */
public enum LibraGuideLanguage {
    /** 日本語. */
    JA_JP,
    /** 英語. */
    EN_US;

    /**
     * NTGuideLanguageに変換する.
     * @return NTGuideLanguage
     */
    public NTGuideLanguage toNTGuideLanguage() {
        // Every constant other than EN_US maps to JA_JP, so a new constant without a case becomes
        // Japanese.
        switch (this) {
            case EN_US:
                return NTGuideLanguage.EN_US;
            default:
                return NTGuideLanguage.JA_JP;
        }
    }

    /**
     * Languageに変換する.
     * @return Language
     */
    public Language toNTTtsLanguage() {
        // Same fallback as toNTGuideLanguage: anything but EN_US is spoken as JA_JP.
        switch (this) {
            case EN_US:
                return Language.EN_US;
            default:
                return Language.JA_JP;
        }
    }

    /**
     * LibraGuideLanguageに変換する.
     * @param language 言語
     * @return LibraGuideLanguage
     */
    public static LibraGuideLanguage toLibraGuideLanguage(final Language language) {
        // A null language throws NullPointerException at the switch, and any Language other than
        // the two listed becomes JA_JP.
        switch (language) {
            case JA_JP:
                return JA_JP;
            case EN_US:
                return EN_US;
            default:
                return JA_JP;
        }
    }
}
