package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;

/**
 * 紫外線情報のローダー.
 */
public interface INTUvRaysLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTUvRaysMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTUvRaysRequestResult getMainCacheData(NTUvRaysMainRequestParam param);
}
