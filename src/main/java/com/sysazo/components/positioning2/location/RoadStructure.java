package com.sysazo.components.positioning2.location;

/** 道路リンク平面種別 */
public enum RoadStructure {

    /** 未使用のため参照しないでください */
    UNUSE1(0),

    /** 単路 */
    MAIN_ROAD_UNDIVIDED(1),

    /** 往復線 */
    MAIN_ROAD_DIVIDED(2),

    /** 本線と本線の分岐（隔離）*/
    CONNECT_MAIN_TO_MAIN(3),

    /** 交差点（1つの交差点）*/
    INTERSECTION(4),

    /** 本線とランプの分岐 */
    CONNECT_RAMP(5),

    /** 本線と側道の分歧 */
    SIDE_ROAD_MAIN(6),

    /** SA-PA連絡路 */
    SIDE_ROAD_SAPA(7),

    /** ロータリー（環状交差点） */
    ROTARY(8),

    /** 未使用のため参照しないでください */
    UNUSE2(9),

    /** JC以外 */
    OTHER(10),

    /** スマートIC(ETC専用) */
    SMART_IC(11),

    /** 未使用のため参照しないでください */
    UNUSE3(12),

    /** 未使用のため参照しないでください */
    UNUSE4(13),

    /** 未使用のため参照しないでください */
    UNUSE5(14),

    /** 未使用のため参照しないでください */
    UNUSE6(15);

    /** コード値 */
    public final int code;

    /**
     * 種類別定義に対するコンストラクタ.
     *
     * @param code 種類別定義に対するコード値
     */
    RoadStructure(int code) {
        // Codes 0 to 15 match the declaration order with no gaps. The UNUSE constants fill codes
        // that have no road structure, and there is no lookup by code here.
        this.code = code;
    }

}
