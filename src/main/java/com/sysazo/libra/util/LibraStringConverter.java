package com.sysazo.libra.util;

import android.icu.text.Transliterator;

/**
 * 文字変換用のクラス.
 */
public class LibraStringConverter {


    /**
     * ローマ字を全角カタカナに変換する.
     *
     * @param str 文字列
     * @return 全角カタカナ文字列
     */
    public static String latinToKatakana(String str) {
        // Every method here delegates to the ICU transliterator for that direction.
        return Transliterator.getInstance("Latin-Katakana").transliterate(str);
    }

    /**
     * ローマ字を全角ひらがなに変換する.
     *
     * @param str 文字列
     * @return 全角ひらがな文字列
     */
    public static String latinToHiragana(String str) {
        return Transliterator.getInstance("Latin-Hiragana").transliterate(str);
    }

    /**
     * ひらがなを半角ローマ字に変換する.
     *
     * @param str ひらがな文字列
     * @return 半角ローマ字文字列
     */
    public static String hiraganaToLatin(String str) {
        // The result is half-width Latin, while latinToHiragana gives full-width kana.
        return Transliterator.getInstance("Hiragana-Latin").transliterate(str);
    }

    /**
     * カタカナをひらがなに変換する.
     *
     * @param str カタカナ文字列
     * @return ひらがな文字列
     */
    public static String katakanaToHiragana(String str) {
        return Transliterator.getInstance("Katakana-Hiragana").transliterate(str);
    }

    /**
     * カタカナを半角ローマ字に変換する.
     *
     * @param str カタカナ文字列
     * @return 半角ローマ字文字列
     */
    public static String katakanaToLatin(String str) {
        return Transliterator.getInstance("Katakana-Latin").transliterate(str);
    }

    /**
     * ひらがなを全角カタカナに変換する.
     *
     * @param str ひらがな文字列
     * @return 全角カタカナ文字列
     */
    public static String HiraganaToKatakana(String str) {
        return Transliterator.getInstance("Hiragana-Katakana").transliterate(str);
    }

    /**
     * 半角に変換する.
     *
     * @param str 文字列
     * @return 半角文字列
     */
    public static String ToHalfWidth(String str) {
        // ToHalfWidth and ToFullWidth change width only, not script.
        return Transliterator.getInstance("Fullwidth-Halfwidth").transliterate(str);
    }

    /**
     * 全角に変換する.
     *
     * @param str 文字列
     * @return 全角文字列
     */
    public static String ToFullWidth(String str) {
        return Transliterator.getInstance("Halfwidth-Fullwidth").transliterate(str);
    }
}
