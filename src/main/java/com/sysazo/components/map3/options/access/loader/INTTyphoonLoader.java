package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * 台風情報のローダー.
 */
public interface INTTyphoonLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTTyphoonMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param);
}
