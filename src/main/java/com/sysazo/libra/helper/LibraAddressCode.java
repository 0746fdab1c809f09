/*
 * Holder for an address code string; AbsLibraRouteSpot's address constructor reads it and stores
 * it as the request's title.
 */
package com.sysazo.libra.helper;

/**
 * 住所コードを指定するクラス。
 */
public class LibraAddressCode {

    private final String mAddressCode;

    /**
     * 住所コードを指定する場合のコンストラクタ。
     * @param addressCode 住所コード
     */
    public LibraAddressCode(final String addressCode) {
        mAddressCode = addressCode;
    }

    public String getAddressCode() {
        return mAddressCode;
    }
}
