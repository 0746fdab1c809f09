package com.sysazo.components.routesearch.route;

/**
 * 抽象基底クラスです。
 * インスタンスを生成しません。
 */
public abstract class RouteResultBase {}
