package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestResult;

/**
 * 路線のローダー.
 */
public interface INTTrainRouteLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTTrainRouteMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTTrainRouteMainRequestResult getMainCacheData(NTTrainRouteMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTTrainRouteMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTTrainRouteMetaRequestResult getMetaCacheData(NTTrainRouteMetaRequestParam param);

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
