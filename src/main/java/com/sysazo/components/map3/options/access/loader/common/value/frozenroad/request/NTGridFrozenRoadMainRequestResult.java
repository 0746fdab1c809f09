package com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadMainInfo;

/**
 * 路面凍結情報本体リクエスト結果.
 */
public class NTGridFrozenRoadMainRequestResult extends NTBaseRequestResult<NTGridFrozenRoadMainRequestParam> {

    private final NTGridFrozenRoadMainInfo mMainInfo;

    public NTGridFrozenRoadMainRequestResult(NTGridFrozenRoadMainRequestParam requestParam, NTGridFrozenRoadMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTGridFrozenRoadMainInfo getMainInfo() {
        return mMainInfo;
    }
}
