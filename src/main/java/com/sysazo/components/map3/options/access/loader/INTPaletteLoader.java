package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

/**
 * 地図パレットのローダー.
 * メタリクエストで地域ごとのパレット情報を、メインリクエストでパレット本体を取得する。
 */
public interface INTPaletteLoader {

    /**
     * パレット本体をリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTPaletteMainRequestParam param);

    /**
     * パレットメタをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTPaletteMetaRequestParam param);

    /**
     * パレット本体のキャッシュを取得する. なければnull
     */
    NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param);

    /**
     * パレットメタのキャッシュを取得する. なければnull
     */
    NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param);

    /**
     * 保持しているメタが最新のシリアルかどうか
     */
    boolean isLatestSerial(NTPaletteMetaInfoGroup metaData);

    /**
     * メモリ上のパレットを破棄し、次の取得でパレットを渡し直す.
     */
    void resetPaletteOnMemoryCache();

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
