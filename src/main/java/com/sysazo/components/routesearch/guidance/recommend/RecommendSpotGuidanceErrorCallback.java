/*
 * Binds a request parameter to a request listener so that a network error, which arrives without
 * the parameter, reaches the listener together with the parameter it was sent for.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import app.network.response.ErrorResponseListener;

import com.android.volley.VolleyError;

public final class RecommendSpotGuidanceErrorCallback implements ErrorResponseListener {
    public final NTRecommendSpotGuidanceRequestParam param;
    public final RecommendSpotGuidanceRequestListener listener;

    /**
     * コンストラクタ
     *
     * @param param    送信したリクエストのパラメータ
     * @param listener リクエストに対する結果リスナ
     */
    public RecommendSpotGuidanceErrorCallback(NTRecommendSpotGuidanceRequestParam param, RecommendSpotGuidanceRequestListener listener) {
        this.param = param;
        this.listener = listener;
    }

    @Override
    public final void onError(VolleyError error) {
        // Forwards the error unchanged; the loader's listener uses it to clear the in-flight
        // entry.
        listener.onError(param, error);
    }
}
