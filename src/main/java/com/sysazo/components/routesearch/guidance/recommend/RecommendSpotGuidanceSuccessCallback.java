/*
 * Binds a request parameter to a request listener so that a successful response reaches the
 * listener together with the parameter it answers.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import app.network.response.SuccessResponseListener;

public final class RecommendSpotGuidanceSuccessCallback implements SuccessResponseListener {
    public final NTRecommendSpotGuidanceRequestParam param;
    public final RecommendSpotGuidanceRequestListener listener;

    /**
     * コンストラクタ
     *
     * @param param    送信したリクエストのパラメータ
     * @param listener リクエストに対する結果リスナ
     */
    public RecommendSpotGuidanceSuccessCallback(NTRecommendSpotGuidanceRequestParam param, RecommendSpotGuidanceRequestListener listener) {
        this.param = param;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast expects the object produced by the request's parse step; any other type throws
        // ClassCastException.
        final NTRecommendSpotGuidanceInformation result = (NTRecommendSpotGuidanceInformation) response;
        listener.onSuccess(param, result);
    }
}
