package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.NTElevationMainInfo;

/**
 * 標高本体リクエスト結果.
 */
public class NTElevationMainRequestResult extends NTBaseRequestResult<NTElevationMainRequestParam> {

    private final NTElevationMainInfo mMainInfo;

    public NTElevationMainRequestResult(NTElevationMainRequestParam requestParam, NTElevationMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTElevationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
