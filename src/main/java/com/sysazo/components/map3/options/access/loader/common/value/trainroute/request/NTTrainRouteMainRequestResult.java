package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMainInfo;

/**
 * 路線本体リクエスト結果.
 */
public class NTTrainRouteMainRequestResult extends NTBaseRequestResult<NTTrainRouteMainRequestParam> {

    private final NTTrainRouteMainInfo mMainInfo;

    public NTTrainRouteMainRequestResult(NTTrainRouteMainRequestParam requestParam, NTTrainRouteMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTTrainRouteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
