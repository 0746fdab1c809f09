package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;

/**
 * ランドマークのローダー.
 */
public interface INTLandmarkLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTLandmarkMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTLandmarkMainRequestResult getMainCacheData(NTLandmarkMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTLandmarkMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTLandmarkMetaRequestResult getMetaCacheData(NTLandmarkMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
