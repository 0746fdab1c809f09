package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysMainInfo;

/**
 * 紫外線情報本体リクエスト結果.
 */
public class NTUvRaysRequestResult extends NTBaseRequestResult<NTUvRaysMainRequestParam> {

    private final NTUvRaysMainInfo mMainInfo;

    public NTUvRaysRequestResult(NTUvRaysMainRequestParam requestParam, NTUvRaysMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTUvRaysMainInfo getMainInfo() {
        return mMainInfo;
    }
}
