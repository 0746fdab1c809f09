package com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import web.MapWebQueryListener;

/**
 * 交通情報(渋滞)サーバー用のURI生成ビルダークラス.
 */
public class NTTrafficInfoUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_SOURCE = "source";
    private static final String URL_PARAM_OFFSET = "offset";
    private static final String URL_PARAM_DATE = "date";
    private static final String MESH_SEPARATOR = ".";
    private static final String DATE_FORMAT = "yyyyMMddHHmm";

    /**
     * 交通情報の情報源.
     */
    public enum NTTrafficInfoRequestSource {
        /** VICSとプローブ */
        ALL("all"),
        /** VICS */
        VICS("vics"),
        /** プローブ */
        PROBE("probe");

        private final String mValue;

        NTTrafficInfoRequestSource(String value) {
            mValue = value;
        }
    }

    private final String mBaseUrl;
    private final MapWebQueryListener mWebQueryListener;
    private Uri.Builder mBuilder;

    /**
     * @param baseUrl       交通情報のURL
     * @param queryListener 付加するクエリパラメータ(nullなら付加しない)
     */
    public NTTrafficInfoUriBuilder(final String baseUrl, final MapWebQueryListener queryListener) {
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
     * メッシュを付加する. 例: ["5339", "5340"] は "5339.5340".
     */
    public void appendQueryMeshList(final List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_MESH, android.text.TextUtils.join(MESH_SEPARATOR, meshList));
    }

    /**
     * 情報源を付加する.
     */
    public void appendQuerySourceParam(final NTTrafficInfoRequestSource source) {
        mBuilder.appendQueryParameter(URL_PARAM_SOURCE, source.mValue);
    }

    /**
     * 時刻のオフセット(分)を付加する.
     */
    public void appendQueryOffsetParam(final int offset) {
        mBuilder.appendQueryParameter(URL_PARAM_OFFSET, String.valueOf(offset));
    }

    /**
     * 基準日時を付加する. nullの場合は付加しない(現在の情報).
     */
    public void appendQueryRequestDateParam(final Date date) {
        if (date == null) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_DATE, new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN).format(date));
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
