package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;

/**
 * 注釈メタリクエスト結果.
 */
public class NTMapAnnotationMetaRequestResult extends NTBaseRequestResult<NTMapAnnotationMetaRequestParam> {

    private final NTMapAnnotationMetaInfoGroup mMetaInfoGroup;

    public NTMapAnnotationMetaRequestResult(NTMapAnnotationMetaRequestParam requestParam, NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        super(requestParam);
        mMetaInfoGroup = metaInfoGroup;
    }

    public NTMapAnnotationMetaInfoGroup getMetaInfoGroup() {
        return mMetaInfoGroup;
    }
}
