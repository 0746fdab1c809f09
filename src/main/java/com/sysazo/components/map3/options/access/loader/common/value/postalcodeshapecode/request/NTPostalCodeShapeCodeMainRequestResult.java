package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMainInfo;

/**
 * 郵便番号コード本体リクエスト結果.
 */
public class NTPostalCodeShapeCodeMainRequestResult extends NTBaseRequestResult<NTPostalCodeShapeCodeMainRequestParam> {

    private final NTPostalCodeShapeCodeMainInfo mMainInfo;

    public NTPostalCodeShapeCodeMainRequestResult(NTPostalCodeShapeCodeMainRequestParam requestParam, NTPostalCodeShapeCodeMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTPostalCodeShapeCodeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
