package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;

/**
 * 車両規制本体リクエスト結果.
 */
public class NTRoadRegulationMainRequestResult extends NTBaseRequestResult<NTRoadRegulationMainRequestParam> {

    private final NTRoadRegulationMainInfo mMainInfo;

    public NTRoadRegulationMainRequestResult(NTRoadRegulationMainRequestParam requestParam, NTRoadRegulationMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
