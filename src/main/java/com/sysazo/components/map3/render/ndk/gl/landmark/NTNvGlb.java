/*
 * Wraps a native model that is created from the byte array passed to the constructor. Per-mesh
 * color filters are replaced wholesale: each filter setter clears the native list first and then
 * adds one entry per map entry, with the mesh name as the key. Rendering receives the camera, a
 * center offset, angle, tilt and scale on every call instead of storing them. dispose needs the
 * graphic context but unload does not. destroy checks the handle, so a second call does nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.landmark;

import app.location.RgbaColor;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.Map;

public class NTNvGlb {

    /** ライブラリの読み込み */
    static {
        // Both libraries must be loaded before the native methods can be bound.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    public NTNvGlb(final byte[] data) {
        super();
        // The bytes go straight to the native side; only destroy checks the resulting handle.
        mInstance = ndkCreate(data);
    }

    /**
     * 破棄
     */
    public synchronized void destroy() {
        // After the first call the handle is 0, so a repeated destroy skips the native call.
        if (mInstance != 0L) {
            ndkDestroy(mInstance);
            mInstance = 0L;
        }
    }

    public synchronized void dispose(final GraphicContext graphicContext) {
        // graphicContext must be a GlGraphicContext, otherwise the cast throws ClassCastException.
        ndkDispose(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance());
    }

    public RectF getDisplayRect() {
        // A new RectF starts as all zeros, and the native call fills it; its boolean result is
        // ignored and the rectangle is returned either way.
        final RectF rect = new RectF();
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }

    public synchronized void render(final GraphicContext graphicContext,
                                    final NTNvProjectionCamera camera,
                                    final PointF center,
                                    final float angle,
                                    final float tilt,
                                    final float scale) {
        // center.x and center.y become the native offsetX and offsetY; the PointF itself is not
        // kept.
        ndkRender(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance(),
                camera.getNative(),
                center.x,
                center.y,
                angle,
                tilt,
                scale);
    }

    public synchronized void setDiffuseFilter(final Map<String, RgbaColor> colorMap) {
        // Clearing first means meshes missing from the new map lose their filter, so an empty map
        // leaves no diffuse filters at all.
        ndkClearDiffuseFilter(mInstance);
        for (Map.Entry<String, RgbaColor> entry : colorMap.entrySet()) {
            String name = entry.getKey();
            RgbaColor color = entry.getValue();
            // Only the first three components are used, so any alpha in the color does not affect
            // the diffuse filter.
            ndkAddDiffuseFilter(mInstance, name, color.getValues()[0], color.getValues()[1], color.getValues()[2]);
        }
    }

    public synchronized void setSpecularFilter(final Map<String, RgbaColor> colorMap) {
        // Specular filters follow the same clear-then-add rule as diffuse filters, so the map must
        // contain every mesh that should keep a filter.
        ndkClearSpecularFilter(mInstance);
        for (Map.Entry<String, RgbaColor> entry : colorMap.entrySet()) {
            String name = entry.getKey();
            RgbaColor color = entry.getValue();
            // Four components are read here; the fourth is passed as intensity, so each RgbaColor
            // needs at least four.
            ndkAddSpecularFilter(mInstance, name, color.getValues()[0], color.getValues()[1], color.getValues()[2], color.getValues()[3]);
        }
    }

    /**
     * 透過度の変更
     */
    public synchronized void setAlpha(final float alpha) {
        // The alpha value goes to the native side unchanged; this class does not check its range.
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * アンビエントの変更
     */
    public synchronized void setAmbient(final float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    /**
     * アンロード
     */
    public synchronized void unload() {
        // Unlike dispose, this needs no graphic context.
        ndkUnload(mInstance);
    }

    private native long ndkCreate(final byte[] data);

    private native boolean ndkDestroy(final long instance);

    private native boolean ndkDispose(final long instance, final long graphicContext);

    private native boolean ndkGetDisplayRect(final long instance, final RectF rect);

    private native boolean ndkRender(final long instance,
                                     final long graphicContext,
                                     final long camera,
                                     final float offsetX,
                                     final float offsetY,
                                     final float angle,
                                     final float tilt,
                                     final float scale);
    private native boolean ndkClearDiffuseFilter(final long instance);

    private native boolean ndkClearSpecularFilter(final long instance);

    private native boolean ndkAddDiffuseFilter(final long instance,
                                               final String meshName,
                                               final float r,
                                               final float g,
                                               final float b);
    private native boolean ndkAddSpecularFilter(final long instance,
                                                final String meshName,
                                                final float r,
                                                final float g,
                                                final float b,
                                                final float intensity);

    private native boolean ndkSetAlpha(final long instance, final float alpha);

    private native boolean ndkSetAmbient(final long instance, final float ambient);

    private native boolean ndkUnload(final long instance);
}
