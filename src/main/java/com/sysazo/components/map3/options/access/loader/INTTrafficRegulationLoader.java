package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;

/**
 * 交通規制情報のローダー.
 */
public interface INTTrafficRegulationLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param);
}
