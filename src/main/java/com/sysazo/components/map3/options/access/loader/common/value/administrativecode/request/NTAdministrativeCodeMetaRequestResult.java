package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMetaInfo;

/**
 * 行政区画コードメタリクエスト結果.
 */
public class NTAdministrativeCodeMetaRequestResult extends NTBaseRequestResult<NTAdministrativeCodeMetaRequestParam> {

    private final NTAdministrativeCodeMetaInfo mMetaInfo;

    public NTAdministrativeCodeMetaRequestResult(NTAdministrativeCodeMetaRequestParam requestParam, NTAdministrativeCodeMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTAdministrativeCodeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
