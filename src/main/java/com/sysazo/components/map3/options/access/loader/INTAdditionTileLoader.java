package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;

/**
 * 追加タイル(外部タイルサーバーの画像タイル)のローダー.
 */
public interface INTAdditionTileLoader {

    /**
     * タイル画像をリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTAdditionTileMainRequestParam param);

    /**
     * メタ情報をリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTAdditionTileMetaRequestParam param);

    /**
     * タイル画像のキャッシュを取得する. なければnull
     */
    NTAdditionTileMainRequestResult getMainCacheData(NTAdditionTileMainRequestParam param);

    /**
     * メタ情報のキャッシュを取得する. なければnull
     */
    NTAdditionTileMetaRequestResult getMetaCacheData(NTAdditionTileMetaRequestParam param);

    /**
     * 保持しているメタのシリアルが最新かどうか
     */
    boolean isLatestMeta(String serial);

    /**
     * 指定したシリアルのタイル画像キャッシュを削除する.
     */
    void clearMainDataCache(String serial);

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
