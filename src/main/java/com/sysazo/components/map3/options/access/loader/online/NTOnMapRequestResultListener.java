package com.sysazo.components.map3.options.access.loader.online;

/**
 * オンラインローダーの通信結果を受け取るリスナー.
 */
public interface NTOnMapRequestResultListener {

    /**
     * 通信が成功した.
     */
    void onRequestSuccess();

    /**
     * 通信が失敗した(キャンセルを除く).
     */
    void onRequestFailure();
}
