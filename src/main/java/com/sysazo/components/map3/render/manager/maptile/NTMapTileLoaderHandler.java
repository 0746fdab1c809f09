package com.sysazo.components.map3.render.manager.maptile;

import android.graphics.Bitmap;

import app.location.TileCoord;
import app.traffic.MapMode;
import app.traffic.MapStyle;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地図タイルの読み込みを振り分けます。通常の地図はメッシュデータから描画し(NTMapTileLoadHelper)、
 * 衛星写真は衛星写真ローダから取得します。
 */
class NTMapTileLoaderHandler {

    /**
     * タイル読み込みのイベントリスナ.
     */
    interface NTOnMapTileLoaderHandlerEventListener {

        void onUpdate();

        void onUpdateSpec();

        INTNvPalette getPalette(NTMapRegion region);

        void onLoadMapTile(NTMapTileLoadData data);
    }

    private final NTMapTileLoadHelper mMapTileLoadHelper;
    private final INTMapSatelliteLoader mSatelliteLoader;
    private final ExecutorService mSatelliteExecutor;
    private NTOnMapTileLoaderHandlerEventListener mListener;

    NTMapTileLoaderHandler(NTMapTileLoadHelper mapTileLoadHelper, INTMapSatelliteLoader satelliteLoader) {
        mMapTileLoadHelper = mapTileLoadHelper;
        mSatelliteLoader = satelliteLoader;
        mSatelliteExecutor = satelliteLoader != null ? Executors.newSingleThreadExecutor() : null;
    }

    void setListener(final NTOnMapTileLoaderHandlerEventListener listener) {
        mListener = listener;
        mMapTileLoadHelper.setListener(new NTMapTileLoadHelper.NTOnMapTileLoadHelperListener() {
            @Override
            public INTNvPalette getPalette(NTMapRegion region) {
                return listener.getPalette(region);
            }

            @Override
            public void onLoadMapTile(NTMapTileLoadData data) {
                listener.onLoadMapTile(data);
            }

            @Override
            public void onUpdate() {
                listener.onUpdate();
            }

            @Override
            public void onUpdateSpec() {
                listener.onUpdateSpec();
            }
        });
    }

    void init() {
        mMapTileLoadHelper.init();
    }

    void onPause() {
        mMapTileLoadHelper.onPause();
    }

    void onDestroy() {
        if (mSatelliteExecutor != null) {
            mSatelliteExecutor.shutdown();
        }
        mMapTileLoadHelper.onDestroy();
    }

    boolean hasSatelliteLoader() {
        return mSatelliteLoader != null;
    }

    /**
     * タイル画像を要求します. 衛星写真モードでは衛星写真ローダから、それ以外はメッシュデータから作成します.
     */
    void postMapTileImage(final long requestId, Set<TileCoord> tiles, NTMapRequestKey mapRequestKey, MapMode mapMode) {
        if (mapMode != MapMode.SATELLITE || mSatelliteLoader == null) {
            mMapTileLoadHelper.postTileData(requestId, tiles, mapRequestKey);
            return;
        }
        if (mSatelliteExecutor.isShutdown()) {
            return;
        }
        for (final TileCoord tile : tiles) {
            mSatelliteExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = mSatelliteLoader.loadTileImage(tile);
                    if (bitmap != null && mListener != null) {
                        mListener.onLoadMapTile(new NTMapTileLoadData(requestId, tile, bitmap));
                    }
                }
            });
        }
    }

    void postMapMeshData(List<String> meshList, NTMapRequestKey mapRequestKey) {
        mMapTileLoadHelper.postMeshData(meshList, mapRequestKey);
    }

    void jumpUpVFormatCache(Set<TileCoord> tiles) {
        mMapTileLoadHelper.jumpUpVFormatCache(tiles);
    }

    /**
     * 表示中の地図のコピーライトを作成します.
     */
    Set<String> createCopyright(int zoomLevel, NTGeoLocation center, MapMode mapMode) {
        if (mapMode == MapMode.SATELLITE && mSatelliteLoader != null) {
            return mSatelliteLoader.getCopyright();
        }
        return mMapTileLoadHelper.getCopyright(zoomLevel, center);
    }

    void clearCache() {
        mMapTileLoadHelper.clearCache();
        if (mSatelliteLoader != null) {
            mSatelliteLoader.clearCache();
        }
    }

    boolean getIsCreateBusy() {
        return mMapTileLoadHelper.getIsCreateBusy();
    }

    NTNvHeapMeshLoader getMeshLoader() {
        return mMapTileLoadHelper.getMeshLoader();
    }

    int getMaxScale() {
        return mMapTileLoadHelper.getMaxScale();
    }

    boolean setMaxScale(int maxScale) {
        return mMapTileLoadHelper.setMaxScale(maxScale);
    }

    boolean clearMaxScale() {
        return mMapTileLoadHelper.clearMaxScale();
    }

    boolean setLocalMode(boolean isLocalMode) {
        return mMapTileLoadHelper.setLocalMode(isLocalMode);
    }

    void setMapDrawPriority(MapStyle mapDrawPriority) {
        mMapTileLoadHelper.setMapDrawPriority(mapDrawPriority);
    }

    void setDensity(float density) {
        mMapTileLoadHelper.setDensity(density);
    }

    void setDrawZeroWidthLine(boolean drawZeroWidthLine) {
        mMapTileLoadHelper.setDrawZeroWidthLine(drawZeroWidthLine);
    }

    void setAdjustableDashIntervals(float[] adjustableDashIntervals) {
        mMapTileLoadHelper.setAdjustableDashIntervals(adjustableDashIntervals);
    }
}
