package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

/**
 * スポットごとのラベルの描画スタイルを決めます。
 */
public interface INTMapSpotLetteringStyleMapper {

    /**
     * スポットの描画スタイルを取得します. 描画しないスポットはnullです.
     */
    NTMapSpotLetteringStyleInfo getStyle(NTMapSpotData data);
}
