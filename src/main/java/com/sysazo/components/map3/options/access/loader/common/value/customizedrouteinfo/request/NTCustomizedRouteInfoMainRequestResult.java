package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;

/**
 * カスタマイズルート情報本体リクエスト結果.
 */
public class NTCustomizedRouteInfoMainRequestResult extends NTBaseRequestResult<NTCustomizedRouteInfoMainRequestParam> {

    private final NTCustomizedRouteInfoMainInfo mMainInfo;

    public NTCustomizedRouteInfoMainRequestResult(NTCustomizedRouteInfoMainRequestParam requestParam, NTCustomizedRouteInfoMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTCustomizedRouteInfoMainInfo getMainInfo() {
        return mMainInfo;
    }
}
