package com.sysazo.components.positioning.location;

/**
 * 通過したポイントの参照情報.<br>
 * ネイティブのマップマッチングが生成する.
 */
public class NTSelectRoadReference {
}
