package com.sysazo.libra.util;

import transliterator.CacheHandler;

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
        // Every method here delegates to the transliterator that CacheHandler returns for that
        // direction.
        return CacheHandler.getLatinToKatakana().transliterate(str);
    }

    /**
     * ローマ字を全角ひらがなに変換する.
     *
     * @param str 文字列
     * @return 全角ひらがな文字列
     */
    public static String latinToHiragana(String str) {
        return CacheHandler.getLatinToHiragana().transliterate(str);
    }

    /**
     * ひらがなを半角ローマ字に変換する.
     *
     * @param str ひらがな文字列
     * @return 半角ローマ字文字列
     */
    public static String hiraganaToLatin(String str) {
        // The result is half-width Latin, while latinToHiragana gives full-width kana.
        return CacheHandler.getHiraganaToLatin().transliterate(str);
    }

    /**
     * カタカナをひらがなに変換する.
     *
     * @param str カタカナ文字列
     * @return ひらがな文字列
     */
    public static String katakanaToHiragana(String str) {
        return CacheHandler.getKatakanaToHiragana().transliterate(str);
    }

    /**
     * カタカナを半角ローマ字に変換する.
     *
     * @param str カタカナ文字列
     * @return 半角ローマ字文字列
     */
    public static String katakanaToLatin(String str) {
        return CacheHandler.getKatakanaToLatin().transliterate(str);
    }

    /**
     * ひらがなを全角カタカナに変換する.
     *
     * @param str ひらがな文字列
     * @return 全角カタカナ文字列
     */
    public static String HiraganaToKatakana(String str) {
        return CacheHandler.getHiraganaToKatakana().transliterate(str);
    }

    /**
     * 半角に変換する.
     *
     * @param str 文字列
     * @return 半角文字列
     */
    public static String ToHalfWidth(String str) {
        // ToHalfWidth and ToFullWidth change width only, not script.
        return CacheHandler.getHalfWidth().transliterate(str);
    }

    /**
     * 全角に変換する.
     *
     * @param str 文字列
     * @return 全角文字列
     */
    public static String ToFullWidth(String str) {
        return CacheHandler.getFullWidth().transliterate(str);
    }
}
