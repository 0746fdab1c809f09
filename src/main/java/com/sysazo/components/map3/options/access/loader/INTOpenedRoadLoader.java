package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestResult;

/**
 * 開通道路のローダー.
 */
public interface INTOpenedRoadLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTOpenedRoadMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTOpenedRoadMainRequestResult getMainCacheData(NTOpenedRoadMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTOpenedRoadMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTOpenedRoadMetaRequestResult getMetaCacheData(NTOpenedRoadMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * データの測地系を設定する.
     */
    void setDatum(NTDatum datum);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
