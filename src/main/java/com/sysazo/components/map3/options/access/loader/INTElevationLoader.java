package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;

/**
 * 標高のローダー.
 */
public interface INTElevationLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTElevationMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTElevationMainRequestResult getMainCacheData(NTElevationMainRequestParam param);
}
