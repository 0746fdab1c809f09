package com.sysazo.components.common.location;

/**
 * 測地系.<br>
 */
public enum NTDatum {
    /**
     * 日本測地系
     */
    TOKYO(0),
    /**
     * 世界測地系
     */
    WGS84(1);

    private final int mValue;

    NTDatum(int value) {
        mValue = value;
    }

    /**
     * 保存・受け渡し用の値を取得.
     *
     * @return 値
     */
    public int getValue() {
        return mValue;
    }

    /**
     * 値から測地系を取得.
     *
     * @param value 値
     * @return 測地系, 該当なしの場合 null
     */
    public static NTDatum get(int value) {
        for (NTDatum datum : values()) {
            if (datum.mValue == value) {
                return datum;
            }
        }
        return null;
    }
}
