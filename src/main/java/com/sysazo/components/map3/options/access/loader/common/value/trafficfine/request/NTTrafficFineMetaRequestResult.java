package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;

/**
 * 詳細渋滞情報メタリクエスト結果.
 */
public class NTTrafficFineMetaRequestResult extends NTBaseRequestResult<NTTrafficFineMetaRequestParam> {

    private final NTTrafficFineMetaInfo mMetaInfo;

    public NTTrafficFineMetaRequestResult(NTTrafficFineMetaRequestParam requestParam, NTTrafficFineMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTTrafficFineMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
