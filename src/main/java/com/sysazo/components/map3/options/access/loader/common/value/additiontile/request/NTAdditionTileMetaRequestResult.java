package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMetaInfo;

/**
 * 追加タイルメタリクエスト結果.
 */
public class NTAdditionTileMetaRequestResult extends NTBaseRequestResult<NTAdditionTileMetaRequestParam> {

    private final NTAdditionTileMetaInfo mMetaInfo;

    public NTAdditionTileMetaRequestResult(NTAdditionTileMetaRequestParam requestParam, NTAdditionTileMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    public NTAdditionTileMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
