/*
 * Holds an intersection's name, its kana reading, a numbered name and that name's reading as four
 * immutable strings; empty() gives an instance where all four are empty strings.
 */
package com.sysazo.libra.core.data;

/**
 * 交差点名の情報を表すクラス。
 */
public final class LibraIntersectionName {

    /**
     * 交差点名
     */
    private final String mName;

    /**
     * 交差点名のフリガナ。<br>
     */
    private final String mNameKana;

    /**
     * 番号付き交差点名。<br>
     */
    private final String mNumbering;

    /**
     * 番号付き交差点名のフリガナ。<br>
     */
    private final String mNumberingKana;

    /**
     * Stores the arguments as given with no null check, so a getter returns null if null was
     * passed in.
     */
    public LibraIntersectionName(
            final String name, final String nameKana,
            final String numbering, final String numberingKana) {
        mName = name;
        mNameKana = nameKana;
        mNumbering = numbering;
        mNumberingKana = numberingKana;
    }

    /**
     * 空のインスタンスを取得
     * @return すべてのフィールドが空文字のインスタンス
     */
    public static LibraIntersectionName empty() {
        return new LibraIntersectionName("", "", "", "");
    }

    public String getName() { return mName; }

    public String getNameKana() {
        return mNameKana;
    }

    public String getNumbering() {
        return mNumbering;
    }

    public String getNumberingKana() {
        return mNumberingKana;
    }

}
