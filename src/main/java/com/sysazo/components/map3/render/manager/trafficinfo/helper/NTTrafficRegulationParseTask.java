package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import java.util.Objects;

/**
 * 1メッシュ分のGeoJsonの解析依頼。
 */
public class NTTrafficRegulationParseTask {

    private final long mRequestId;
    private final String mMesh;
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    public NTTrafficRegulationParseTask(long requestId, String mesh, NTAbstractGeoJsonRoot geoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mGeoJsonRoot = geoJsonRoot;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMesh() {
        return mMesh;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTTrafficRegulationParseTask)) {
            return false;
        }
        NTTrafficRegulationParseTask other = (NTTrafficRegulationParseTask) o;
        return mRequestId == other.mRequestId && Objects.equals(mMesh, other.mMesh);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestId, mMesh);
    }
}
