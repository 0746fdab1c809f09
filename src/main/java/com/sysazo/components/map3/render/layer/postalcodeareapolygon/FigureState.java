package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

/**
 * 図形の描画状態を表す列挙型.
 */
public enum FigureState {

    /** リクエスト状態. */
    REQUEST,

    /** 描画可能状態. */
    READY,
}
