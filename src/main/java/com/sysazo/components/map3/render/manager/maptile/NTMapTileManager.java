/*
 * Keeps the map tile layer supplied with textures for the current camera. On each updateCamera
 * call it turns bitmaps queued by the loader handler's callback into textured sprites in an LRU
 * cache. It then works out which tiles to draw, adding ancestor tiles as coarse placeholders, and
 * updates the layer's tile map to match. Finally it posts a small batch of missing tiles to the
 * loader handler. A request ID stamps every batch; clearCache and refreshCache reset it to
 * NO_REQUEST_ID so results still queued from older batches are discarded, and the next update
 * takes a fresh ID from System.nanoTime. Cached items marked refresh stay drawable but count as
 * missing until a replacement arrives, and init must run before updateCamera because it assigns
 * the layers.
 */
package com.sysazo.components.map3.render.manager.maptile;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.map.layer.road.RoadLayer;
import app.map.sprite2.SpritePool;
import app.map.sprite2.TexturedSprite;
import app.map.layer.basemap.BaseMapLayer;
import app.location.DatumHolder;
import app.location.TileCoord;
import app.render.gl.GraphicContext;
import app.traffic.PaletteRefreshStyle;
import app.traffic.MapMode;
import app.traffic.MapStyle;

import cache.OnEntryLeavedListener;

import broadcast.MapAction;
import map.layer.MapLayerType;
import map.layer.MapScaleHelper;
import map.route.HandlerType;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileItem;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.manager.maptile.type.NTRequiredTileInfo;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地図タイルを管理します.
 */
public class NTMapTileManager extends NTAbstractGLManager {

    /**
     * 1フレームあたりの読み込むタイル枚数です.
     */
    private static final int REQUEST_MAX_TILE_SIZE = 3;

    /**
     * タイル取得リクエストを行わないタイルキューサイズです.
     */
    private static final int CREATOR_BUSY_THRESHOLD_SIZE = 16;

    /**
     * デフォルトのキャッシュ枚数です.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * 上位タイルを表示する最小ズームレベルです.
     */
    private static final int MIN_UPPER_ZOOM_LEVEL = 9;

    /**
     * タイル情報のリクエストIDを保持しない時に指定する定数値です.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Owned by this manager; it receives tile and mesh requests and reports back through the
     * listener built in the constructor.
     */
    private final NTMapTileLoaderHandler mMapTileLoaderHandler;
    /**
     * Read only for its isStandaloneVFormat flag, which decides whether mesh names are posted each
     * update.
     */
    private RoadLayer mMapRoadLayer;
    /**
     * The tiles map of this layer is what gets drawn; it is assigned in init, so anything that
     * touches it needs init to have run first.
     */
    private BaseMapLayer mMapTileLayer;
    /**
     * Null means every zoom is accepted by isValidZoom; the setter stores a copy of the given
     * range.
     */
    private NTZoomRange mZoomRange;

    // プールされたタイルクラスが溜まっている場所.
    private final SpritePool mTexturePool;

    // 読み込み済みのタイルクラスが溜まっている場所.
    private NTMapTileLruCache<NTMapTileItem> mTileTextureCache;

    /**
     * Items currently placed in mMapTileLayer.tiles; updateMapTileLayer, removeTileItem and
     * clearShowItems keep the two in step.
     */
    private List<NTMapTileItem> mShowItemList;
    /**
     * Scratch list reused on every update by updateMapTileLayer to hold items leaving the layer.
     */
    private List<NTMapTileItem> mRemoveItemList;
    private List<NTMapTileItem> mAddItemList;
    /**
     * Decoded tiles waiting to become textures: the loader callback appends under the manager lock
     * and tryCreateItem drains up to 8 per update.
     */
    private LinkedList<NTMapTileLoadData> mCreateDataList;
    /**
     * Used only in satellite mode with a non-zero zoom correction, to list tiles at the corrected
     * zoom; destroyed in onDestroy.
     */
    private NTNvTileScanner mTileScanner = new NTNvTileScanner();

    // 作成さるタイルデータ.
    private NTMapTileLoadData mCreateData;

    // 衛星地図の条件.
    private NTSatelliteCondition mSatelliteCondition;

    // マップモード.
    private MapMode mMapMode;

