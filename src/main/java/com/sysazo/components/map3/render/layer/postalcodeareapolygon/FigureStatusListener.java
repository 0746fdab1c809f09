package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

/**
 * 面描画のイベントを通知リスナー
 */
public interface FigureStatusListener {
}
