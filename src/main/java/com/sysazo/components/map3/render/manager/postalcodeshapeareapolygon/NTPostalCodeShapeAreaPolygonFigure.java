package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.postalcodeareapolygon.PolygonFigure;

/**
 * 郵便番号エリアのポリゴン。
 */
public class NTPostalCodeShapeAreaPolygonFigure extends PolygonFigure {

    public NTPostalCodeShapeAreaPolygonFigure(Context context) {
        super(context);
    }

    /**
     * 描画用ポリゴンを破棄します.
     */
    public void destroy() {
        destroyGLPolygon();
    }
}
