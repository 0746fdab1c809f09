package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMetaInfo;

/**
 * 路線メタリクエスト結果.
 */
public class NTTrainRouteMetaRequestResult extends NTBaseRequestResult<NTTrainRouteMetaRequestParam> {

    private final NTTrainRouteMetaInfo mMetaInfo;

    public NTTrainRouteMetaRequestResult(NTTrainRouteMetaRequestParam requestParam, NTTrainRouteMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTTrainRouteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
