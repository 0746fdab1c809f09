package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 行政界ポリゴン1つ分の描画設定。
 */
public class NTAdministrativePolygonData {

    private final int mPolygonColor;
    private final int mPolylineColor;
    private final float mPolylineWidth;
    private final NTZoomRange mZoomRange;

    public NTAdministrativePolygonData(int polygonColor, int polylineColor, float polylineWidth, NTZoomRange zoomRange) {
        mPolygonColor = polygonColor;
        mPolylineColor = polylineColor;
        mPolylineWidth = polylineWidth;
        mZoomRange = zoomRange;
    }

    public int getPolygonColor() {
        return mPolygonColor;
    }

    public int getPolylineColor() {
        return mPolylineColor;
    }

    public float getPolylineWidth() {
        return mPolylineWidth;
    }

    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }
}
