package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;

/**
 * 規制情報メタリクエスト結果.
 */
public class NTDefinedRegulationMetaRequestResult extends NTBaseRequestResult<NTDefinedRegulationMetaRequestParam> {

    private final NTDefinedRegulationMetaInfo mMetaInfo;

    public NTDefinedRegulationMetaRequestResult(NTDefinedRegulationMetaRequestParam requestParam, NTDefinedRegulationMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTDefinedRegulationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
