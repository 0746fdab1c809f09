package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.List;

import map.location.OffsetLocation;

/**
 * スポットラベルの描画補助クラスがマネージャの設定を参照し、マネージャへ通知するためのリスナ。
 */
public interface NTMapSpotLetteringManagerListener {

    NTMapSpotKey getMapSpotKey();

    INTMapSpotLetteringStyleMapper getStyleMapper();

    boolean isAnimationEnable();

    boolean isAlongRouteEmphasisEnable();

    /**
     * 位置が経路沿いかを判定します.
     */
    boolean requestCheckAlongRoute(NTGeoLocation location);

    boolean isGroupingEnable();

    float getGroupingDistanceDp();

    int getGroupingBorderCount();

    void requestInvalidate();

    void onMapSpotLetteringClick(NTMapSpotData spot);

    void onGroupedMapSpotLetteringClick(List<NTMapSpotData> spotList, OffsetLocation location);
}
