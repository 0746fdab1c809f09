package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;

/**
 * 規制情報本体リクエスト結果.
 */
public class NTDefinedRegulationMainRequestResult extends NTBaseRequestResult<NTDefinedRegulationMainRequestParam> {

    private final NTDefinedRegulationMainInfo mMainInfo;

    public NTDefinedRegulationMainRequestResult(NTDefinedRegulationMainRequestParam requestParam, NTDefinedRegulationMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTDefinedRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
