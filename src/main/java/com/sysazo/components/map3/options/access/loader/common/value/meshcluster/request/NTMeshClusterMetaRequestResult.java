package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;

/**
 * メッシュクラスタメタリクエスト結果.
 */
public class NTMeshClusterMetaRequestResult extends NTBaseRequestResult<NTMeshClusterMetaRequestParam> {

    private final NTMeshClusterMetaInfo mMetaInfo;

    public NTMeshClusterMetaRequestResult(NTMeshClusterMetaRequestParam requestParam, NTMeshClusterMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTMeshClusterMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
