package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;

/**
 * カスタマイズルート形状本体リクエスト結果.
 */
public class NTCustomizedRouteShapeMainRequestResult extends NTBaseRequestResult<NTCustomizedRouteShapeMainRequestParam> {

    private final NTCustomizedRouteShapeMainInfo mMainInfo;

    public NTCustomizedRouteShapeMainRequestResult(NTCustomizedRouteShapeMainRequestParam requestParam, NTCustomizedRouteShapeMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
