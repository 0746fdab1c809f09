package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 郵便番号エリアポリゴンのデータを管理するマネージャです。表示する郵便番号の集合を保持します。
 */
public class NTPostalCodeShapeAreaPolygonManager extends NTAbstractGLManager {

    private final INTPostalCodeShapeAreaPolygonLoader mLoader;

    public NTPostalCodeShapeAreaPolygonManager(NTMapGLContext mapGLContext, INTPostalCodeShapeAreaPolygonLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }

    private final Set<String> mDisplayCodeSet = new HashSet<>();

    /**
     * 表示する郵便番号を追加します. 増えた場合は再描画します.
     */
    public synchronized void addPostalCodeShapeAreaPolygonSet(Set<String> codeSet) {
        if (mDisplayCodeSet.addAll(codeSet)) {
            invalidate();
        }
    }
}
