/*
 * Bundles one map spot with its lettering style and the bitmaps rendered from views, keyed by
 * route position, as the input for building one label. The spot and style are fixed at
 * construction. The bitmap map is held by reference, so code that builds sprites from it and
 * recycles its bitmaps works on the same map the getter returns.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import app.traffic.RoutePosition;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.Map;

public class NTMapSpotLetteringObject {

    /** マップスポットデータ */
    private final NTMapSpotData mMapSpotData;
    /** マップスポットスタイル情報 */
    private final NTMapSpotLetteringStyleInfo mStyleInfo;
    /** ビューのビットマップマップ */
    private Map<RoutePosition, Bitmap> mViewBitmapMap;

    /** コンストラクタ */
    public NTMapSpotLetteringObject(NTMapSpotData mapSpot, NTMapSpotLetteringStyleInfo styleInfo, Map<RoutePosition, Bitmap> bitmapMap) {
        mMapSpotData = mapSpot;
        mStyleInfo = styleInfo;
        mViewBitmapMap = bitmapMap;
    }

    /** マップスポットデータの取得 */
    public NTMapSpotData getMapSpot() {
        return mMapSpotData;
    }

    /** マップスポットスタイル情報の取得 */
    public NTMapSpotLetteringStyleInfo getStyleInfo() {
        return mStyleInfo;
    }

    /** ビューのビットマップマップの取得 */
    public Map<RoutePosition, Bitmap> getViewBitmapMap() {
        return mViewBitmapMap;
    }
}
