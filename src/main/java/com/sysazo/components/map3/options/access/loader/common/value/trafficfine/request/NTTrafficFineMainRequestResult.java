package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;

/**
 * 詳細渋滞情報本体リクエスト結果.
 */
public class NTTrafficFineMainRequestResult extends NTBaseRequestResult<NTTrafficFineMainRequestParam> {

    private final NTTrafficFineMainInfo mMainInfo;

    public NTTrafficFineMainRequestResult(NTTrafficFineMainRequestParam requestParam, NTTrafficFineMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTTrafficFineMainInfo getMainInfo() {
        return mMainInfo;
    }
}
