package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;

/**
 * 降水情報のローダー.
 */
public interface INTRainfallLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTRainfallMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param);
}
