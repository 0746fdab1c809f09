/*
 * Fetches recommended-spot guidance over HTTP and hands each parsed result, with the parameter
 * that asked for it, to one listener. load checks the parameter, skips it when an equal one is in
 * flight or four requests are pending, builds the query URL and submits a request whose success
 * and error callbacks are bound to that parameter. Both callbacks drop the parameter from the
 * in-flight list, and only success reaches the listener. cancel and destroy reset the pending
 * count, and destroy also stops the queue and its executor.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import config.WebRequestConfig;
import app.util.UrlBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * オンラインタイプのオススメスポットガイダンス情報の読み込み処理を行うクラス.
 */
public class NTOnlineRecommendSpotGuidanceLoader {
    private static final String TAG = NTOnlineRecommendSpotGuidanceLoader.class.getSimpleName();
    /**
     * Parameters of requests sent but not yet answered, matched by equals; a concurrent queue lets
     * the callbacks remove entries while load adds them.
     */
    private final ConcurrentLinkedQueue<NTRecommendSpotGuidanceRequestParam> mProcessingRequestParams = new ConcurrentLinkedQueue<>();
    private final RecommendSpotGuidanceRequestQueue mRequestQueue;
    private final String mBaseUrl;
    private final WebRequestConfig mRequestConfig;
    private OnRecommendSpotGuidanceLoadListener mListener;

    /**
     * コンストラクタ.
     *
     * @param context       コンテキスト
     * @param baseUrl       リクエストするベースURL
     * @param requestConfig Request設定
     */
    public NTOnlineRecommendSpotGuidanceLoader(Context context, String baseUrl, WebRequestConfig requestConfig) {
        mRequestQueue = new RecommendSpotGuidanceRequestQueue(context);
        mBaseUrl = baseUrl;
        mRequestConfig = requestConfig;
    }

    /**
     * 非同期で受信したオススメスポットガイダンス情報を受け取るリスナ.
     */
    public interface OnRecommendSpotGuidanceLoadListener {
        /**
         * オススメスポットガイダンス情報を受け取った場合に呼び出される.
         *
         * @param param    リクエスト送信時のパラメータ
         * @param response オススメスポットガイダンス情報
         */
        void onReceivedRecommendSpotGuidanceInformation(NTRecommendSpotGuidanceRequestParam param, NTRecommendSpotGuidanceInformation response);
    }

    /**
     * Builds a new listener for each request; it reads mListener only when a response arrives, so
     * a listener set after load still receives that load's result.
     */
    private RecommendSpotGuidanceRequestListener createRequestEventListener() {
        return new RecommendSpotGuidanceRequestListener() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> httpHeader = new HashMap<>();
                httpHeader.put("Accept-Encoding", "gzip"); // 圧縮されたレスポンスを受信するためのヘッダ
                // Config headers are added after the gzip entry, so a config entry named
                // Accept-Encoding replaces it; a null config or null header map leaves only the
                // gzip header.
                Map<String, String> launcherHeader = mRequestConfig != null ? mRequestConfig.getHeaders() : null;
                if (launcherHeader != null) {
                    httpHeader.putAll(launcherHeader);
                }
                return httpHeader;
            }

            @Override
            public void onError(NTRecommendSpotGuidanceRequestParam param, VolleyError error) {
                // Dropping the parameter lets a later load with an equal parameter be sent again;
                // errors are not passed on to the listener.
                mProcessingRequestParams.remove(param);
            }

            @Override
            public void onSuccess(NTRecommendSpotGuidanceRequestParam param, NTRecommendSpotGuidanceInformation response) {
                mProcessingRequestParams.remove(param);

                // Reading the field once means the null check and the call use the same listener
                // even if setListener runs in between.
                OnRecommendSpotGuidanceLoadListener listener = mListener;
                if (listener != null) {
                    listener.onReceivedRecommendSpotGuidanceInformation(param, response);
                }
            }
        };
    }

    public void cancel() {
        // Passes the request queue object, which load sets as each request's tag, to the queue's
        // remove, then zeroes the pending count so load admits new requests again.
        mRequestQueue.queue.remove(mRequestQueue);
        mRequestQueue.pendingCount.set(0);
    }

    public void destroy() {
        mRequestQueue.queue.remove(mRequestQueue);
        mRequestQueue.pendingCount.set(0);
        // Once the executor is shut down, onEndRequest returns early and no longer runs end work
        // for requests that finish.
        mRequestQueue.queue.requestQueue.stop();
        mRequestQueue.executor.shutdown();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * オススメスポットガイダンス情報のロードを行う.
     *
     * @param param リクエストのパラメータ
     */
    public void load(NTRecommendSpotGuidanceRequestParam param) {
        // Returns silently, without notifying the listener, when the base URL is null or empty or
        // the parameter is null or fails isValid.
        if (TextUtils.isEmpty(mBaseUrl)) {
            return;
        }
        if (param == null || !param.isValid()) {
            return;
        }
        // 現在リクエスト中の場合何もしない.
        if (mProcessingRequestParams.contains(param)) {
            return;
        }

        // isValid has guaranteed a non-null datum and sort order here, which the switches in
        // createRequestUrl depend on.
        String url = createRequestUrl(mBaseUrl, param);
        RecommendSpotGuidanceRequestListener listener = createRequestEventListener();
        RecommendSpotGuidanceRequest request = new RecommendSpotGuidanceRequest(url, listener,
                new RecommendSpotGuidanceSuccessCallback(param, listener),
                new RecommendSpotGuidanceErrorCallback(param, listener)
        );
        // 同時に処理できるリクエスト数を超えている場合は追加しない.
        AtomicInteger pendingCount = mRequestQueue.pendingCount;
        // At most four requests are pending at once, so a fifth load returns silently;
        // onEndRequest in the request queue decrements the count.
        if (pendingCount.get() >= 4) {
            return;
        }
        pendingCount.incrementAndGet();
        request.setEndRequestListener(mRequestQueue);
        request.setTag(mRequestQueue);
        mRequestQueue.queue.add(request);
        mProcessingRequestParams.add(param);
    }

    private static String createRequestUrl(String baseUrl, NTRecommendSpotGuidanceRequestParam param) {
        UrlBuilder urlBuilder = new UrlBuilder(baseUrl);
        // Both coordinates go into one value, for example latitude 100 and longitude 200 give
        // coord 100,200; any datum other than WGS84 is sent as tokyo.
        urlBuilder.appendParam("coord", param.getLatitude() + "," + param.getLongitude());
        String datumName;
        switch (param.getDatum()) {
            case WGS84:
                datumName = "wgs84";
                break;
            default:
                datumName = "tokyo";
                break;
        }
        urlBuilder.appendParam("datum", datumName);
        urlBuilder.appendIntParam(param.getRadius(), "radius");
        String sortOrder;
        switch (param.getSortOrder()) {
            case TAG:
                sortOrder = "tag";
                break;
            case DISTANCE:
            default:
                sortOrder = "distance";
                break;
        }
        urlBuilder.appendParam("sort-order", sortOrder);
        String tags = param.getTags();
        if (!TextUtils.isEmpty(tags)) {
            urlBuilder.appendParam("include-tags", tags);
        }
        return urlBuilder.toString();
    }

    /**
     * オススメスポットガイダンス情報の取得リスナをセットする.
     * <p>
     * load()メソッドを呼び出す前に設定すること.
     * </p>
     *
     * @param listener リスナ
     */
    public void setListener(OnRecommendSpotGuidanceLoadListener listener) {
        mListener = listener;
    }
}
