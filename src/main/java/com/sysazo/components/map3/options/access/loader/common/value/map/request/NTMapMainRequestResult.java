package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;

/**
 * 地図本体リクエスト結果。
 */
public class NTMapMainRequestResult extends NTBaseRequestResult<NTMapMainRequestParam> {

    private final NTMapMainInfoGroup mMainInfoGroup;

    public NTMapMainRequestResult(NTMapMainRequestParam requestParam, NTMapMainInfoGroup mainInfoGroup) {
        super(requestParam);
        mMainInfoGroup = mainInfoGroup;
    }

    public NTMapMainInfoGroup getMainInfoGroup() {
        return mMainInfoGroup;
    }
}
