package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;

/**
 * 降雪量情報のローダー.
 */
public interface INTSnowCoverLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTSnowCoverMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam param);
}
