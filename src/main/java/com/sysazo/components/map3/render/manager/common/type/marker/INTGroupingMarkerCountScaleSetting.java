package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * グルーピングしたマーカーの、まとめた数ごとの表示倍率。
 */
public interface INTGroupingMarkerCountScaleSetting {

    float getScale(int count);
}
