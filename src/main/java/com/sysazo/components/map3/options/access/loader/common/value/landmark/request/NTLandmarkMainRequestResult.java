package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;

/**
 * ランドマーク本体リクエスト結果.
 */
public class NTLandmarkMainRequestResult extends NTBaseRequestResult<NTLandmarkMainRequestParam> {

    private final NTLandmarkMainInfo mMainInfo;

    public NTLandmarkMainRequestResult(NTLandmarkMainRequestParam requestParam, NTLandmarkMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTLandmarkMainInfo getMainInfo() {
        return mMainInfo;
    }
}
