/*
 * Outcomes of a synthesis request. notifyResult routes SynthesizeSuccess to onFinishedSynthesize
 * and every other value, passed along as the error, to onFailedSynthesize.
 */
package com.sysazo.components.texttospeech;

public enum SynthesizeResult {
    SynthesizeSuccess,
    //不正なurl文字列.
    SynthesizeFailedUndefinedUrl,
    //httpエラー。通信エラーなど.
    SynthesizeFailedHttp,
    //リクエスト済みの文字列.
    SynthesizeFailedRequested,
    //不正なリクエストパラメータ.
    SynthesizeFailedInvalidParam,
    //サーバーから一定の条件が続くと5分間のエラー.
    SynthesizeFailedServerErrorInterval,
    //未初期化.
    SynthesizeFailedUnInitialized,
    //未対応言語.
    SynthesizeFailedUnsupportedLanguage,
    SynthesizeFailedUnknown;
}
