package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;

/**
 * ランドマークメタリクエスト結果.
 */
public class NTLandmarkMetaRequestResult extends NTBaseRequestResult<NTLandmarkMetaRequestParam> {

    private final NTLandmarkMetaInfo mMetaInfo;

    public NTLandmarkMetaRequestResult(NTLandmarkMetaRequestParam requestParam, NTLandmarkMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTLandmarkMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
