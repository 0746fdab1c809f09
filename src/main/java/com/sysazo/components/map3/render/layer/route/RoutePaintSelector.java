/*
 * Caches one painter per integer level, created on demand by the subclass's onCreatePainter. A
 * null result is not cached, so that level is asked for again on the next call. preRender, onLoad
 * and destroy each loop over every cached painter. destroy also empties the cache, so later
 * getPainter calls create new painters.
 */
package com.sysazo.components.map3.render.layer.route;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.Map;

/**
 * レベルに対応する {@link INTNvGLStrokePainter} を取得できるクラスです。
 */
public abstract class RoutePaintSelector {

    /**
     * Level-to-painter cache; it holds only non-null painters.
     */
    private HashMap<Integer, INTNvGLStrokePainter> mPainterMap = new HashMap<>();

    /**
     * 破棄時に呼び出します。
     *
     * @param gl glオブジェクト
     */
    public void destroy(GraphicContext gl) {
        // Destroys each cached painter with the given context, then empties the cache.
        for (Map.Entry<Integer, INTNvGLStrokePainter> entry : mPainterMap.entrySet()) {
            INTNvGLStrokePainter painter = entry.getValue();
            painter.destroy(gl);
        }
        mPainterMap.clear();
    }

    /**
     * 保持しているペインターのアンロード処理を呼び出します。
     */
    public void onLoad() {
        for (Map.Entry<Integer, INTNvGLStrokePainter> entry : mPainterMap.entrySet()) {
            INTNvGLStrokePainter painter = entry.getValue();
            painter.onUnload();
        }
    }

    /**
     * 渡されたlevelに対応するペインターを取得します。<br>
     * 未作成の場合は作成して保持します。
     *
     * @param level レベル
     * @return レベルに対応するペインター
     */
    public INTNvGLStrokePainter getPainter(int level) {
        // Example: the first call for level 12 creates and stores a painter, and the second call
        // returns that same instance. A null from onCreatePainter is returned without being
        // stored.
        if (mPainterMap.get(level) != null) {
            return mPainterMap.get(level);
        } else {
            INTNvGLStrokePainter r = onCreatePainter(level);
            if (r == null) {
                return null;
            }
            mPainterMap.put(level, r);
            return r;
        }
    }

    /**
     * @param level レベル
     * @return {@link INTNvGLStrokePainter} を返します。<br>
     * nullを返した場合は保持しません。
     */
    public abstract INTNvGLStrokePainter onCreatePainter(int level);

    /**
     * レンダリング開始前に呼ばれるメソッドです。
     *
     * @param gl glオブジェクト
     */
    public void preRender(GraphicContext gl) {
        // Runs preRender only on painters already created for some level.
        for (Map.Entry<Integer, INTNvGLStrokePainter> entry : mPainterMap.entrySet()) {
            INTNvGLStrokePainter painter = entry.getValue();
            painter.preRender(gl);
        }
    }
}