    // マップの状態保持クラス.
    private MapScaleHelper mMapStatusHelper;

    // ワールドワイド有効/無効.
    private NTMapRequestKey mMapRequestKey;

    // マップスタイル描画優先度.
    private MapStyle mMapDrawPriority;

    // マップスタイル描画優先度の変化を保持.
    private boolean mIsChangeDrawPriority;

    /**
     * ALL_CLEAR makes a palette type change drop every cached tile, while STEP_BY_STEP only marks
     * them refresh and also stops createItem from removing refreshed finer tiles.
     */
    private PaletteRefreshStyle mPaletteRefreshStyle;
    /**
     * Assigned in init and read by the loader callback to pick a palette for each region.
     */
    private NTPaletteManager mPaletteManager;

    // 地図タイル情報のリクエストID.
    private long mRequestId;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param loader 地図情報のローダ
     * @param satelliteLoader 別ローダで衛星地図を取得する場合に指定
     */
    public NTMapTileManager(NTMapGLContext context, INTMapLoader loader, INTMapSatelliteLoader satelliteLoader) {
        super(context);

        // Supplies the zoom-to-scale conversions used by getCompUpperLevel.
        mMapStatusHelper = context.renderContext.surfaceCallbacks;
        DatumHolder datums = context.renderContext.datumSettings;

        NTMapTileLoadHelper mapTileLoadHelper = new NTMapTileLoadHelper(context, loader, datums);
        mMapTileLoaderHandler = new NTMapTileLoaderHandler(mapTileLoadHelper, satelliteLoader);
        // The listener is attached before any request can be posted, so every loaded tile reaches
        // mCreateDataList.
        mMapTileLoaderHandler.setListener(createMapTileLoaderHandlerEventListener());

        mTexturePool = new SpritePool();
        mRemoveItemList = new LinkedList<NTMapTileItem>();
        mAddItemList = new LinkedList<NTMapTileItem>();
        mShowItemList = new LinkedList<NTMapTileItem>();
        mSatelliteCondition = new NTSatelliteCondition();

        mMapMode = MapMode.NORMAL;
        mMapDrawPriority = MapStyle.DEFAULT;
        mIsChangeDrawPriority = false;
        mPaletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR;
        // Starts at capacity 1; updateCamera grows it through jumpUpCapacity to the number of
        // tiles being drawn, and the listener below disposes each evicted item.
        mTileTextureCache = new NTMapTileLruCache<NTMapTileItem>(DEFAULT_CACHE_SIZE);
        mTileTextureCache.setListener(new OnEntryLeavedListener<TileCoord, NTMapTileItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<TileCoord, NTMapTileItem> eldest) {
                eldest.getValue().dispose();
            }
        });
        mCreateDataList = new LinkedList<NTMapTileLoadData>();
        mMapRequestKey = NTMapRequestKey.createDefaultKey();
        // 地図情報リクエストが空の状態で定義する.
        setRequestId(NO_REQUEST_ID);
    }

    /**
     * Drops cached items that are marked refresh and no longer drawn; refreshed items still in
     * view stay as placeholders until their replacement is created.
     */
    private void checkCache(Set<TileCoord> needTiles) {
        ArrayList<TileCoord> removedCoord = new ArrayList<TileCoord>();
        for (Map.Entry<TileCoord, NTMapTileItem> entry : mTileTextureCache.entrySet()) {
            TileCoord coord = entry.getKey();
            NTMapTileItem tileItem = entry.getValue();
            if (!needTiles.contains(coord) && tileItem.isRefresh()) {
                // tileItemが指定座標にないかつRefresh状態の場合.
                removedCoord.add(coord);
            }
        }
        // Coordinates are collected first and removed afterwards so the cache is not modified
        // while its entry set is being iterated.
        for (TileCoord coord : removedCoord) {
            removeTileItem(coord);
        }
    }

    /**
     * 生成待ちタイルデータリストのチェックを行う.
     */
    private void checkCreateList(List<TileCoord> aroundNeedList) {
        // 作成待ちリストのタイルが必要なければ削除する.
        Iterator<NTMapTileLoadData> iterator = mCreateDataList.iterator();
        // Queued data for a tile outside the given list is dropped, and its bitmap is recycled
        // because it will never be uploaded.
        while (iterator.hasNext()) {
            NTMapTileLoadData data = iterator.next();
            if (!aroundNeedList.contains(data.getTile())) {
                data.getBitmap().recycle();
                iterator.remove();
            }
        }
    }

    /**
     * タイルクラスをクリアする.
     */
    private synchronized void clearShowItems() {
        // Only takes items off the layer; the cache keeps them, so a later update can show them
        // again without reloading.
        if (!mShowItemList.isEmpty()) {
            for (NTMapTileItem item : mShowItemList) {
                mMapTileLayer.tiles.remove(item.getTile());
            }
            mShowItemList.clear();
        }
    }

    /**
     * タイルの生成を行う.
     * @param graphicContext 描画コンテキスト
     * @param compUpperLevel カメラのタイルズームレベル
     */
    private void createItem(GraphicContext graphicContext, int compUpperLevel) {
        // Takes the head of the queue, which tryCreateItem has checked is non-empty; data stamped
        // with an older request ID is discarded instead of uploaded.
        mCreateData = mCreateDataList.getFirst();
        if (mCreateData == null || mRequestId != mCreateData.getRequestId()) {
            mCreateDataList.remove(mCreateData);
            mCreateData = null;
            return;
        }
        // A refreshed entry for the same tile is disposed and removed from the layer before the
        // new item replaces it.
        if (mTileTextureCache.containsKey(mCreateData.getTile())) {
            // 既にタイルのキャッシュが存在する場合は削除.
            removeTileItem(mCreateData.getTile());
        }

        final Bitmap cacheBitmap = mCreateData.getBitmap();
        // The bitmap is uploaded into a pooled sprite and then recycled, leaving the sprite as the
        // only holder of the image.
        TexturedSprite texture = mTexturePool.obtain(graphicContext, cacheBitmap);
        cacheBitmap.recycle();

        // TileItemを作成.
        NTMapTileItem item = new NTMapTileItem(mTexturePool, mCreateData.getTile());
        item.setTexture(texture);

        // Refresh状態の下位タイルを削除する.
        if (mPaletteRefreshStyle != PaletteRefreshStyle.STEP_BY_STEP) {
            removeRefreshedBlindTile(mCreateData.getTile(), compUpperLevel);
        }
        mTileTextureCache.put(mCreateData.getTile(), item);
        // Reports one loaded tile to the render mode controller, matching the expected count set
        // in updateCamera.
        mMapGLContext.renderContext.renderModeController.onTileLoaded(MapLayerType.MAP_TILE);
        mCreateDataList.remove(mCreateData);
        mCreateData = null;
    }

    /**
     * MapTileLoaderHandlerからのイベントリスナを作成.
     */
    private NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener createMapTileLoaderHandlerEventListener() {
        return new NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener() {
            @Override
            public void onUpdate() {
                invalidate();
            }

            @Override
            public void onUpdateSpec() {
                mMapGLContext.notifyMapEvent(MapAction.ACTION_COPYRIGHT_REFRESH);
                invalidate();
            }

            @Override
            public INTNvPalette getPalette(NTMapRegion region) {
                return mPaletteManager.getMapTilePaletteByRegion(region);
            }

            @Override
            public void onLoadMapTile(NTMapTileLoadData data) {
                // Appends under the manager lock so they cannot interleave with synchronized
                // methods that read or clear the queue, then redraws so the next update uploads
                // the tile.
                synchronized (NTMapTileManager.this) {
                    mCreateDataList.add(data);
                }
                invalidate();
            }
        };
    }

    /**
     * Converts the integer part of the zoom to a level through the status helper and returns how
     * far the zoom lies above the scale of the level below; level 0 gives 0.
     */
    private int getCompUpperLevel(float zoom) {
        int zoomLevel = mMapStatusHelper.getZoomForScale((int) zoom);
        if (zoomLevel == 0) {
            return 0;
        }
        return (int) (zoom - mMapStatusHelper.getScaleForZoom(zoomLevel - 1));
    }

    /**
     * 必要なタイル情報のリストを取得.
     * @param mapCamera カメラ情報
     * @return 必要なタイル情報
     */
    private NTRequiredTileInfo getRequiredTileList(MapCamera mapCamera) {
        // By default the tiles to draw are those the camera updater computed.
        List<TileCoord> needTileList = ((MapRenderer) mapCamera).cameraUpdater.tiles;
        // With a satellite zoom correction, tiles are rescanned at the shifted zoom; for example a
        // tile zoom of 15.0 plus a correction of 1.0 scans level 16.
        if (mMapMode == MapMode.SATELLITE && mSatelliteCondition.getTileZoomCorrection() != 0.0f) {
            NTNvCamera camera = ((MapRenderer) mapCamera).viewport;
            float zoom = camera.getTileZoomLevel() + mSatelliteCondition.getTileZoomCorrection();
            mTileScanner.update(camera, (int) (zoom), ((MapRenderer) mapCamera).datumSettings);
            needTileList = mTileScanner.getTileList();
        }
        NTRequiredTileInfo result = new NTRequiredTileInfo();
        LinkedList<TileCoord> rangeList = new LinkedList<TileCoord>();
        // 必要な上位タイルをリストに追加.
        for (TileCoord tile : needTileList) {
            // A tile that already has a valid texture needs no placeholder ancestors.
            if (hasCache(tile)) {
                continue;
            }
            rangeList.clear();
            // Ancestors are only gathered for tiles at zoom 9 or above.
            if (tile.zoom >= MIN_UPPER_ZOOM_LEVEL) {
                // 上位タイルの取得範囲を算出.
                int upperRange = mMapMode == MapMode.NORMAL ? getCompUpperLevel(tile.zoom) : tile.zoom > 19 ? tile.zoom - 19 : 2;
                // 上位Levelを加える.
                TileCoord compTile = tile;
                // The check runs before stepping up, so upperRange + 1 ancestors are added: for
                // zoom 15 with range 2, the loop adds levels 14, 13 and 12 and stops when the
                // current tile reaches 12.
                while (compTile.zoom >= (tile.zoom - upperRange)) {
                    compTile = compTile.getParent();
                    result.addDrawTile(compTile);
                    if (!hasCache(compTile)) {
                        rangeList.add(compTile);
                    }
                }
                // 取得が必要な上位タイルがある場合はリストに追加する.
                if (!rangeList.isEmpty()) {
                    // Reversed so the coarsest ancestor is requested first, since it covers the
                    // widest area.
                    Collections.reverse(rangeList);
                    result.addRequiredTileList(rangeList);
                }
            }
        }
        // The needed tiles come after all ancestors in the required list, so the small per-update
        // request batch fetches coarse cover before fine detail.
        for (TileCoord tile : needTileList) {
            result.addDrawTile(tile);
            if (!hasCache(tile)) {
                result.addRequiredTile(tile);
            }
        }
        return result;
    }

    /**
     * 指定されたタイルが有効なキャッシュを持っているか.
     */
    private boolean hasCache(TileCoord tile) {
        // An item marked refresh counts as missing, so it is requested again while it still serves
        // as a drawable placeholder.
        NTMapTileItem tileItem = mTileTextureCache.get(tile);
        if (tileItem == null) {
            return false;
        }
        return !tileItem.isRefresh();
    }

    /**
     * 作成待ちリストに指定されたタイルがあるか検索する.
     * @param needRequest 検索対象タイル情報
     * @return 作成待リストに指定されたタイルが入っていればtrue
     */
    private boolean hasCreateList(TileCoord needRequest) {
        // Only queued data stamped with the current request ID counts; stale entries will be
        // discarded in createItem and must not block a new request.
        for (NTMapTileLoadData createData : mCreateDataList) {
            // タイル座標が揃っているかつリクエストIDがあっているものは作成待のリストがあるとみなす.
            if (createData.getTile().equals(needRequest) && mRequestId == createData.getRequestId()) {
                return true;
            }
        }
        return false;
    }

    private boolean isNeedStandaloneVFormat() {
        return mMapRoadLayer.isStandaloneVFormat;
    }

    /**
     * 指定されたズームレベルが有効なズーム範囲か確認する.
     * @param zoomLevel ズームレベル
     * @return 指定されたズームレベルが有効なズーム範囲内である場合はtrue
     */
    private boolean isValidZoom(float zoomLevel) {
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    /**
     * パレットのイベントを通知する.
     * @param intent イベント
     */
    private void notifyPaletteEvent(Intent intent) {
        String event = intent.getAction();
        // A palette type change applies the current refresh style and then redraws.
        if (TextUtils.equals(event, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
            // パレット種別モードの変更通知の場合は再描画.
            switch (mPaletteRefreshStyle) {
                case ALL_CLEAR:
                    clearCache();
                    break;
                case STEP_BY_STEP:
                    refreshCache();
                    break;
                default:
                    break;
            }
            invalidate();
        }

        // A palette file change always drops the whole cache, whatever the refresh style.
        if (TextUtils.equals(event, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE")) {
            // パレットファイルの変更通知の場合はキャッシュをクリアする.
            clearCache();
            invalidate();
        }
    }

    /**
     * RefreshされたブラインドのTileを削除.
     * @param tile 新たに作成したタイル
     * @param compUpperLevel カメラのタイルズームレベル
     */
    private void removeRefreshedBlindTile(TileCoord tile, final int compUpperLevel) {
        // Only tiles coarser than the camera's integer tile zoom trigger the cleanup; tiles at or
        // finer than it return at once.
        if (tile.zoom >= compUpperLevel) {
            return;
        }

        Set<TileCoord> removeList = new HashSet<TileCoord>();
        // Refreshされた下位Levelを取得.
        for (Map.Entry<TileCoord, NTMapTileItem> entry : mTileTextureCache.entrySet()) {
            TileCoord mapTile = entry.getKey();
            NTMapTileItem tileItem = entry.getValue();
            final int zoomLevel = mapTile.zoom - tile.zoom;
            // Only refreshed entries at a finer zoom than the new tile are candidates.
            if (zoomLevel > 0 && tileItem.isRefresh()) {
                // A tile at zoom z covers a 2^d by 2^d block of tiles d levels finer; for example
                // a new tile (3,5) at zoom 10 against a cached tile (13,22) at zoom 12 gives block
                // size 4 and ranges x 12..15, y 20..23, so the cached tile is removed.
                final int xyMax = 1 << (mapTile.zoom - tile.zoom);
                final int tileXStart = tile.x * xyMax;
                final int tileYStart = tile.y * xyMax;
                final int tileXEnd = tileXStart + xyMax;
                final int tileYEnd = tileYStart + xyMax;
                if (mapTile.x >= tileXStart && mapTile.x < tileXEnd && mapTile.y >= tileYStart && mapTile.y < tileYEnd) {
                    removeList.add(mapTile);
                }
            }
        }

        // Refreshされた下位LevelのTileを削除.
        for (TileCoord removeTile : removeList) {
            removeTileItem(removeTile);
        }
    }

    /**
     * 指定したタイル座標のTileItemを削除.
     * @param removeTile 削除対象の座標.
     */
    private synchronized void removeTileItem(TileCoord removeTile) {
        // Disposes the item and takes it out of the cache, the shown list and the layer together,
        // so the three stay consistent.
        NTMapTileItem removeTileItem = mTileTextureCache.remove(removeTile);
        if (removeTileItem != null) {
            removeTileItem.dispose();
            mShowItemList.remove(removeTileItem);
            mMapTileLayer.tiles.remove(removeTileItem.getTile());
        }
    }

    /**
     * 地図タイル情報のリクエストIDを設定する.
     */
    private synchronized void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * タイルの生成を試みる.
     * @param graphicContext 描画コンテキスト
     * @param compUpperLevel カメラのタイルズームレベル
     */
    private void tryCreateItem(GraphicContext graphicContext, int compUpperLevel) {
        if (mCreateDataList.isEmpty()) {
            return;
        }
        // タイルの作成.
        for (int index = 0; !mCreateDataList.isEmpty() && index < 8; index++) {
            createItem(graphicContext, compUpperLevel);
        }
        invalidate();
    }

    /**
     * Stale queued data is pruned first, then the layer is updated by difference: for example
     * shown {A, B} and cached needed {B, C} remove A, add C and leave shown as {B, C}.
     */
    private void updateMapTileLayer(List<TileCoord> needTileList) {
        checkCreateList(needTileList);
        mRemoveItemList.clear();
        mRemoveItemList.addAll(mShowItemList);

        mAddItemList.clear();
        for (TileCoord tile : needTileList) {
            NTMapTileItem item = mTileTextureCache.get(tile);
            // Needed tiles without a cached item are skipped; the layer only ever receives
            // existing textures.
            if (item == null) {
                continue;
            }
            mAddItemList.add(item);
        }

        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);

        for (NTMapTileItem item : mRemoveItemList) {
            mMapTileLayer.tiles.remove(item.getTile());
        }

        for (NTMapTileItem item : mAddItemList) {
            mMapTileLayer.tiles.put(item.getTile(), item.getTexture());
        }
        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
        // The layer's zoom correction follows the satellite condition only in satellite mode and
        // is zero otherwise.
        if (mMapMode == MapMode.SATELLITE) {
            mMapTileLayer.zoomCorrection = mSatelliteCondition.getTileZoomCorrection();
        } else {
            mMapTileLayer.zoomCorrection = 0;
        }
    }

    // region Override methods.
    @Override
    public void init() {
        // Layers and the palette manager are taken from the context here, not in the constructor,
        // so init must come before updateCamera.
        mMapTileLayer = getGLLayerHelper().mapTileLayer;
        mMapRoadLayer = getGLLayerHelper().roadLayer;
        mPaletteManager = mMapGLContext.getPaletteManager();
        mMapTileLoaderHandler.init();
    }

    @Override
    public synchronized void notifyHandlerEvent(HandlerType type, Intent intent) {
        // Only palette events are handled; every other handler type is ignored.
        switch (type) {
            case PALETTE:
                notifyPaletteEvent(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onDestroy() {
        // The loader handler and scanner are shut down before the cache is cleared, and the
        // superclass runs last.
        mMapTileLoaderHandler.onDestroy();
        mTileScanner.destroy();
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the cache on pause, so every texture is rebuilt from new requests after resume.
        mMapTileLoaderHandler.onPause();
        clearCache();
        super.onPause();
    }

    @Override
    public synchronized void onResume() {
        // Density is pushed to the loader handler again on resume so tiles load at the current
        // display density.
        setDensity(mMapGLContext.getResources().getDisplayMetrics().density);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        clearCache();
        // The pool is cleared under its own lock once clearCache has disposed the cached items.
        synchronized (mTexturePool) {
            mTexturePool.pool.clear();
        }
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera camera) {
        super.updateCamera(graphicContext, camera);

        NTNvCamera nvCamera = ((MapRenderer) camera).viewport;
        // Outside the valid zoom range the tiles are hidden but the cache is kept, and the update
        // stops there.
        if (!isValidZoom(nvCamera.getTileZoomLevel())) {
            clearShowItems();
            return;
        }

        // A priority set through setMapDrawPriority reaches the loader handler on the next camera
        // update.
        if (mIsChangeDrawPriority) {
            mMapTileLoaderHandler.setMapDrawPriority(mMapDrawPriority);
            mIsChangeDrawPriority = false;
        }

        // 地図情報のリクエストで無値の場合は, リクエストIDを現在時刻で生成する.
        if (mRequestId == NO_REQUEST_ID) {
            setRequestId(System.nanoTime());
        }
        // Queued tiles are uploaded before the required list is built, so tiles just created count
        // as cached and are not requested again.
        tryCreateItem(graphicContext, (int) nvCamera.getTileZoomLevel());

        NTRequiredTileInfo tileInfo = getRequiredTileList(camera);
        ((MapRenderer) camera).renderModeController.setExpectedCount(MapLayerType.MAP_TILE, tileInfo.getDrawMaxTileList().size());
        // Runs after the expected count is set, removing refreshed items that fall outside the
        // drawn set.
        checkCache(tileInfo.getDrawMaxTileList());

        mMapTileLoaderHandler.jumpUpVFormatCache(tileInfo.getDrawMaxTileList());
        // Growing the capacity to the drawn-tile count keeps the LRU from evicting tiles needed in
        // this same frame.
        mTileTextureCache.jumpUpCapacity(tileInfo.getDrawMaxTileList().size());

        // Passes a copy of the drawn set as a list, which updateMapTileLayer iterates and checks
        // membership against.
        updateMapTileLayer(new ArrayList<TileCoord>(tileInfo.getDrawMaxTileList()));

        // 必要タイルのリクエストを行う.
        if (mCreateDataList.size() < CREATOR_BUSY_THRESHOLD_SIZE) {
            // タイルリクエストを生成.
            Set<TileCoord> temp = new LinkedHashSet<TileCoord>();
            for (TileCoord item : tileInfo.getRequiredTileList()) {
                if (temp.size() >= CREATOR_BUSY_THRESHOLD_SIZE - mCreateDataList.size()) {
                    break;
                }

                // Tiles already queued for the current request ID are skipped, and the
                // LinkedHashSet keeps the coarse-first order while removing duplicates.
                if (!hasCreateList(item)) {
                    temp.add(item);
                }
                if (temp.size() >= REQUEST_MAX_TILE_SIZE) {
                    break;
                }
            }
            if (!temp.isEmpty()) {
                // タイルリクエスト数が1つ以上ある場合はRequest内容をイベント通知する
                mMapTileLoaderHandler.postMapTileImage(mRequestId, temp, mMapRequestKey, mMapMode);
            }
        }
        // In standalone V format the camera's mesh names are posted on every update, separately
        // from the tile images.
        if (isNeedStandaloneVFormat()) {
            List tileList = Arrays.asList(((MapRenderer) camera).getMeshNames());
            mMapTileLoaderHandler.postMapMeshData(tileList, mMapRequestKey);
        }
    }

    // endregion

    /**
     * キャッシュをクリアする.
     */
    public synchronized void clearCache() {
        // Resetting the ID first makes any later result from the old generation count as stale,
        // and the cache is emptied after its items are disposed.
        setRequestId(NO_REQUEST_ID);
        clearShowItems();
        mCreateDataList.clear();
        mMapTileLoaderHandler.clearCache();
        for (NTMapTileItem tileItem : mTileTextureCache.values()) {
            tileItem.dispose();
        }
        mTileTextureCache.clear();
    }

    /**
     * 地図の最大倍率設定を解除します.
     */
    public void clearMapMaxScale() {
        // Nothing happens unless the loader handler reports that the maximum scale actually
        // changed.
        boolean hasChanged = mMapTileLoaderHandler.clearMaxScale();
        if (!hasChanged) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /**
     * 衛星地図の条件をクリアします.
     */
    public synchronized void clearSatelliteCondition() {
        setSatelliteCondition(null);
    }

    /**
     * 有効なズーム範囲をクリアします.
     */
    public synchronized void clearZoomRange() {
        setZoomRange(null);
    }

    /**
     * タイル生成が混んでいるかどうかを取得します.
     * @return タイル生成が混んでいる場合はtrue
     */
    public boolean getIsCreateBusy() {
        return mMapTileLoaderHandler.getIsCreateBusy();
    }

    /**
     * 現在表示されている地図のコピーライトを取得します.
     * @param zoomLevel ズームレベル
     * @param center 地図の表示中心位置
     * @return コピーライト
     */
    public Set<String> getMapCopyright(int zoomLevel, NTGeoLocation center) {
        return mMapTileLoaderHandler.createCopyright(zoomLevel, center, mMapMode);
    }

    /**
     * 地図の最大倍率を取得します.
     * @return 地図の最大倍率
     */
    public int getMapMaxScale() {
        return mMapTileLoaderHandler.getMaxScale();
    }

    /**
     * メッシュローダを取得します.
     * @return メッシュローダ
     */
    public NTNvHeapMeshLoader getMeshLoader() {
        return mMapTileLoaderHandler.getMeshLoader();
    }

    /**
     * 破線の間隔を設定する.
     * @param intervals 破線の間隔
     */
    public synchronized void setAdjustableDashIntervals(float[] intervals) {
        mMapTileLoaderHandler.setAdjustableDashIntervals(intervals);
        refreshCache();
        invalidate();
    }

    /**
     * 画面密度を設定します.
     * @param density 画面密度
     */
    public synchronized void setDensity(float density) {
        mMapTileLoaderHandler.setDensity(density);
    }

    public synchronized void setDrawZeroWidthLine(boolean isDrawZeroWidthLine) {
        // When zero-width lines are turned on, the display density is sent to the loader handler
        // again before the change, and then cached tiles are marked refresh.
        if (isDrawZeroWidthLine) {
            setDensity(mMapGLContext.getResources().getDisplayMetrics().density);
        }
        mMapTileLoaderHandler.setDrawZeroWidthLine(isDrawZeroWidthLine);
        refreshCache();
        invalidate();
    }

    /**
     * worldwide地図のリクエストを有効化/無効化します.
     * @param isEnableWorldwideMap 有効化する場合はtrue, 無効化する場合はfalse
     */
    public synchronized void setEnableWorldwideMap(boolean isEnableWorldwideMap) {
        // Only an actual change takes effect; the new request key is built before the cache is
        // cleared, so the next requests carry it.
        if (mMapRequestKey.isWorldwideEnable() == isEnableWorldwideMap) {
            return;
        }
        mMapRequestKey = new NTMapRequestKey(isEnableWorldwideMap);
        clearShowItems();
        clearCache();
        invalidate();
    }

    /**
     * マップスタイルの描画優先度を切り替えます.
     * @param mapDrawPriority 描画優先度
     */
    public synchronized void setMapDrawPriority(MapStyle mapDrawPriority) {
        if (mMapDrawPriority == mapDrawPriority) {
            return;
        }
        // The flag defers handing the priority to the loader handler until the next updateCamera.
        mMapDrawPriority = mapDrawPriority;
        mIsChangeDrawPriority = true;
        refreshCache();
        invalidate();
    }

    /**
     * ローカルモードを設定します.
     * @param isLocalMode ローカルモードが有効な場合はtrue, 無効な場合はfalse
     */
    public void setMapLocalMode(boolean isLocalMode) {
        boolean hasChanged = mMapTileLoaderHandler.setLocalMode(isLocalMode);
        if (!hasChanged) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /**
     * 地図の最大倍率を設定します.
     * @param maxScale 地図の最大倍率
     */
    public void setMapMaxScale(int maxScale) {
        boolean hasChanged = mMapTileLoaderHandler.setMaxScale(maxScale);
        if (!hasChanged) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /**
     * マップモードを設定します.
     * @param mapMode マップモード
     */
    public void setMapMode(MapMode mapMode) {
        // Switching to satellite mode is ignored when the loader handler has no satellite loader.
        if (mMapMode == mapMode
                || (mapMode == MapMode.SATELLITE && !mMapTileLoaderHandler.hasSatelliteLoader())) {
            return;
        }
        synchronized (NTMapTileManager.this) {
            mMapMode = mapMode;
        }
        mMapGLContext.notifyMapEvent(MapAction.ACTION_COPYRIGHT_REFRESH);
        refreshCache();
        clearShowItems();
        invalidate();
    }

    /**
     * パレットのリフレッシュスタイルを設定します.
     * @param type スタイル種別
     */
    public void setPaletteRefreshStyle(PaletteRefreshStyle type) {
        this.mPaletteRefreshStyle = type;
    }

    /**
     * 衛星地図の条件を設定します.
     * @param condition 衛星地図の条件
     */
    public synchronized void setSatelliteCondition(NTSatelliteCondition condition) {
        if (mSatelliteCondition == condition) {
            return;
        }

        // The old condition loses its listener; null restores a default condition, while a given
        // condition gets a listener that redraws whenever its status changes.
        mSatelliteCondition.setListenerInternal(null);
        if (condition == null) {
            mSatelliteCondition = new NTSatelliteCondition();
        } else {
            condition.setListenerInternal(new NTSatelliteCondition.OnChangeStatusListener() {
                @Override
                public void onChangeStatus() {
                    invalidate();
                }
            });
            mSatelliteCondition = condition;
            invalidate();
        }
    }

    /**
     * 有効なズーム範囲を設定します.
     * @param zoomRange ズーム範囲
     */
    public synchronized void setZoomRange(NTZoomRange zoomRange) {
        if (zoomRange == null) {
            mZoomRange = null;
        } else {
            // A copy is stored, so later changes to the caller's range object do not affect this
            // manager.
            mZoomRange = new NTZoomRange(zoomRange);
        }
        invalidate();
    }

    /**
     * キャッシュをリフレッシュする.
     */
    public synchronized void refreshCache() {
        // Unlike clearCache, items stay in the cache marked refresh, so they keep being drawn
        // until replacements arrive, while queued data is dropped and a new request generation
        // starts.
        setRequestId(NO_REQUEST_ID);
        mCreateDataList.clear();
        for (NTMapTileItem tile : mTileTextureCache.values()) {
            tile.setIsRefresh(true);
        }
    }
}
