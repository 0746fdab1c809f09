package com.sysazo.components.map3.render.manager.landmark;

/**
 * ランドマークの描画補助クラスからマネージャへの通知。
 */
public interface NTLandmarkManagerListener {

    /** 描画データが更新された */
    void notifyStatusUpdate();

    /** メタデータが更新された */
    void notifyUpdateMetadata();

    /** ランドマークの配置範囲が更新された */
    void onMetaPlacememtsRectsUpdate();
}
