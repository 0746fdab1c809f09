package com.sysazo.components.routesearch.route;

/**
 * フロア遷移方法に関するデータクラス。
 */
public enum FloorTransitionType {

    /** 不明 */
    UNKNOWN,

    /** 階段 */
    STAIRS,

    /** エスカレータ */
    ESCALATOR,

    /** エレベータ */
    ELEVATOR,

    /** スロープ */
    SLOPE,

    /** プラットフォーム */
    PLATFORM,

    /** GATEWAY */
    GATEWAY
}
