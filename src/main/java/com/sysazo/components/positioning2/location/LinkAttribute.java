/*
 * Link attribute kinds, each tied to an int code. The codes are distinct powers of two (0 aside),
 * and fromCode maps a code back to its constant.
 */
package com.sysazo.components.positioning2.location;

/** リンク属性種別 */
public enum LinkAttribute {

    /** 属性なし */
    NONE(0),

    /** 通常（ダミーリンクを含む） */
    NORMAL(1),

    /** 交差点 */
    INTERSECTION(2),

    /** SAPA */
    SAPA(4),

    /** トンネル */
    TUNNEL(8),

    /** 狭角もどり */
    NARROW_ANGLE(16);

    /** コード値 */
    public final int code;

    /**
     * 属性種別に対するコンストラクタ.
     *
     * @param code 属性種別に対するコード値
     */
    LinkAttribute(int code) {
        this.code = code;
    }

    /** コード値に一致する属性を返す。該当なしはNONE */
    public static LinkAttribute fromCode(int code) {
        // Looks for an exact code match, so a combined value is not split into bits: fromCode(3)
        // finds no constant equal to 3 and returns NONE, and fromCode(-1) also returns NONE.
        for (LinkAttribute linkAttribute : LinkAttribute.values()) {
            if (linkAttribute.code == code) {
                return linkAttribute;
            }
        }
        return NONE;
    }
}
