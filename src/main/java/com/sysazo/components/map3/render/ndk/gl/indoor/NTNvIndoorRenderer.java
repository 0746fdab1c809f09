/*
 * Wraps a native indoor-map renderer whose handle is created in the constructor and, if a loader
 * is given, bound to that loader there. A floor is chosen with setFloor, identified by its area,
 * building and floor IDs, and removed with clearFloor, while setPalette supplies colors. Drawing
 * is split into two calls: drawShape, which takes a graphic context and a camera, and drawParts,
 * which also needs a canvas. getFloor and pickFloorArray return floor objects built on the native
 * side. Every method except the constructor and getFloor is synchronized on the instance.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * 屋内地図を描画するクラス。
 */
public class NTNvIndoorRenderer {

    /**
     * ライブラリローダー
     */
    static {
        // Both libraries must be loaded before any native method here can be bound.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    /**
     * コンストラクタ
     */
    public NTNvIndoorRenderer(final INTNvMeshLoader loader) {
        super();
        // The native instance is created even when no loader is given.
        mInstance = ndkCreate();

        // This class has no later loader setter, so a renderer built with null never gets a mesh
        // source from this class.
        if (loader == null) {
            return;
        }

        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 破棄
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // Later calls pass a zero handle.
        mInstance = 0L;
    }

    /**
     * 図形の描画
     */
    public synchronized void drawShape(final GraphicContext graphicContext,
            final NTNvProjectionCamera camera) {
        // graphicContext must be a GlGraphicContext, otherwise the cast throws ClassCastException.
        ndkRenderShape(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative());
    }

    /**
     * パーツの描画
     */
    public synchronized void drawParts(final GraphicContext graphicContext,
            final NTNvProjectionCamera camera, final NTNvCanvas canvas) {
        // The canvas's native handle is passed along, so canvas must be non-null.
        ndkRenderParts(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative(),
                canvas.getNative());
    }

    /**
     * 描画するフロアのセット
     *
     * @param floor 描画するフロア
     */
    public synchronized void setFloor(final NTFloorData floor) {
        // A null floor is ignored and the current floor is kept; clearFloor is the way to remove
        // it.
        if (floor == null) {
            return;
        }
        // Only the three IDs cross to the native side; the NTFloorData object itself is not
        // passed.
        ndkSetFloor(mInstance, floor.getAreaID(), floor.getBuildingID(), floor.getFloorID());
    }

    /**
     * 描画しているフロアを取得
     *
     * @return 描画しているフロア
     */
    public NTFloorData getFloor() {
        // The object the native side returns is cast to NTFloorData, and a null result stays null
        // through the cast; this call is not synchronized.
        return (NTFloorData) ndkGetFloor(mInstance);
    }

    /**
     * 描画されているフロアをクリア
     */
    public synchronized void clearFloor() {
        ndkClearFloor(mInstance);
    }

    /**
     * 指定位置のフロア一覧を取得
     */
    public synchronized NTFloorData[] pickFloorArray(final NTGeoLocation geoLocation,
            final int level) {
        // Only the x and y fields of the location are passed, along with the level, and the cast
        // succeeds only if the runtime array type is NTFloorData[].
        return (NTFloorData[]) ndkPickFloorArray(mInstance, geoLocation.x, geoLocation.y, level);
    }

    /**
     * パレット設定
     */
    public synchronized void setPalette(final INTNvPalette palette) {
        // A null palette is ignored and the previous palette stays in use.
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(final long instance);

    private native boolean ndkSetLoader(final long instance,
            final long loader);

    private native boolean ndkSetFloor(final long instance, final int areaID,
            final int buildingID, final int floorID);

    private native Object ndkGetFloor(final long instance);

    private native boolean ndkClearFloor(final long instance);

    private native Object[] ndkPickFloorArray(final long instance, final int x, final int y,
            final int level);

    private native boolean ndkRenderShape(final long instance, final long graphicContext,
            final long camera);

    private native boolean ndkRenderParts(final long instance, final long graphicContext,
            final long camera, final long canvas);

    private native boolean ndkSetPalette(final long instance, final long Palette);

}
