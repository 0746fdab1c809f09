package com.sysazo.components.positioning2.location;

/** 単一リンク都道府県道分類 */
public enum RawRoadClass {

    /** 単一リンク都道府県分類なし */
    RAW_UNUSE1(0),

    /** 高速道路(本線) */
    RAW_NATIONAL_EXPRESSWAY(1),

    /** 都市高速(本線) */
    RAW_URBAN_EXPRESSWAY(2),

    /** 国道 */
    RAW_NATIONAL(3),

    /** 都道府県道、主要地方道、政令市市道(数字あり) */
    RAW_LOCAL_MAIN(4),

    /** 都道府県道、主要地方道(数字なし) */
    RAW_UPGRADE_OVER_NWLV3(5),

    /** 都道府県道(内部表記) */
    RAW_PREFECTURE(6),

    /** 主要幹線級 */
    RAW_GENERAL_MAIN(7),

    /** ナビ独自属性 */
    RAW_UNUSE2(8),

    /** 未対応 */
    RAW_UNSUPPORT(9);

    /** コード値 */
    public final int code;

    /**
     * 単一リンク都道府県道分類に対するコンストラクタ.
     *
     * @param code 単一リンク都道府県道分類に対するコード値
     */
    RawRoadClass(int code) {
        // Codes 0 to 9 match the declaration order. No lookup method exists here, so convert by
        // comparing code.
        this.code = code;
    }

}
