package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;

/**
 * 風情報本体リクエスト結果.
 */
public class NTWindblowMainRequestResult extends NTBaseRequestResult<NTWindblowMainRequestParam> {

    private final NTWindblowMainInfo mMainInfo;

    public NTWindblowMainRequestResult(NTWindblowMainRequestParam requestParam, NTWindblowMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTWindblowMainInfo getMainInfo() {
        return mMainInfo;
    }
}
