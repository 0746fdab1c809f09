package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

/**
 * 地図の描画サイクルからローダーへ渡されるイベント.
 */
public interface INTLoaderEvent {

    /**
     * 地図の更新前に呼ばれる.
     */
    void onPreUpdate();

    /**
     * 地図の更新後に呼ばれる.
     *
     * @param displayMesh 表示中のメッシュ名
     */
    void onPostUpdate(String[] displayMesh);

    /**
     * 地図の一時停止時に呼ばれる.
     */
    void onPause();

    /**
     * 地図の破棄時に呼ばれる.
     */
    void onDestroy();

    /**
     * ローダーの状態変化リスナーを設定する.
     *
     * @param listener リスナー
     */
    void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener);
}
