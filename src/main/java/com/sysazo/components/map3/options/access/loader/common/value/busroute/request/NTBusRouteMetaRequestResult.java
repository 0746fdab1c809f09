package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMetaInfo;

/**
 * バス経路メタリクエスト結果.
 */
public class NTBusRouteMetaRequestResult extends NTBaseRequestResult<NTBusRouteMetaRequestParam> {

    private final NTBusRouteMetaInfo mMetaInfo;

    public NTBusRouteMetaRequestResult(NTBusRouteMetaRequestParam requestParam, NTBusRouteMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTBusRouteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
