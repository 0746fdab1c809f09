/*
 * Wraps a native road renderer that is created in the constructor and bound to the given mesh
 * loader. Each draw sets the palette and then renders with the context's native pointer and the
 * camera. While it works, the native side calls ndkCallbackCreateRoadStrokePainter to get stroke
 * painters: a solid painter for type 0, otherwise a color painter with a two-value pattern. clear,
 * clearPainter and destroy forward to native; destroy also zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * 道路レイヤーの描画を管理するクラスです。<br>
 *
 */
public class NTNvRoadRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    /**
     * コンストラクタです。<br>
     *
     * @param loader 内部に保持するデータのローダーを設定します。<br>
     */
    public NTNvRoadRenderer(INTNvMeshLoader loader) {
        // The loader must be non-null, because its native handle is read straight away.
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 現在保持しているデータをクリアします。<br>
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * 現在保持しているPainterをクリアします。<br>
     */
    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    /**
     * クラスの削除処理を行います。
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 描画を実行します。<br>
     *
     * @param rendererContext レンダラーコンテキスト
     * @param projCamera      カメラ
     * @param palette         描画に使用するPalette
     */
    public void draw(GraphicContext rendererContext, NTNvProjectionCamera projCamera, INTNvPalette palette) {
        // The palette is set again before every render, so each draw can use a different palette.
        // Passing null throws.
        ndkSetPalette(mInstance, palette.getNative());
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        ndkRender(mInstance, drawParam, projCamera.getNative());
    }

    /**
     * JNI→Javaの読み出しコールバックです。<br>
     * 道路用のStrokePainterを作成します。<br>
     *
     * @param color  色
     * @param width  幅
     * @param npType 0の場合は単色のPainter、それ以外は破線のPainter
     * @return StrokePainterのインスタンスアドレス
     */
    @SuppressWarnings("unused")
    public long ndkCallbackCreateRoadStrokePainter(int color, int width, int npType) {
        // Type 0 selects the solid painter. Any other value, including negative ones, takes the
        // patterned path below.
        if (npType == 0) {
            return new NTNvGLStrokeSolidPainter(color, width, false).getNative();
        }

        // Pattern length is three times the stroke width. For example, width 4 gives 12, so the
        // pattern becomes {12, 12}.
        float npTildeWidth = width * 3;

        // Only the new painter's native handle is returned, and this class keeps no reference to
        // the Java painter object.
        return new NTNvGLStrokeColorPainter(color, width, false, new float[]{npTildeWidth, npTildeWidth}).getNative();
    }

    // -------------------------
    // JNI
    // -------------------------
    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkClearPainter(long instance);

    private native boolean ndkRender(long instance, long graphicContextPtr, long cameraPtr);

    private native boolean ndkSetLoader(long instance, long loaderPtr);

    private native boolean ndkSetPalette(long instance, long palettePtr);
}
