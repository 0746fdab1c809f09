package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;

/**
 * 風情報のローダー.
 */
public interface INTWindblowLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTWindblowMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param);
}
