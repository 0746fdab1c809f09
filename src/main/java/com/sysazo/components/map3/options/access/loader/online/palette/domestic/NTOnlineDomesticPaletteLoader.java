package com.sysazo.components.map3.options.access.loader.online.palette.domestic;

import android.content.Context;
import android.net.Uri;

import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTDomesticPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineMainMetaLoader;

import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * 国内地図のパレットをネットワーク経由で取得するローダー.
 * <p>
 * 国内地図のパレットのメタ情報は固定(国内地域のデフォルトパレットのみ)で、パレット本体(zip)を
 * 解像度、言語、パレット名を指定して取得する。
 */
public class NTOnlineDomesticPaletteLoader extends NTAbstractOnlineMainMetaLoader<NTPaletteMainRequestParam,
        NTPaletteMainInfo, NTPaletteMetaRequestParam, NTPaletteMetaInfoGroup> implements INTPaletteLoader {

    private static final NTPaletteMetaInfoGroup DEFAULT_META
            = NTPaletteMetaInfoGroup.createFromMetaInfo(NTDomesticPaletteMetaInfo.createDomesticMetaInfo());

    private static final String QUERY_NAME = "name";
    private static final String QUERY_DENSITY = "density";
    private static final String QUERY_LANG = "lang";

    private final String mUrl;

    /** サーバーからパレットを取得済みかどうか */
    private boolean mIsLatestFetched;

    public NTOnlineDomesticPaletteLoader(Context context, String url, RequestQueue requestQueue,
            WebHeaderListener headerListener, MapWebQueryListener queryListener) {
        super(context, requestQueue, headerListener, queryListener);
        mUrl = url;
    }

    @Override
    protected String makeMainUrl(NTPaletteMainRequestParam param) {
        final NTPaletteKey key = param.getKey();
        final Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        // The default palette is what the server sends without a name.
        if (!NTPaletteKey.createDefaultKey().getName().equals(key.getName())) {
            builder.appendQueryParameter(QUERY_NAME, key.getName());
        }
        builder.appendQueryParameter(QUERY_DENSITY, String.valueOf(key.getDensity()));
        builder.appendQueryParameter(QUERY_LANG, key.getLang());
        return appendWebQuery(builder);
    }

    @Override
    protected NTPaletteMainInfo parseMainData(NTPaletteMainRequestParam param, byte[] data) {
        final NTPaletteMainInfo info = NTPaletteMainInfo.create(data);
        if (info != null) {
            synchronized (this) {
                mIsLatestFetched = true;
            }
        }
        return info;
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
        final NTPaletteMainInfo info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTPaletteMainRequestResult(param, info);
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
        // The domestic meta is fixed, so it never has to be fetched.
        return new NTPaletteMetaRequestResult(param, DEFAULT_META);
    }

    @Override
    public synchronized boolean isLatestSerial(NTPaletteMetaInfoGroup metaData) {
        // The fixed meta is current once a palette has come from the server.
        return mIsLatestFetched;
    }

    @Override
    public synchronized void resetPaletteOnMemoryCache() {
        cancelRequest();
        mMainRequestHelper.clearCache();
        mIsLatestFetched = false;
    }

    @Override
    public synchronized void clearCache() {
        super.clearCache();
        mIsLatestFetched = false;
    }
}
