package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestResult;

/**
 * 郵便番号コードのローダー.
 */
public interface INTPostalCodeShapeCodeLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTPostalCodeShapeCodeMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTPostalCodeShapeCodeMainRequestResult getMainCacheData(NTPostalCodeShapeCodeMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTPostalCodeShapeCodeMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTPostalCodeShapeCodeMetaRequestResult getMetaCacheData(NTPostalCodeShapeCodeMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
