package com.sysazo.components.map3.render.manager.trainroute;

import com.google.gson.JsonObject;

/**
 * クリックされた鉄道ルートの情報。GeoJsonのプロパティを持ちます。
 */
public class NTTrainRouteData {

    private final JsonObject mProperties;

    public NTTrainRouteData(JsonObject properties) {
        mProperties = properties;
    }

    public JsonObject getProperties() {
        return mProperties;
    }
}
