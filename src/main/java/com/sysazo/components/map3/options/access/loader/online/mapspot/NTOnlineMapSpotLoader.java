package com.sysazo.components.map3.options.access.loader.online.mapspot;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseGroup;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineMainMetaLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.internal.NTMapSpotUriBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * マップスポット(地図上に表示するスポット)をネットワーク経由で取得するローダー.
 * <p>
 * メッシュごとに、スポットのキー(タグ、プロダクト、座標の単位、追加クエリ)を指定して取得する。
 */
public class NTOnlineMapSpotLoader extends NTAbstractOnlineMainMetaLoader<NTMapSpotMainRequestParam,
        List<NTMapSpotParseData>, Void, Void> implements INTMapSpotLoader {

    private final String mUrl;
    private final NTDatum mBaseDatum;

    public NTOnlineMapSpotLoader(Context context, String url, NTDatum baseDatum, RequestQueue requestQueue,
            WebHeaderListener headerListener, MapWebQueryListener queryListener) {
        super(context, requestQueue, headerListener, queryListener);
        mUrl = url;
        mBaseDatum = baseDatum;
    }

    @Override
    protected String makeMainUrl(NTMapSpotMainRequestParam param) {
        final NTMapSpotKey key = param.getKey();
        final NTMapSpotUriBuilder builder = new NTMapSpotUriBuilder(mUrl);
        builder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        builder.appendQueryTags(key.getTags());
        builder.appendQueryProduct(key.getProduct());
        builder.appendQueryCoordUnit(key.getCoordUnit());
        builder.appendOptionalQueryMap(key.getOptionalQueryMap());
        if (mWebQueryListener != null) {
            builder.appendOptionalQueryMap(mWebQueryListener.getQueryParameters());
        }
        return builder.makeUrl();
    }

    @Override
    protected List<NTMapSpotParseData> parseMainData(NTMapSpotMainRequestParam param, byte[] data) {
        final NTMapSpotParseGroup group = NTMapSpotParseGroup.create(new String(data, StandardCharsets.UTF_8),
                param.getKey().getCoordUnit(), mBaseDatum);
        return group == null ? null : group.getMapSpotList(param.getMeshName());
    }

    @Override
    public NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam param) {
        final List<NTMapSpotParseData> spots = mMainRequestHelper.getCacheData(param);
        return spots == null ? null : new NTMapSpotMainRequestResult(param, spots);
    }

    @Override
    public void clearMemoryCache() {
        mMainRequestHelper.clearCache();
    }
}
