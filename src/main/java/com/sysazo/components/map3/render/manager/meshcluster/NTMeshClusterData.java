package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;

/**
 * メッシュクラスタの線1本の情報。GeoJsonのプロパティと描画スタイルを持ちます。
 */
public class NTMeshClusterData {

    private final JsonObject mProperties;
    private final NTMeshClusterLineInfo mLineInfo;

    public NTMeshClusterData(JsonObject properties, NTMeshClusterLineInfo lineInfo) {
        mProperties = properties;
        mLineInfo = lineInfo;
    }

    public JsonObject getProperties() {
        return mProperties;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }
}
