package com.sysazo.libra.properties;

/**
 * ルート探索システム初期化オフラインプロパティクラス
 */
public final class LibraOfflineRouteSearchProperties extends LibraRouteSearchProperties {

}
