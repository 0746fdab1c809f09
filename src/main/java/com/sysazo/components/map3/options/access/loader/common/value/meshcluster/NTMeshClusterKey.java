package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import java.util.Objects;

/**
 * メッシュクラスタのキー. 表示するデータのIDを表す.
 */
public class NTMeshClusterKey {

    private final String mDataId;

    public NTMeshClusterKey(String dataId) {
        mDataId = dataId;
    }

    public String getDataId() {
        return mDataId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterKey)) {
            return false;
        }
        final NTMeshClusterKey other = (NTMeshClusterKey) obj;
        return Objects.equals(mDataId, other.mDataId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDataId);
    }

    /**
     * データIDを持つかどうか.
     *
     * @return 持つ場合true
     */
    public boolean hasDataId() {
        return mDataId != null && !mDataId.isEmpty();
    }
}
