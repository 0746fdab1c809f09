package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import java.util.Objects;

/**
 * メッシュクラスタメタリクエストパラメタ. 保持しているメタのシリアル(未取得の場合は空)を伴う.
 */
public class NTMeshClusterMetaRequestParam extends NTBaseRequestParams {

    private final NTMeshClusterKey mKey;
    private final String mSerial;

    public NTMeshClusterMetaRequestParam(NTMeshClusterKey key) {
        mKey = key;
        mSerial = "";
    }

    public NTMeshClusterMetaRequestParam(NTMeshClusterKey key, String serial) {
        mKey = key;
        mSerial = serial;
    }

    public NTMeshClusterKey getKey() {
        return mKey;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterMetaRequestParam)) {
            return false;
        }
        final NTMeshClusterMetaRequestParam other = (NTMeshClusterMetaRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mSerial);
    }
}
