/*
 * Public transport kinds, each paired with a fixed numeric code; the four codes are consecutive,
 * running from train to ferry.
 */
package com.sysazo.components.routesearch.search;

/**
 * 公共交通の種類
 */
public enum PublicTransportType {
    /**
     * 電車
     */
    PUBLIC_TRANS_TRAIN(18743360),
    /**
     * バス
     */
    PUBLIC_TRANS_BUS(18743361),
    /**
     * 飛行機
     */
    PUBLIC_TRANS_AIRPLANE(18743362),
    /**
     * フェリー
     */
    PUBLIC_TRANS_FERRY(18743363);

    public final int code;

    private PublicTransportType(int code) {
        this.code = code;
    }
}
