package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMainInfo;

/**
 * 開通道路本体リクエスト結果.
 */
public class NTOpenedRoadMainRequestResult extends NTBaseRequestResult<NTOpenedRoadMainRequestParam> {

    private final NTOpenedRoadMainInfo mMainInfo;

    public NTOpenedRoadMainRequestResult(NTOpenedRoadMainRequestParam requestParam, NTOpenedRoadMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTOpenedRoadMainInfo getMainInfo() {
        return mMainInfo;
    }
}
