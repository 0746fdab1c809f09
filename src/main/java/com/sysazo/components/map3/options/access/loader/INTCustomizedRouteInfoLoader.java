package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;

/**
 * カスタマイズルート情報(メッシュを通るルート)のローダー.
 */
public interface INTCustomizedRouteInfoLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param);
}
