package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * グルーピングしたマーカーの画像。まとめた数ごとの画像と大きさを提供します。
 */
public interface INTGroupingMarkerImage {

    /**
     * まとめた数に対応する画像を取得します.
     */
    NTGroupingMarkerImageData getMarkerImageData(int count);

    /**
     * まとめた数に対応する大きさの設定を取得します. 設定が無い場合はnullです.
     */
    INTGroupingMarkerCountScaleSetting getMarkerScaleSetting();
}
