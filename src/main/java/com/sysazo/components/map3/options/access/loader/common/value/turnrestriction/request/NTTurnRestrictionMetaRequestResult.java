package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMetaInfo;

/**
 * 右左折禁止情報メタリクエスト結果.
 */
public class NTTurnRestrictionMetaRequestResult extends NTBaseRequestResult<NTTurnRestrictionMetaRequestParam> {

    private final NTTurnRestrictionMetaInfo mMetaInfo;

    public NTTurnRestrictionMetaRequestResult(NTTurnRestrictionMetaRequestParam requestParam, NTTurnRestrictionMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTTurnRestrictionMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
