package com.sysazo.components.map3.options.access.loader.common.value.temperature.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureMainInfo;

/**
 * 気温情報本体リクエスト結果.
 */
public class NTTemperatureMainRequestResult extends NTBaseRequestResult<NTTemperatureMainRequestParam> {

    private final NTTemperatureMainInfo mMainInfo;

    public NTTemperatureMainRequestResult(NTTemperatureMainRequestParam requestParam, NTTemperatureMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTTemperatureMainInfo getMainInfo() {
        return mMainInfo;
    }
}
