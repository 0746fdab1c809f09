package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import java.util.Objects;

/**
 * マップスポット本体リクエストパラメタ.
 */
public class NTMapSpotMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTMapSpotKey mKey;
    private final int mScale;

    public NTMapSpotMainRequestParam(String meshName, NTMapSpotKey key, int scale) {
        mMeshName = meshName;
        mKey = key;
        mScale = scale;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTMapSpotKey getKey() {
        return mKey;
    }

    public int getScale() {
        return mScale;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapSpotMainRequestParam)) {
            return false;
        }
        final NTMapSpotMainRequestParam other = (NTMapSpotMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey)
                && mScale == other.mScale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey, mScale);
    }
}
