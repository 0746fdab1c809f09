package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;

/**
 * 車両規制メタリクエスト結果.
 */
public class NTRoadRegulationMetaRequestResult extends NTBaseRequestResult<NTRoadRegulationMetaRequestParam> {

    private final NTRoadRegulationMetaInfo mMetaInfo;

    public NTRoadRegulationMetaRequestResult(NTRoadRegulationMetaRequestParam requestParam, NTRoadRegulationMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTRoadRegulationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
