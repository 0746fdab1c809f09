package com.sysazo.components.map3.options.access.loader.common.value;

/**
 * ローダーへのリクエストパラメータの基底クラス.
 * <p>
 * パラメータはローダーのキャッシュやリクエストキューのキーとして使われるため、サブクラスは
 * equals と hashCode を実装する。
 */
public abstract class NTBaseRequestParams {

    protected NTBaseRequestParams() {
    }
}
