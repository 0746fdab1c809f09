package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMetaInfo;

/**
 * 行政区画ポリゴンメタリクエスト結果.
 */
public class NTAdministrativePolygonMetaRequestResult extends NTBaseRequestResult<NTAdministrativePolygonMetaRequestParam> {

    private final NTAdministrativePolygonMetaInfo mMetaInfo;

    public NTAdministrativePolygonMetaRequestResult(NTAdministrativePolygonMetaRequestParam requestParam, NTAdministrativePolygonMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTAdministrativePolygonMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
