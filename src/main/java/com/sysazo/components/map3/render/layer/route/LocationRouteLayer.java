/*
 * Base for routes built from a latitude/longitude list held by an NTNvLocationsRoute. Adding or
 * clearing locations also frees cached geometry, so the next getRouteGeometryDataList rebuilds it
 * from the updated points; changes to vertex data leave that cache alone.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationsRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;

import java.util.List;

/**
 * ルート情報を緯度経度情報のリストで設定されるルートレイヤーのベースクラス<br/>
 * 経路の操作は{@link NTNvLocationsRoute}に委譲します。<br/>
 */
public abstract class LocationRouteLayer extends BaseRouteLayer {

    /**
     * The selector list becomes the base's next creator list, so painters are built from it at the
     * first render.
     */
    public LocationRouteLayer(Context context, NTNvRoute route, List selectors) {
        super(context, route, selectors);
    }

    /**
     * ルートのベースとなる緯度経度を追加します。<br/>
     * 作成済みの形状データは解放されます。<br/>
     *
     * @param location 経度緯度情報
     */
    public void addLocation(NTGeoLocation location) {
        ((NTNvLocationsRoute) getNvRoute()).addLocation(location);
        // Frees the cached geometry so the next fetch includes the new point.
        clearResource();
    }

    /**
     * ルート優先度の判定値を追加します。<br/>
     *
     * @param vertexData 判定値
     */
    public void addVertexData(float vertexData) {
        ((NTNvLocationsRoute) getNvRoute()).addVertexData(vertexData);
    }

    /**
     * ルート作成のためのポイントを全て削除します。<br/>
     * 作成済みの形状データも解放されます。
     *
     * @see #addLocation(NTGeoLocation)
     */
    public void clearLocation() {
        ((NTNvLocationsRoute) getNvRoute()).clearLocation();
        // Frees the cached geometry so the next fetch reflects the emptied point list.
        clearResource();
    }

    /**
     * addVertexDataで設定した値を全て削除します。
     */
    public void clearVertexDataList() {
        ((NTNvLocationsRoute) getNvRoute()).clearVertexDataList();
    }

}
