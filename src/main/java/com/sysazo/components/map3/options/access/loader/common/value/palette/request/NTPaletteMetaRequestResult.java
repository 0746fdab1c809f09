package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;

/**
 * パレットメタリクエスト結果.
 */
public class NTPaletteMetaRequestResult extends NTBaseRequestResult<NTPaletteMetaRequestParam> {

    private final NTPaletteMetaInfoGroup mMetaInfoGroup;

    public NTPaletteMetaRequestResult(NTPaletteMetaRequestParam requestParam, NTPaletteMetaInfoGroup metaInfoGroup) {
        super(requestParam);
        mMetaInfoGroup = metaInfoGroup;
    }

    public NTPaletteMetaInfoGroup getMetaInfoGroup() {
        return mMetaInfoGroup;
    }
}
