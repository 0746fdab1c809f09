package com.sysazo.libra.core;

import android.content.Context;

import java.util.Map;

/**
 * リクエストごとにヘッダを上書きするためのリスナ.<br>
 *
 */
public interface LibraRequestHeaderListener {
    /**
     *  通信を行うリクエストにヘッダ情報を設定します。
     * @param contexts    アプリケーションコンテキスト
     */
    Map<String,String> getRequestHeaders(Context contexts);
}
