package com.sysazo.libra.core;

import android.content.Context;

import java.util.Map;

import config.WebRequestConfig;

/**
 * 通信設定. Components read the base URL and, on each request, the headers the app's
 * {@link LibraRequestHeaderListener} gives for the context.
 */
public final class LibraWebRequestConfig implements WebRequestConfig {

    private final Context mContext;
    private final String mBaseUrl;
    private final LibraRequestHeaderListener mRequestHeaderListener;

    /**
     * @param context               アプリケーションコンテキスト
     * @param baseUrl               ベースURL
     * @param requestHeaderListener ヘッダ取得リスナ. null の場合はヘッダなし
     */
    public LibraWebRequestConfig(final Context context, final String baseUrl,
                                 final LibraRequestHeaderListener requestHeaderListener) {
        mContext = context;
        mBaseUrl = baseUrl;
        mRequestHeaderListener = requestHeaderListener;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Asks the listener on every call, so header changes (e.g. a new token) reach the next
     * request.
     *
     * @return ヘッダ. リスナがない場合は null
     */
    @Override
    public Map<String, String> getHeaders() {
        if (mRequestHeaderListener == null) {
            return null;
        }
        return mRequestHeaderListener.getRequestHeaders(mContext);
    }
}
