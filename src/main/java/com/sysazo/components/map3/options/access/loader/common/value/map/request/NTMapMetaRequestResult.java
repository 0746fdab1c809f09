package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;

/**
 * 地図メタリクエスト結果。
 */
public class NTMapMetaRequestResult extends NTBaseRequestResult<NTMapMetaRequestParam> {

    private final NTMapMetaInfoGroup mMetaInfoGroup;

    public NTMapMetaRequestResult(NTMapMetaRequestParam requestParam, NTMapMetaInfoGroup metaInfoGroup) {
        super(requestParam);
        mMetaInfoGroup = metaInfoGroup;
    }

    public NTMapMetaInfoGroup getMetaInfoGroup() {
        return mMetaInfoGroup;
    }
}
