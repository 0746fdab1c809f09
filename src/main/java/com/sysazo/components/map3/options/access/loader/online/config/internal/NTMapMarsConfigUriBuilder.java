package com.sysazo.components.map3.options.access.loader.online.config.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import web.MapWebQueryListener;

/**
 * 地図設定(マスタファイル)サーバー用のURI生成ビルダークラス.
 */
public class NTMapMarsConfigUriBuilder {

    private static final String URL_PARAM_FORMAT = "format";

    private final String mBaseUrl;
    private final MapWebQueryListener mWebQueryListener;
    private Uri.Builder mBuilder;

    /**
     * @param baseUrl       設定ファイルのURL
     * @param queryListener 付加するクエリパラメータ(nullなら付加しない)
     */
    public NTMapMarsConfigUriBuilder(final String baseUrl, final MapWebQueryListener queryListener) {
        mBaseUrl = baseUrl;
        mWebQueryListener = queryListener;
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    /**
     * 付加したクエリを消す.
     */
    public void clearQuery() {
        mBuilder = Uri.parse(mBaseUrl).buildUpon();
    }

    /**
     * 取得する形式を付加する.
     *
     * @param format 形式
     */
    public void appendQueryFormat(final String format) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_FORMAT, format);
    }

    /**
     * URLを生成する.
     *
     * @return URL
     */
    public String makeURL() {
        final Uri.Builder builder = mBuilder.build().buildUpon();
        if (mWebQueryListener != null) {
            final Map<String, String> params = mWebQueryListener.getQueryParameters();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
