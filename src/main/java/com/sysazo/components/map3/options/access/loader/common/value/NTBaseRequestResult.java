package com.sysazo.components.map3.options.access.loader.common.value;

/**
 * ローダーのリクエスト結果の基底クラス.
 *
 * @param <T> リクエストパラメータの型
 */
public abstract class NTBaseRequestResult<T> {

    private final T mRequestParam;

    /**
     * @param requestParam 結果の元になったリクエストパラメータ
     */
    protected NTBaseRequestResult(T requestParam) {
        mRequestParam = requestParam;
    }

    /**
     * リクエストパラメータを取得する.
     *
     * @return リクエストパラメータ
     */
    public T getRequestParam() {
        return mRequestParam;
    }
}
