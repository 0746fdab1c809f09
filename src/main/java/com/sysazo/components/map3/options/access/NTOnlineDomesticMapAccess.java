package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfo;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTOnlineAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.domestic.NTOnlineDomesticAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.NTOnlineDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.NTOnlineMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.NTOnlineDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.satellite.NTOnlineSatelliteLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import request.RequestQueue;
import web.MapWebQueryListener;
import web.WebHeaderListener;

/**
 * 国内地図のデータをネットワーク経由で取得するアクセス.
 * <p>
 * {@link #builder(Context, MapWebQueryListener, WebHeaderListener)} で各データのURLを設定して生成する。
 * URLを設定したデータのローダーだけを作成し、それ以外は作成しない(null)。
 * 各ローダーはヘッダーリスナーのヘッダーとクエリリスナーのパラメータを付けて取得する。
 */
public class NTOnlineDomesticMapAccess extends NTMapAccess {

    /** 国内地図データの測地系 */
    private static final NTDatum DOMESTIC_DATUM = NTDatum.TOKYO;

    /** リクエストキューの種別(待機数の上限が通常のもの) */
    private static final int REQUEST_QUEUE_TYPE = 0;

    /** キャッシュディレクトリ内で地図データのキャッシュを置くディレクトリ名 */
    private static final String MAP_CACHE_DIRECTORY_NAME = "map_cache";

    private final MapWebQueryListener mWebQueryListener;
    private final WebHeaderListener mWebHeaderListener;
    private final String mCacheDirectory;
    private final int mCacheSize;
    private final NTOnAccessRequestListener mAccessRequestListener;
    private final String mMapMetaUrl;
    private final String mMapBaseUrl;
    private final String mMapSpotUrl;
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;
    private final String mPaletteUrl;
    private final String mSatelliteUrl;
    private final Map<String, NTAdditionTileServerInfo> mAdditionTileServerInfoMap;

    /** 全ローダーで共有するリクエストキュー(最初のローダー作成時に生成) */
    private RequestQueue mRequestQueue;

    /**
     * ビルダーを生成する.
     *
     * @param context       コンテキスト
     * @param queryListener リクエストに付けるクエリパラメータ
     * @param headerListener リクエストに付けるヘッダー
     * @return ビルダー
     */
    public static Builder builder(Context context, MapWebQueryListener queryListener, WebHeaderListener headerListener) {
        return new Builder(context, queryListener, headerListener);
    }

