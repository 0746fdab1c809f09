package com.sysazo.components.map3.options.access.loader.common;

/**
 * ローダーの状態変化(データの取得完了など)を通知するリスナー.
 */
public interface NTOnChangeLoaderStatusListener {

    /**
     * ローダーの状態が変化した.
     */
    void onChangeStatus();
}
