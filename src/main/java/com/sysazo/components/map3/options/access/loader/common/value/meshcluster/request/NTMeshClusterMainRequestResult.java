package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;

/**
 * メッシュクラスタ本体リクエスト結果.
 */
public class NTMeshClusterMainRequestResult extends NTBaseRequestResult<NTMeshClusterMainRequestParam> {

    private final NTMeshClusterMainInfo mMainInfo;

    public NTMeshClusterMainRequestResult(NTMeshClusterMainRequestParam requestParam, NTMeshClusterMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTMeshClusterMainInfo getMainInfo() {
        return mMainInfo;
    }
}
