package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMainInfo;

/**
 * 右左折禁止情報本体リクエスト結果.
 */
public class NTTurnRestrictionMainRequestResult extends NTBaseRequestResult<NTTurnRestrictionMainRequestParam> {

    private final NTTurnRestrictionMainInfo mMainInfo;

    public NTTurnRestrictionMainRequestResult(NTTurnRestrictionMainRequestParam requestParam, NTTurnRestrictionMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTTurnRestrictionMainInfo getMainInfo() {
        return mMainInfo;
    }
}