    private NTOnlineDomesticMapAccess(Builder builder) {
        super(builder.mContext);
        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;
        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        mAccessRequestListener = builder.mAccessRequestListener;
        mMapMetaUrl = builder.mMapMetaUrl;
        mMapBaseUrl = builder.mMapBaseUrl;
        mMapSpotUrl = builder.mMapSpotUrl;
        mAnnotationMetaUrl = builder.mAnnotationMetaUrl;
        mAnnotationUrl = builder.mAnnotationUrl;
        mPaletteUrl = builder.mPaletteUrl;
        mSatelliteUrl = builder.mSatelliteUrl;
        mAdditionTileServerInfoMap = builder.mAdditionTileServerInfoMap;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Responses are cached in a directory of their own, so clearing the cache never
            // touches other files of the cache directory.
            mRequestQueue = mCacheDirectory == null
                    ? new RequestQueue(mContext, REQUEST_QUEUE_TYPE)
                    : new RequestQueue(mContext, REQUEST_QUEUE_TYPE,
                            new File(mCacheDirectory, MAP_CACHE_DIRECTORY_NAME), mCacheSize);
        }
        return mRequestQueue;
    }

    /**
     * ローダーの通信結果をアクセスのリスナーへ種別付きで伝える.
     */
    private <T extends NTAbstractOnlineLoader> T observe(final T loader,
            final NTOnAccessRequestListener.NTMapRequestType type) {
        if (mAccessRequestListener != null) {
            loader.setOnMapRequestResultListener(new NTOnMapRequestResultListener() {
                @Override
                public void onRequestSuccess() {
                    mAccessRequestListener.onAccessSuccess(type);
                }

                @Override
                public void onRequestFailure() {
                    mAccessRequestListener.onAccessFailure(type);
                }
            });
        }
        return loader;
    }

    @Override
    public INTMapLoader createMapLoader() {
        if (mMapMetaUrl == null || mMapBaseUrl == null) {
            return null;
        }
        return observe(new NTOnlineDomesticMapLoader(mContext, mMapMetaUrl, mMapBaseUrl, getRequestQueue(),
                mWebHeaderListener, mWebQueryListener), NTOnAccessRequestListener.NTMapRequestType.MAP);
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mPaletteUrl == null) {
            return null;
        }
        return observe(new NTOnlineDomesticPaletteLoader(mContext, mPaletteUrl, getRequestQueue(),
                mWebHeaderListener, mWebQueryListener), NTOnAccessRequestListener.NTMapRequestType.PALETTE);
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mAnnotationMetaUrl == null || mAnnotationUrl == null) {
            return null;
        }
        return observe(new NTOnlineDomesticAnnotationLoader(mContext, mAnnotationMetaUrl, mAnnotationUrl,
                getRequestQueue(), mWebHeaderListener, mWebQueryListener),
                NTOnAccessRequestListener.NTMapRequestType.ANNOTATION);
    }

    @Override
    public INTMapSpotLoader createMapSpotLoader(NTDatum datum) {
        if (mMapSpotUrl == null) {
            return null;
        }
        return observe(new NTOnlineMapSpotLoader(mContext, mMapSpotUrl, datum, getRequestQueue(),
                mWebHeaderListener, mWebQueryListener), NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT);
    }

    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (mSatelliteUrl == null || mCacheDirectory == null) {
            return null;
        }
        return new NTOnlineSatelliteLoader(mSatelliteUrl, mCacheDirectory, mCacheSize, getRequestQueue(),
                mWebHeaderListener);
    }

    @Override
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        if (mAdditionTileServerInfoMap == null) {
            return null;
        }
        final Map<String, INTAdditionTileLoader> loaderMap = new HashMap<>();
        for (Map.Entry<String, NTAdditionTileServerInfo> entry : mAdditionTileServerInfoMap.entrySet()) {
            loaderMap.put(entry.getKey(), observe(new NTOnlineAdditionTileLoader(mContext, entry.getValue(),
                    getRequestQueue()), NTOnAccessRequestListener.NTMapRequestType.ADDITION_TILE));
        }
        return loaderMap;
    }

    @Override
    public NTDatum getDefaultDatum() {
        return DOMESTIC_DATUM;
    }

    /**
     * {@link NTOnlineDomesticMapAccess} のビルダー.
     */
    public static class Builder {

        private final Context mContext;
        private final MapWebQueryListener mWebQueryListener;
        private final WebHeaderListener mWebHeaderListener;
        private String mCacheDirectory;
        private int mCacheSize;
        private NTOnAccessRequestListener mAccessRequestListener;
        private String mMapMetaUrl;
        private String mMapBaseUrl;
        private String mMapSpotUrl;
        private String mAnnotationMetaUrl;
        private String mAnnotationUrl;
        private String mPaletteUrl;
        private String mSatelliteUrl;
        private Map<String, NTAdditionTileServerInfo> mAdditionTileServerInfoMap;

        private Builder(Context context, MapWebQueryListener queryListener, WebHeaderListener headerListener) {
            mContext = context;
            mWebQueryListener = queryListener;
            mWebHeaderListener = headerListener;
        }

        /** キャッシュを置くディレクトリ. */
        public Builder cacheDirectory(String cacheDirectory) {
            mCacheDirectory = cacheDirectory;
            return this;
        }

        /** キャッシュ容量(バイト). */
        public Builder cacheSize(int cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        /** 通信結果のリスナー. */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            mAccessRequestListener = listener;
            return this;
        }

        /** 地図本体のメタURLとベースURL. */
        public Builder map(String metaUrl, String baseUrl) {
            mMapMetaUrl = metaUrl;
            mMapBaseUrl = baseUrl;
            return this;
        }

        /** マップスポットのURL. */
        public Builder mapSpot(String url) {
            mMapSpotUrl = url;
            return this;
        }

        /** 注釈のメタURLとURL. */
        public Builder annotation(String metaUrl, String url) {
            mAnnotationMetaUrl = metaUrl;
            mAnnotationUrl = url;
            return this;
        }

        /** パレットのURL. */
        public Builder palette(String url) {
            mPaletteUrl = url;
            return this;
        }

        /** 衛星写真のURL. */
        public Builder satellite(String url) {
            mSatelliteUrl = url;
            return this;
        }

        /** 追加タイルのサーバー情報(キーは追加タイルID). */
        public Builder additionTile(Map<String, NTAdditionTileServerInfo> serverInfoMap) {
            mAdditionTileServerInfoMap = serverInfoMap;
            return this;
        }

        /**
         * アクセスを生成する.
         *
         * @return アクセス
         */
        public NTMapAccess build() {
            return new NTOnlineDomesticMapAccess(this);
        }
    }
}
