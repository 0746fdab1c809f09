package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;

/**
 * 台風情報本体リクエスト結果.
 */
public class NTTyphoonMainRequestResult extends NTBaseRequestResult<NTTyphoonMainRequestParam> {

    private final NTTyphoonMainInfo mMainInfo;

    public NTTyphoonMainRequestResult(NTTyphoonMainRequestParam requestParam, NTTyphoonMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTTyphoonMainInfo getMainInfo() {
        return mMainInfo;
    }
}
