package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMetaInfo;

/**
 * 郵便番号コードメタリクエスト結果.
 */
public class NTPostalCodeShapeCodeMetaRequestResult extends NTBaseRequestResult<NTPostalCodeShapeCodeMetaRequestParam> {

    private final NTPostalCodeShapeCodeMetaInfo mMetaInfo;

    public NTPostalCodeShapeCodeMetaRequestResult(NTPostalCodeShapeCodeMetaRequestParam requestParam, NTPostalCodeShapeCodeMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTPostalCodeShapeCodeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
