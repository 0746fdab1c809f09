package com.sysazo.components.routesearch.route;

/** 道路種別 */
public enum NTCarRoadCategory {

    /** なし */
    NONE(0x00000000),
    /** 高速道路 */
    EXPRESS(0x00000001),
    /** 一般道路 */
    ORDINARY(0x00000002),
    /** フェリー */
    FERRY(0x00000004),
    /** UNWARRANTED */
    UNWARRANTED(0x00000008),
    /** ORDINARY と UNWARRANTED の組み合わせ */
    ORDINARY_UNWARRANTED(0x0000000a),
    /** 空 */
    EMPTY(-1);

    private int mValue;

    private NTCarRoadCategory(int value) {
        mValue = value;
    }

    /**
     * 値に対応したenumの取得
     *
     * @param value 値
     * @return 対応する道路種別。該当しない場合は {@link #NONE}
     */
    public static NTCarRoadCategory getName(int value) {
        // Only exact values match, so a combined value such as 0x05 returns NONE;
        // ORDINARY_UNWARRANTED (0x0a = 0x02 | 0x08) is the only combination listed, and EMPTY
        // matches only -1.
        for (NTCarRoadCategory categoryes : NTCarRoadCategory.values()) {
            if (value == categoryes.mValue) {
                return categoryes;
            }
        }
        return NONE;
    }

    /**
     * 道路種別の値を取得します。
     * @return 道路種別の値
     */
    public int getValue() {
        return mValue;
    }

}
