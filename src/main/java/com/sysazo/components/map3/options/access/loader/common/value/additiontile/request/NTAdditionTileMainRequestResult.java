package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;

/**
 * 追加タイル本体リクエスト結果.
 */
public class NTAdditionTileMainRequestResult extends NTBaseRequestResult<NTAdditionTileMainRequestParam> {

    private final NTAdditionTileMainInfo mMainInfo;

    public NTAdditionTileMainRequestResult(NTAdditionTileMainRequestParam requestParam, NTAdditionTileMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTAdditionTileMainInfo getMainInfo() {
        return mMainInfo;
    }
}
