/*
 * Draws a rainfall layer through a native renderer that each instance creates in its field
 * initializer. Mesh data arrives through setMeshLoader, which also sets mHasData, and onDraw draws
 * only while that flag is true. clearDataCache clears the flag and points the native side at a
 * private empty heap loader. Color changes and real 2D/3D switches clear the native draw cache
 * before the new setting is applied. destroy releases the superclass, then the native renderer,
 * then the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfall;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 降雨レイヤーを描画するクラス。<br>
 *
 */
public class NTNvRainfallRenderer extends NTNvGridRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Capacity of the placeholder loader that clearDataCache installs. It holds one entry.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Created during field initialization, so every instance owns a native renderer from
     * construction until destroy. These native methods are instance methods, unlike the static
     * ones in the polygon and segment wrappers.
     */
    private long mInstance = ndkCreate();
    /**
     * Placeholder loader swapped in by clearDataCache so the native renderer stops using the
     * previous loader. It is owned here and destroyed in destroy.
     */
    private NTNvHeapMeshLoader mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    /**
     * Draw gate for onDraw. It becomes true after a non-null setMeshLoader and false after
     * clearDataCache.
     */
    private boolean mHasData = false;

    /**
     * 描画前のキャッシュをクリアします。<br>
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 解放します。
     */
    @Override
    public synchronized void destroy() {
        // The superclass is released first, then the native renderer, whose handle is zeroed, and
        // last the placeholder loader.
        super.destroy();
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 汚れ 雪の設定を取得します。
     *
     * @return 解析結果がtrueの場合は汚れ、falseの場合は雪の色が適応されます。
     */
    public boolean getSnowEdge() {
        return ndkGetSnowEdge(mInstance);
    }

    /**
     * 現在の観察方向を取得します。
     *
     * @return trueの場合は3D、falseの場合は2Dが適応されます。
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 描画します。<br>
     */
    @Override
    public boolean onDraw(GraphicContext rendererContext, NTNvProjectionCamera camera, boolean is3D) {
        // With no data, onDraw returns false without touching the native side. The camera is not
        // null-checked after this point.
        if (!mHasData) {
            return false;
        }
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        // The is3D argument is passed to each draw separately from the state set by switch3D.
        return ndkRender(mInstance, drawParam, camera.getNative(), is3D);
    }

    /**
     * 座標系を設定します。<br>
     */
    public void setBaseDatum(NTDatum datum) {
        // The Java datum is mapped to the native datum type by NTNvDatumUtil before it is passed
        // to the native side.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * 色を設定します。<br>
     *
     * @param colorSnow   雪の色
     * @param colorDirt   汚れ色
     * @param colorHeavy  強い雨の色
     * @param colorMiddle 普通の雨色
     * @param colorLight  弱い雨色
     */
    public void setColor(int colorSnow, int colorDirt, int colorHeavy, int colorMiddle, int colorLight) {
        // The draw cache is cleared before the five colors are sent in the order snow, dirt,
        // heavy, middle, light.
        clearDrawCache();
        ndkSetColor(mInstance, colorSnow, colorDirt, colorHeavy, colorMiddle, colorLight);
    }

    /**
     * 透過値を設定します。<br>
     *
     * @param density 透過値
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 粗密を設定します。<br>
     *
     * @param detail 密の場合はtrue、粗の場合はfalse
     */
    public void setDetail(boolean detail) {
        ndkSetDetail(mInstance, detail);
    }

    /**
     * メッシュローダーを変更します。<br>
     *
     * @param loader メッシュローダー
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored, and both the flag and the previous native loader stay as they
        // were.
        if (loader == null) return;
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 汚れ 雪の設定を行います。
     *
     * @param isSnowEdge 解析結果がtrueの場合は汚れ、falseの場合は雪の色が適応されます。
     */
    public void setSnowEdge(boolean isSnowEdge) {
        ndkSetSnowEdge(mInstance, isSnowEdge);
    }

    /**
     * 3D/2Dの設定を行います。
     *
     * @param is3D trueの場合は3D、falseの場合は2Dが適応されます。
     */
    public void switch3D(boolean is3D) {
        // The request is compared with the native state from is3D(). For example, if the native
        // side is already 3D, switch3D(true) does nothing and the cache is kept, while
        // switch3D(false) clears the cache and then switches.
        if (is3D != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    /**
     * 全てのキャッシュをクリアします。
     */
    public void clearDataCache() {
        // The flag is cleared first so onDraw stops drawing. Then the empty loader replaces the
        // data loader, and the draw cache is cleared last.
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    // -------------------------
    // JNI
    // -------------------------
    private native boolean ndkClear(long instance);

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkGetSnowEdge(long instance);

    private native boolean ndkIs3D(long instance);

    private native boolean ndkRender(long instance, long graphicContextPtr, long cameraPtr, boolean is3D);

    private native boolean ndkSetColor(long instance, int colorSnow, int colorDirt, int colorHeavy, int colorMiddle, int colorLight);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetDetail(long instance, boolean detail);

    private native boolean ndkSetLoader(long instance, long meshLoader);

    private native boolean ndkSetSnowEdge(long instance, boolean snowEdge);

    private native boolean ndkSwitch3D(long instance, boolean is3D);
}
