package com.sysazo.components.routesearch.guidance;

/**
 * ガイダンス用のマーカーインタフェースです。
 */
public interface GuidanceMarker {

}
