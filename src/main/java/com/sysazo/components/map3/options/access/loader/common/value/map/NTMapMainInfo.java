package com.sysazo.components.map3.options.access.loader.common.value.map;

/**
 * 地図メイン情報. 1メッシュ1地域分のベクターフォーマットデータを保持する.
 */
public class NTMapMainInfo {

    private final byte[] mVFormat;

    /**
     * データから地図メイン情報を生成する.
     *
     * @param data ベクターフォーマットデータ
     * @return 地図メイン情報. データが無い場合はnull
     */
    public static NTMapMainInfo create(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return new NTMapMainInfo(data);
    }

    private NTMapMainInfo(byte[] vFormat) {
        mVFormat = vFormat;
    }

    /**
     * ベクターフォーマットデータを取得する.
     *
     * @return ベクターフォーマットデータ
     */
    public byte[] getVFormat() {
        return mVFormat;
    }
}
