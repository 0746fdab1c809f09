package com.sysazo.components.map3.options.access.loader;

import app.traffic.MapStyle;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;

/**
 * Two request kinds share one loader: main requests fetch annotation data, and meta requests check
 * whether cached data is still current. The queue methods report only whether queuing finished,
 * not whether the fetch succeeded. Results are read back through the cache getters, which
 * clearCache empties, and isLatestMeta checks a key against a cached version group.
 */
public interface INTMapAnnotationLoader {

    /**
     * 注釈系データをリクエストキューに登録する.
     *
     * @param param 注釈系リクエストパラメータ
     * @return リクエストキューへの登録処理が完了したかどうかを返す
     */
    boolean addMainRequestQueue(NTMapAnnotationMainRequestParam param);

    /**
     * 各注釈系の更新データ確認系をリクエストキューに登録する.
     *
     * @param param キャッシュが存在するデータの更新確認リクエストパラメータ
     * @return リクエストキューへの登録処理が完了したかどうかを返す
     */
    boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam param);

    /**
     * リクエストキャッシュをクリアする.
     */
    void clearCache();

    /**
     * リクエスト結果のキャッシュデータを取得する.
     *
     * @param param 注釈系リクエストパラメータ
     * @return 注釈系リクエストの結果
     */
    NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param);

    /**
     * 各注釈系の更新データ確認系リクエストのキャッシュデータを取得する.
     *
     * @param param 更新確認リクエストパラメータ
     * @return 更新データ確認系リクエストの結果
     */
    NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param);

    /**
     * キャッシュされたキーが最新のものかを取得する.
     *
     * @param key  注釈系データのキー
     * @param meta キャッシュから取得されたVersionデータ
     * @return キーが最新であれば{@code true}
     */
    boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup meta);

    /**
     * 地図ライン/ポリゴンの描画優先度を設定する
     *
     * @param style マップスタイル
     */
    void setMapDrawPriority(MapStyle style);

}
