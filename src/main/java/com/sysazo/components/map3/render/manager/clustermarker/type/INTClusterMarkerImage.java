package com.sysazo.components.map3.render.manager.clustermarker.type;

import android.graphics.Bitmap;

/**
 * クラスタのマーカー画像。まとめた要素の数ごとの画像を提供します。
 */
public interface INTClusterMarkerImage {

    /**
     * まとめた要素の数に対応するマーカー画像を取得します.
     */
    Bitmap getClusterMarkerBitmap(int count);
}
