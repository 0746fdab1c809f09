package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;

/**
 * 地図設定(マスタファイル)のローダー.
 */
public interface INTMapMarsConfigLoader {

    /**
     * 設定をリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam param);

    /**
     * 設定のキャッシュを取得する. なければnull
     */
    NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam param);
}
