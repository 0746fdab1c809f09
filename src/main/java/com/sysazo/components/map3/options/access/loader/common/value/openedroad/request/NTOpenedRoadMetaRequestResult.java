package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMetaInfo;

/**
 * 開通道路メタリクエスト結果.
 */
public class NTOpenedRoadMetaRequestResult extends NTBaseRequestResult<NTOpenedRoadMetaRequestParam> {

    private final NTOpenedRoadMetaInfo mMetaInfo;

    public NTOpenedRoadMetaRequestResult(NTOpenedRoadMetaRequestParam requestParam, NTOpenedRoadMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTOpenedRoadMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
