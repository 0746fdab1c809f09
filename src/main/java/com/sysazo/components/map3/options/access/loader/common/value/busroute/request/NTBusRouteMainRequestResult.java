package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMainInfo;

/**
 * バス経路本体リクエスト結果.
 */
public class NTBusRouteMainRequestResult extends NTBaseRequestResult<NTBusRouteMainRequestParam> {

    private final NTBusRouteMainInfo mMainInfo;

    public NTBusRouteMainRequestResult(NTBusRouteMainRequestParam requestParam, NTBusRouteMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTBusRouteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
