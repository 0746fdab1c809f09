package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult;

/**
 * バス経路のローダー.
 */
public interface INTBusRouteLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTBusRouteMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTBusRouteMainRequestResult getMainCacheData(NTBusRouteMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTBusRouteMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTBusRouteMetaRequestResult getMetaCacheData(NTBusRouteMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
