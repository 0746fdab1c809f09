package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;

/**
 * 降水情報本体リクエスト結果.
 */
public class NTRainfallMainRequestResult extends NTBaseRequestResult<NTRainfallMainRequestParam> {

    private final NTRainfallMainInfo mMainInfo;

    public NTRainfallMainRequestResult(NTRainfallMainRequestParam requestParam, NTRainfallMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTRainfallMainInfo getMainInfo() {
        return mMainInfo;
    }
}
