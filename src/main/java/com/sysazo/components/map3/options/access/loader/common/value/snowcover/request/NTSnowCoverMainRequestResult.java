package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;

/**
 * 降雪量情報本体リクエスト結果.
 */
public class NTSnowCoverMainRequestResult extends NTBaseRequestResult<NTSnowCoverMainRequestParam> {

    private final NTSnowCoverMainInfo mMainInfo;

    public NTSnowCoverMainRequestResult(NTSnowCoverMainRequestParam requestParam, NTSnowCoverMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTSnowCoverMainInfo getMainInfo() {
        return mMainInfo;
    }
}
