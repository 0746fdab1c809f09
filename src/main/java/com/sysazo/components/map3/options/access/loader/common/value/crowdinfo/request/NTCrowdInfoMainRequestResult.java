package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoMainInfo;

/**
 * 混雑情報本体リクエスト結果.
 */
public class NTCrowdInfoMainRequestResult extends NTBaseRequestResult<NTCrowdInfoMainRequestParam> {

    private final NTCrowdInfoMainInfo mMainInfo;

    public NTCrowdInfoMainRequestResult(NTCrowdInfoMainRequestParam requestParam, NTCrowdInfoMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTCrowdInfoMainInfo getMainInfo() {
        return mMainInfo;
    }
}
