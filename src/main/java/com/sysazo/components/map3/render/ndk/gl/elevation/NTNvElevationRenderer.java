/*
 * Drives a native terrain (elevation) renderer held in mInstance and drawn through the
 * NTNvGridRenderer onDraw hook. Alpha, density, base datum and mesh loader are passed straight to
 * native code with no Java-side copy. switch3D asks the native side for the current mode, clears
 * all caches and then switches only when the mode differs. destroy calls the parent cleanup before
 * freeing the native renderer and zeroing its handle.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;

public class NTNvElevationRenderer extends NTNvGridRenderer {

    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvElevationRenderer() {
        mInstance = ndkCreate();
    }

    /**
     * すべてのキャッシュを破棄する。
     */
    public void clear() {
        // Drops every native cache; switch3D relies on this before changing mode.
        ndkClear(mInstance);
    }

    @Override
    public synchronized void destroy() {
        // Parent cleanup first, then the native renderer; mInstance is 0 afterwards, so no further
        // calls should be made.
        super.destroy();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 3D or 2D
     *
     * @return true=3D
     */
    public boolean is3D() {
        // Queries native state on each call instead of caching it in Java.
        return ndkIs3D(mInstance);
    }

    @Override
    public boolean onDraw(final GraphicContext context, final NTNvProjectionCamera camera, final boolean offset) {
        // Unlike the crowd and frozen-road renderers, this has no data flag, so every call reaches
        // native render. A non-GlGraphicContext context throws ClassCastException.
        return ndkRender(mInstance, ((GlGraphicContext) context).getNative().getInstance(), camera.getNative(), offset);
    }

    /**
     * アルファ値の変更。
     */
    public void setAlpha(final float alpha) {
        // Passed as a float with no range check or cache clear on the Java side.
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * 基準測地系の変更。
     */
    public void setBaseDatum(final NTDatum datum) {
        // Converts the datum to the native datum code through NTNvDatumUtil before sending it.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * 表示密度の変更。
     */
    public void setDensity(final float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 地形レンダラにデータ提供するローダーを変更する。
     */
    public void setMeshLoader(final INTNvMeshLoader meshLoader) {
        // A null loader is ignored, so the previous loader stays attached.
        if (meshLoader == null) {
            return;
        }
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    /**
     * 2D/3Dを切り替える。
     * 
     * @param on
     *            オン：true、オフ：false
     */
    public void switch3D(boolean on) {
        // 表示状態を確認して、必要な時のみ実行。
        if (on != is3D()) {
            // 切り替え時に必要な後処理を実行（キャッシュはクリア）
            clear();
            ndkSwitch3D(mInstance, on);
        }
    }

    private native long ndkCreate();

    /**
     * レンダラからすべてのキャッシュを破棄する。
     *
     * @return 実行成功したらtrue
     */
    private native boolean ndkClear(long instance);

    private native boolean ndkRender(long instance, long context, long camera, boolean offset);

    /**
     * 2D / 3D or 3D / 2D の切り替えを行う。
     * 
     * @param is3D 3Dであれば、true.
     * @return 実行成功したらtrue.
     */
    private native boolean ndkSwitch3D(long instance, boolean is3D);

    /**
     * 3Dの場合にtrue.
     */
    private native boolean ndkIs3D(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkDestroy(long instance);
}
