package com.sysazo.components.map3.options.access.loader.online.annotation.domestic;

import android.content.Context;
import android.net.Uri;

import app.traffic.MapStyle;

import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineMainMetaLoader;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * 国内地図の注釈(文字、記号)をネットワーク経由で取得するローダー.
 * <p>
 * メタデータ(国内地域のシリアル、言語ごとの著作権)はメタURLから、メッシュごとの注釈は
 * 注釈URLにメッシュ名と言語を付けて取得する。
 */
public class NTOnlineDomesticAnnotationLoader extends NTAbstractOnlineMainMetaLoader<NTMapAnnotationMainRequestParam,
        NTMapAnnotationMainInfoGroup, NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfoGroup>
        implements INTMapAnnotationLoader {

    private static final String QUERY_MESH = "mesh";
    private static final String QUERY_LANG = "lang";
    private static final String QUERY_SERIAL = "serial";

    private final String mMetaUrl;
    private final String mMainUrl;

    /** サーバーから最後に取得したメタ情報のシリアル */
    private String mLatestSerial;

    public NTOnlineDomesticAnnotationLoader(Context context, String metaUrl, String mainUrl, RequestQueue requestQueue,
            WebHeaderListener headerListener, MapWebQueryListener queryListener) {
        super(context, requestQueue, headerListener, queryListener);
        mMetaUrl = metaUrl;
        mMainUrl = mainUrl;
    }

    @Override
    protected String makeMainUrl(NTMapAnnotationMainRequestParam param) {
        final Uri.Builder builder = Uri.parse(mMainUrl).buildUpon()
                .appendQueryParameter(QUERY_MESH, param.getMeshName())
                .appendQueryParameter(QUERY_LANG, param.getKey().getLang());
        final String serial = getLatestSerial();
        if (serial != null) {
            builder.appendQueryParameter(QUERY_SERIAL, serial);
        }
        return appendWebQuery(builder);
    }

    @Override
    protected NTMapAnnotationMainInfoGroup parseMainData(NTMapAnnotationMainRequestParam param, byte[] data) {
        return NTMapAnnotationMainInfoGroup.createFromData(
                Collections.singletonMap(NTMapRegion.DEFAULT, new String(data, StandardCharsets.UTF_8)));
    }

    @Override
    protected String makeMetaUrl(NTMapAnnotationMetaRequestParam param) {
        return appendWebQuery(Uri.parse(mMetaUrl).buildUpon());
    }

    @Override
    protected NTMapAnnotationMetaInfoGroup parseMetaData(NTMapAnnotationMetaRequestParam param, byte[] data) {
        final NTMapAnnotationMetaInfoGroup group = NTMapAnnotationMetaInfoGroup.create(
                Collections.singletonList(new String(data, StandardCharsets.UTF_8)));
        final NTMapAnnotationMetaInfo metaInfo = group.getMetaInfo(NTMapRegion.DEFAULT.getRegion());
        if (metaInfo == null || !metaInfo.isValid()) {
            return null;
        }
        synchronized (this) {
            mLatestSerial = metaInfo.getSerial();
        }
        return group;
    }

    private synchronized String getLatestSerial() {
        return mLatestSerial;
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param) {
        final NTMapAnnotationMainInfoGroup info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTMapAnnotationMainRequestResult(param, info);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param) {
        final NTMapAnnotationMetaInfoGroup info = mMetaRequestHelper.getCacheData(param);
        return info == null ? null : new NTMapAnnotationMetaRequestResult(param, info);
    }

    @Override
    public synchronized boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup meta) {
        if (mLatestSerial == null || meta == null) {
            return false;
        }
        final NTMapAnnotationMetaInfo metaInfo = meta.getMetaInfo(NTMapRegion.DEFAULT.getRegion());
        return metaInfo != null && mLatestSerial.equals(metaInfo.getSerial());
    }

    @Override
    public void setMapDrawPriority(MapStyle style) {
        // The draw priority is part of every main request param, so cached data of different
        // priorities never mix and nothing has to be dropped here.
    }

    @Override
    public synchronized void clearCache() {
        super.clearCache();
        mLatestSerial = null;
    }
}
