package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import app.traffic.MapStyle;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import java.util.Objects;

/**
 * 注釈本体リクエストパラメタ.
 */
public class NTMapAnnotationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTMapAnnotationKey mKey;
    private final boolean mLocalMode;
    private final MapStyle mDrawPriority;

    public NTMapAnnotationMainRequestParam(String meshName, NTMapAnnotationKey key, boolean isLocalMode, MapStyle drawPriority) {
        mMeshName = meshName;
        mKey = key;
        mLocalMode = isLocalMode;
        mDrawPriority = drawPriority;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTMapAnnotationKey getKey() {
        return mKey;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public MapStyle getDrawPriority() {
        return mDrawPriority;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapAnnotationMainRequestParam)) {
            return false;
        }
        final NTMapAnnotationMainRequestParam other = (NTMapAnnotationMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey)
                && mLocalMode == other.mLocalMode
                && Objects.equals(mDrawPriority, other.mDrawPriority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey, mLocalMode, mDrawPriority);
    }
}
