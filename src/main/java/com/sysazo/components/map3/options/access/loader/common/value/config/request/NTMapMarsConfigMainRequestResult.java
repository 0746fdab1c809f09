package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;

/**
 * 地図設定リクエスト結果.
 */
public class NTMapMarsConfigMainRequestResult extends NTBaseRequestResult<NTMapMarsConfigMainRequestParam> {

    private final NTMapMarsConfigMainInfo mMainInfo;

    public NTMapMarsConfigMainRequestResult(NTMapMarsConfigMainRequestParam requestParam, NTMapMarsConfigMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTMapMarsConfigMainInfo getMainInfo() {
        return mMainInfo;
    }
}
