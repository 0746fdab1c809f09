/*
 * Builds a request URL for the wind direction and speed API on one Android Uri.Builder parsed from
 * a base URL. The append methods add to that builder and makeURL returns its string. A repeated
 * key is added again rather than replaced, so clearQuery resets the query before the builder is
 * reused.
 */
package com.sysazo.components.map3.options.access.loader.online.windblow.internal;

import android.net.Uri;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 風向風速API用Uri生成を行うクラス.
 */
public class NTWindblowUriBuilder {

    private final static String URL_PARAM_MESH = "mesh";
    private final static String URL_PARAM_RANGE = "range";
    private final static String URL_PARAM_TARGET_TIME = "target_time";

    private final Uri.Builder mBuilder;
    /**
     * An instance field, so each builder has its own non-thread-safe SimpleDateFormat; the pattern
     * keeps only hour resolution, in the default time zone.
     */
    private final SimpleDateFormat TARGET_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    public NTWindblowUriBuilder(String urlStr) {
        mBuilder = Uri.parse(urlStr).buildUpon();
    }

    /**
     * メッシュコードをクエリに追加する.
     *
     * @param meshCodeList メッシュコードのリスト
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        // A null or empty list adds no mesh parameter at all, rather than an empty one.
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        // For ["A","B"] the loop builds "A,B,"; the call below is given one trailing character to
        // trim.
        StringBuilder meshStrBuilder = new StringBuilder();
        for (String code : meshCodeList) {
            meshStrBuilder.append(code).append(',');
        }
        HybridLoaderUtils.trimTrailingChars(1, meshStrBuilder);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshStrBuilder.toString());
    }

    /**
     * Rangeをクエリに追加する.
     * 1未満の場合は追加しない.
     *
     * @param range 追加するRange
     */
    public void appendQueryRange(int range) {
        // Zero and negative ranges are left out of the query.
        if (range < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(range));
    }

    /**
     * 対象時間をクエリに設定する.
     *
     * @param targetTime 対象時間
     */
    public void appendQueryTargetTime(Date targetTime) {
        final String formattedTime = TARGET_TIME_FORMATTER.format(targetTime);
        mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, formattedTime);
    }

    /**
     * Query情報をクリアする.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLを生成する.
     *
     * @return 生成したURL
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }
}
