package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

/**
 * 花粉情報メタリクエスト結果.
 */
public class NTPollenMetaRequestResult extends NTBaseRequestResult<NTPollenMetaRequestParam> {

    private final NTPollenMetaInfo mMetaInfo;

    public NTPollenMetaRequestResult(NTPollenMetaRequestParam requestParam, NTPollenMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTPollenMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
