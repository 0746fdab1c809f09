package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;

/**
 * 花粉情報のローダー.
 */
public interface INTPollenLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTPollenMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTPollenMainRequestResult getMainCacheData(NTPollenMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTPollenMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTPollenMetaRequestResult getMetaCacheData(NTPollenMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String baseTime);
}
