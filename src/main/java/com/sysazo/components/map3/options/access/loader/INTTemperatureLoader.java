package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;

/**
 * 気温情報のローダー.
 */
public interface INTTemperatureLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTTemperatureMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTTemperatureMainRequestResult getMainCacheData(NTTemperatureMainRequestParam param);
}
