package com.sysazo.components.positioning.location;

/**
 * マップマッチング位置情報.<br>
 * ネイティブのマップマッチングが書き込む.
 */
public class NTMapMatchPoint {

    /** 補正前の高度(cm). */
    private long mRawAltitude = Long.MIN_VALUE;

    /**
     * 補正前の高度を取得します.
     *
     * @return 補正前の高度, 未設定は Long.MIN_VALUE
     */
    public long getRawAltitude() {
        return mRawAltitude;
    }
}
