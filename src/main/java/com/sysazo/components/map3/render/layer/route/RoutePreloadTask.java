package com.sysazo.components.map3.render.layer.route;

/**
 * 経路の先読み処理。先読みしない経路レイヤはこれを持ちません(getPreloadTaskがnullを返します)。
 */
public class RoutePreloadTask {
}
