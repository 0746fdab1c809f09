package com.sysazo.components.positioning2.location;

/** 料金種別列挙 */
public enum TollRoadType {

    /** 高速・都市高速 以外 */
    ORDINARY(0),

    /** 高速道路 */
    EXPRESSWAY(1),

    /** 高速・都市高速 以外のうち有料道路リンク */
    ORDINARY_TOLL(2),

    /** 未使用のため参照しないでください */
    UNUSE(3);

    /** コード値 */
    public final int code;

    /**
     * 料金種別に対するコード値.
     *
     * @param code 料金種別に対するコード値
     */
    TollRoadType(int code) {
        // Codes 0 to 3 match the declaration order; code 3 is reserved as UNUSE.
        this.code = code;
    }

}
