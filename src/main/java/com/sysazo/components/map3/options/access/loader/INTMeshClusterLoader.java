package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;

/**
 * メッシュクラスタのローダー.
 */
public interface INTMeshClusterLoader {

    /**
     * 本体データをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMainRequestQueue(NTMeshClusterMainRequestParam param);

    /**
     * 本体データのキャッシュを取得する. なければnull
     */
    NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param);

    /**
     * メタデータをリクエストキューに登録する. 登録したらtrue
     */
    boolean addMetaRequestQueue(NTMeshClusterMetaRequestParam param);

    /**
     * メタデータのキャッシュを取得する. なければnull
     */
    NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param);

    /**
     * 保持しているメタが最新かどうか
     */
    boolean isLatestMeta(NTMeshClusterKey key, String serial);

    /**
     * 標準メッシュをローカルで扱うモードかどうか
     */
    boolean isStandardLocalMeshMode();

    /**
     * キャッシュをクリアする.
     */
    void clearCache();
}
