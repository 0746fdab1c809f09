package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;

/**
 * 車両規制のローダー.
 */
public interface INTRoadRegulationLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTRoadRegulationMetaRequestResult getMetaCacheData(NTRoadRegulationMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
