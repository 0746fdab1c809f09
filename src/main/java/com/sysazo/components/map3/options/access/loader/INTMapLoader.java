package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;

/**
 * 地図本体(ベクターフォーマット)のローダー.
 * メインリクエストでメッシュごとの地図データを、メタリクエストで地域ごとのバージョン情報を取得する。
 * 結果はキャッシュ取得メソッドで読み出す。
 */
public interface INTMapLoader {

    /**
     * 地図本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTMapMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTMapMetaRequestParam param);

    /**
     * 地図本体データのキャッシュを取得する. なければnull
     */
    NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
