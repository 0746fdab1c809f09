/*
 * Holds a road's official name, popular name and numbering, each with a kana reading, as six
 * immutable strings; empty() gives an instance where all six are empty strings.
 */
package com.sysazo.libra.core.data;

/**
 * 道路名を格納する情報クラス。
 */
public final class LibraRoadName {

    /**
     * 公式道路名
     */
    private final String mOfficialName;

    /**
     * Kana reading of the official name.
     */
    private final String mOfficialNameKana;

    /**
     * 呼称道路名
     */
    private final String mPopularName;

    /**
     * Kana reading of the popular name.
     */
    private final String mPopularNameKana;

    /**
     * 道路番号の情報
     */
    private final String mNumbering;

    /**
     * 道路名番号のフリガナ
     */
    private final String mNumberingKana;

    /**
     * 公式道路名・呼称道路名などを設定
     * @param officialName 公式道路名
     * @param officialNameKana 公式道路名のカナ記述
     * @param popularName 呼称道路名
     * @param popularNameKana 呼称道路名のカナ記述情報
     * @param numbering 道路番号
     * @param numberingKana 道路番号のカナ記述
     */
    public LibraRoadName(
            final String officialName, final String officialNameKana,
            final String popularName, final String popularNameKana,
            final String numbering, final String numberingKana) {
        // Arguments are kept as given with no null check. The order is official, popular, then
        // numbering, each followed by its reading, and because all six are strings the compiler
        // cannot catch two swapped arguments.
        mOfficialName = officialName;
        mOfficialNameKana = officialNameKana;
        mPopularName = popularName;
        mPopularNameKana = popularNameKana;
        mNumbering = numbering;
        mNumberingKana = numberingKana;
    }

    /**
     * 空のインスタンスを取得
     * @return すべてのフィールドが空文字のインスタンス
     */
    public static LibraRoadName empty() {
        return new LibraRoadName("", "", "", "", "", "");
    }

    /**
     * 道路番号の情報を取得
     * @return 道路番号
     */
    public String getNumbering() {
        return mNumbering;
    }

    /**
     * Kana reading of the numbering; like every getter here, it returns the stored reference
     * unchanged.
     */
    public String getNumberingKana() {
        return mNumberingKana;
    }

    public String getOfficialName() {
        return mOfficialName;
    }

    public String getOfficialNameKana() {
        return mOfficialNameKana;
    }

    public String getPopularName() {
        return mPopularName;
    }

    public String getPopularNameKana() {
        return mPopularNameKana;
    }

}
