package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMainInfo;

/**
 * 花粉情報本体リクエスト結果.
 */
public class NTPollenMainRequestResult extends NTBaseRequestResult<NTPollenMainRequestParam> {

    private final NTPollenMainInfo mMainInfo;

    public NTPollenMainRequestResult(NTPollenMainRequestParam requestParam, NTPollenMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTPollenMainInfo getMainInfo() {
        return mMainInfo;
    }
}
