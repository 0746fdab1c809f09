package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestResult;

/**
 * 規制情報のローダー.
 */
public interface INTDefinedRegulationLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTDefinedRegulationMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTDefinedRegulationMainRequestResult getMainCacheData(NTDefinedRegulationMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTDefinedRegulationMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTDefinedRegulationMetaRequestResult getMetaCacheData(NTDefinedRegulationMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
