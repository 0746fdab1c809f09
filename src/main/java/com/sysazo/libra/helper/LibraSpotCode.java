/*
 * Splits a spot code string at its first hyphen into a provider ID and a spot ID, and holds the
 * two parts as a fixed pair. createInstance parses a string, while the constructor stores parts
 * the caller has already split.
 */
package com.sysazo.libra.helper;

import com.sysazo.libra.util.LibraLog;

/**
 * スポットコードを表すクラス。
 */
public class LibraSpotCode {

    private static final String TAG = LibraLog.GetLogTag(LibraSpotCode.class);

    private final String mProviderId;
    private final String mSpotId;

    /**
     * コンストラクタ。
     *
     * @param providerId プロバイダID
     * @param spotId     スポットID
     */
    public LibraSpotCode(String providerId, String spotId) {
        mProviderId = providerId;
        mSpotId = spotId;
    }

    /**
     * スポットコードを生成する。
     *
     * @param spotCode スポットコード文字列（プロバイダIDとスポットIDを"-"で連結したもの）
     * @return スポットコードインスタンス。"-"を含まない場合はnull
     */
    public static LibraSpotCode createInstance(String spotCode) {
        // indexOf finds the first hyphen only, so "A-B-C" gives provider "A" and spot "B-C"; a
        // null spotCode throws NullPointerException at this call.
        int indexOfBarCode = spotCode.indexOf("-");
        if (indexOfBarCode < 0) {
            return null;
        }
        String providerId = spotCode.substring(0, indexOfBarCode);
        // Empty parts are not rejected: "A-" gives an empty spot ID and "-B" gives an empty
        // provider ID.
        String spotId = spotCode.substring(indexOfBarCode + 1);
        return new LibraSpotCode(providerId, spotId);
    }

    /**
     * プロバイダIDを取得する。
     *
     * @return プロバイダID
     */
    public String getProviderId() {
        return mProviderId;
    }

    /**
     * スポットIDを取得する。
     *
     * @return スポットID
     */
    public String getSpotId() {
        return mSpotId;
    }
}
