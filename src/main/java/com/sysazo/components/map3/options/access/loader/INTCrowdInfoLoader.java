package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;

/**
 * 混雑情報のローダー.
 */
public interface INTCrowdInfoLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTCrowdInfoMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTCrowdInfoMainRequestResult getMainCacheData(NTCrowdInfoMainRequestParam param);
}
