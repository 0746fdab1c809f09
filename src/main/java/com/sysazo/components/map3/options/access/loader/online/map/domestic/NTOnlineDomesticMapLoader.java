package com.sysazo.components.map3.options.access.loader.online.map.domestic;

import android.content.Context;
import android.net.Uri;

import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineMainMetaLoader;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * 国内地図本体(ベクターフォーマット)をネットワーク経由で取得するローダー.
 * <p>
 * メタデータ(国内地域のシリアル、著作権)はメタURLから、メッシュごとの地図データは
 * ベースURLにメッシュ名を付けたURLから取得する。
 */
public class NTOnlineDomesticMapLoader extends NTAbstractOnlineMainMetaLoader<NTMapMainRequestParam, NTMapMainInfoGroup,
        NTMapMetaRequestParam, NTMapMetaInfoGroup> implements INTMapLoader {

    private static final String QUERY_SERIAL = "serial";

    private final String mMetaUrl;
    private final String mBaseUrl;

    /** サーバーから最後に取得したメタ情報 */
    private NTMapMetaInfoGroup mLatestMeta;

    public NTOnlineDomesticMapLoader(Context context, String metaUrl, String baseUrl, RequestQueue requestQueue,
            WebHeaderListener headerListener, MapWebQueryListener queryListener) {
        super(context, requestQueue, headerListener, queryListener);
        mMetaUrl = metaUrl;
        mBaseUrl = baseUrl;
    }

    @Override
    protected String makeMainUrl(NTMapMainRequestParam param) {
        final Uri.Builder builder = Uri.parse(mBaseUrl).buildUpon().appendPath(param.getMeshName());
        final NTMapMetaInfoGroup latestMeta;
        synchronized (this) {
            latestMeta = mLatestMeta;
        }
        final NTMapMetaInfo metaInfo = latestMeta == null ? null
                : latestMeta.getMetaInfo(NTMapRegion.DEFAULT.getRegion());
        if (metaInfo != null && metaInfo.getSerial() != null) {
            builder.appendQueryParameter(QUERY_SERIAL, metaInfo.getSerial());
        }
        return appendWebQuery(builder);
    }

    @Override
    protected NTMapMainInfoGroup parseMainData(NTMapMainRequestParam param, byte[] data) {
        return NTMapMainInfoGroup.createFromData(Collections.singletonMap(NTMapRegion.DEFAULT, data));
    }

    @Override
    protected String makeMetaUrl(NTMapMetaRequestParam param) {
        return appendWebQuery(Uri.parse(mMetaUrl).buildUpon());
    }

    @Override
    protected NTMapMetaInfoGroup parseMetaData(NTMapMetaRequestParam param, byte[] data) {
        final NTMapMetaInfo metaInfo = NTMapMetaInfo.createDomestic(new String(data, StandardCharsets.UTF_8));
        if (metaInfo == null || !metaInfo.isValid()) {
            return null;
        }
        final NTMapMetaInfoGroup group = new NTMapMetaInfoGroup(Collections.singletonList(metaInfo));
        synchronized (this) {
            mLatestMeta = group;
        }
        return group;
    }

    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param) {
        final NTMapMainInfoGroup info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTMapMainRequestResult(param, info);
    }

    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param) {
        final NTMapMetaInfoGroup info = mMetaRequestHelper.getCacheData(param);
        return info == null ? null : new NTMapMetaRequestResult(param, info);
    }

    @Override
    public synchronized boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup) {
        if (mLatestMeta == null || metaInfoGroup == null) {
            return false;
        }
        final List<NTMapMetaInfo> latest = mLatestMeta.getMapMetaInfoList();
        return latest.equals(metaInfoGroup.getMapMetaInfoList());
    }

    @Override
    public synchronized void clearCache() {
        super.clearCache();
        mLatestMeta = null;
    }
}
