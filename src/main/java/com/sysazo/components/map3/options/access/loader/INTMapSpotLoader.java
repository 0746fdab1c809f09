package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;

/**
 * マップスポットのローダー. メッシュごとのスポット情報を取得する.
 */
public interface INTMapSpotLoader {

    /**
     * スポット情報をリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTMapSpotMainRequestParam param);

    /**
     * スポット情報のキャッシュを取得する. なければnull
     */
    NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam param);

    /**
     * メモリ上のキャッシュのみをクリアする.
     */
    void clearMemoryCache();

    /**
     * キャッシュ(保存分を含む)をクリアする.
     */
    void clearCache();
}
