package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 緯度経度の並びで表す経路。<br>
 * 点ごとに優先度の判定値を持てます。
 */
public class NTNvLocationsRoute extends NTNvRoute {

    public NTNvLocationsRoute() {
        super(ndkCreate());
    }

    /**
     * 経路の点を追加します. nullは無視します.
     */
    public void addLocation(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        ndkAddLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public void clearLocation() {
        ndkClearLocation(getNative());
    }

    /**
     * 優先度の判定値を追加します.
     */
    public void addVertexData(float vertexData) {
        ndkAddVertexData(getNative(), vertexData);
    }

    public void clearVertexDataList() {
        ndkClearVertexData(getNative());
    }

    private static native long ndkCreate();

    private native boolean ndkAddLocation(long instance, int lonMillSec, int latMillSec);

    private native boolean ndkClearLocation(long instance);

    private native boolean ndkAddVertexData(long instance, float vertexData);

    private native boolean ndkClearVertexData(long instance);
}
