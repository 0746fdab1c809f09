package com.sysazo.components.routesearch.guidance.recommend;

import web.WebHeaderListener;

import com.android.volley.VolleyError;

/**
 * Per-request callbacks. The loader implements getHeaders() from WebHeaderListener to add gzip and
 * any configured headers.
 */
public interface RecommendSpotGuidanceRequestListener extends WebHeaderListener {
    /**
     * オススメスポットガイダンス情報取得時にリクエストが成功した場合に呼び出される.
     *
     * @param param    送信したリクエストのパラメータ
     * @param response 受信結果
     */
    void onSuccess(NTRecommendSpotGuidanceRequestParam param,
                   NTRecommendSpotGuidanceInformation response);

    /**
     * オススメスポットガイダンス情報取得時にエラーが発生した場合に呼び出される
     *
     * @param param 送信したリクエストのパラメータ
     * @param error エラー要因
     */
    void onError(NTRecommendSpotGuidanceRequestParam param, VolleyError error);
}
