/*
 * Keeps a native tile scanner, created in the constructor and held as the handle mInstance, and
 * mirrors its latest tile set in a Java list. update asks native code for the tiles seen by a
 * camera at a given zoom and datum, then copies each tile index into a TileCoord. destroy releases
 * the handle and sets it to 0, so it has to come after the last update.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

import app.location.DatumHolder;
import app.location.TileCoord;

import java.util.LinkedList;
import java.util.List;

/**
 * タイルの取得範囲進行
 */
public class NTNvTileScanner {

    private static final String TAG = "NTNvTileScanner";

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    /**
     * getTileList returns this list itself, so callers see its contents change on the next
     * successful update.
     */
    private List<TileCoord> mTileList = new LinkedList<>();

    /**
     * コンストラクタ.
     */
    public NTNvTileScanner() {
        mInstance = ndkCreate();
    }

    /**
     * 破棄.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 取得範囲の変更.
     *
     * @param visualizationCamera カメラ
     * @param zoom ズーム値
     * @param datumType 測地系
     * @return 更新に成功した場合true
     */
    public synchronized boolean update(NTNvCamera visualizationCamera, int zoom, DatumHolder datumType) {
        if (visualizationCamera == null) {
            return false;
        }

        // If the native update fails, the method returns before clearing, so the previous tiles
        // stay in the list.
        if (!ndkUpdateWithBaseDatum(mInstance, visualizationCamera.getNative(), zoom, false, NTNvDatumUtil.getNvDatumType(datumType.datum))) {
            return false;
        }
        mTileList.clear();
        // One Point is reused for every index; each TileCoord receives its x and y values, not the
        // Point itself.
        Point point = new Point();
        int tileNum = ndkGetTileListNum(mInstance);
        for (int i = 0; i < tileNum; i++) {
            ndkGetTileAt(mInstance, i, point);
            // Tile zoom comes from the argument, not from native code: native tile (12, 34) at
            // zoom 15 becomes TileCoord(12, 34, 15).
            mTileList.add(new TileCoord(point.x, point.y, zoom));
        }
        return true;
    }

    /**
     * タイル座標リストを取得.
     *
     * @return タイル座標リスト.
     */
    public List<TileCoord> getTileList() {
        return mTileList;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long native_instance);

    private native boolean ndkUpdateWithBaseDatum(long native_instance, long nvcamera, int zoom, boolean isFillAll, int nvDatumType);

    private native int ndkGetTileListNum(long native_instance);

    private native boolean ndkGetTileAt(long native_instance, int index, Point point);
}
