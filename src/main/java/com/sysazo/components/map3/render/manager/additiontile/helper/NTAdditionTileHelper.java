/*
 * Keeps one textured draw item per map tile for a single additional map layer, named by a manager
 * key, and fetches the tile images through the loader. Each update first makes sure a shared empty
 * texture exists and sizes the draw cache to the visible tile count. It then refreshes the meta
 * information and requests images for visible tiles that are neither cached nor pending. Finally
 * it drops pending images that no longer match the current request and uploads the rest as cached
 * draw items. No tile is requested until meta information is held, and a change of meta serial
 * clears every cached and pending tile. Items that use the shared empty texture are never
 * disposed, so the pool never receives that texture.
 */
package com.sysazo.components.map3.render.manager.additiontile.helper;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.map.sprite2.BitmapUtils;
import app.map.sprite2.SpritePool;
import app.map.sprite2.TexturedSprite;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.additiontile.type.NTAdditionTileItem;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import app.location.DatumHolder;
import app.location.TileCoord;

import cache.OnEntryLeavedListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 追加地図タイル管理クラス
 *
 */
public class NTAdditionTileHelper {

    /**
     * Starting capacity only; update raises the capacity to the number of visible tiles through
     * jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private final NTMapGLContext mMapGLContext;

    private final NTAdditionTileKey mKey;

    private final INTAdditionTileLoader mLoader;

    /**
     * Meta result last adopted from the loader; while it is null, fetchMainRequestIfNeeded
     * requests no tiles.
     */
    private NTAdditionTileMetaRequestResult mMetaResult;

    private final SpritePool mTexturePool;

    /**
     * Shared 2x2 texture used by every tile whose loaded data has no bitmap; update creates it on
     * first use and onUnload clears it.
     */
    private TexturedSprite mEmptyTexture;

    private boolean mIsEnabled;

    private NTMapTileLruCache<NTAdditionTileItem> mDrawDataCache;

    /**
     * Images fetched but not yet uploaded, each tagged with the request id of the update that
     * fetched it; a null bitmap marks empty data.
     */
    private LinkedList<NTMapTileLoadData> mCreateDataList;

    private boolean mIsAnnotationMaskEnabled;

    /**
     * Reused scratch set, so a tile listed twice in one update is requested only once.
     */
    private Set<TileCoord> mRequestTileSet = new HashSet<TileCoord>();

    /**
     * コンストラクタ
     *
     * @param managerKey マネージャキー
     */
    public NTAdditionTileHelper(NTMapGLContext mapContext, String managerKey, INTAdditionTileLoader loader) {
        mMapGLContext = mapContext;
        mKey = new NTAdditionTileKey(managerKey);
        mLoader = loader;
        mTexturePool = new SpritePool();
        mIsEnabled = false;

        mDrawDataCache = new NTMapTileLruCache<NTAdditionTileItem>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(new OnEntryLeavedListener<TileCoord, NTAdditionTileItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<TileCoord, NTAdditionTileItem> value) {
                // The shared empty texture must outlive any single tile, so evicting a tile that
                // uses it returns nothing to the pool.
                if (value.getValue().getTexture() == mEmptyTexture) return;
                value.getValue().dispose();
            }
        });

        mCreateDataList = new LinkedList<NTMapTileLoadData>();
    }

    /**
     * 作成リストの妥当性を確認します
     */
    private void checkCreateList(long requestId, List<TileCoord> tileList) {
        // Drops any entry whose request id differs from the current one or whose tile is no longer
        // in the list. For example, an entry tagged 5 is removed when update runs with id 6, even
        // if its tile is still visible.
        for (Iterator<NTMapTileLoadData> iterator = mCreateDataList.iterator(); iterator.hasNext();) {
            NTMapTileLoadData loadData = iterator.next();
            if (requestId != loadData.getRequestId()
                    || !tileList.contains(loadData.getTile())) {
                // 空データの場合はビットマップを持たない
                if (loadData.getBitmap() != null) {
                    loadData.getBitmap().recycle();
                }
                iterator.remove();
            }
        }
    }

    /**
     * 描画用データを作成します。
     */
    private void createDrawData(GraphicContext gc, DatumHolder datumHolder) {
        // getFirst throws on an empty list, so callers must check that the list is not empty
        // first.
        NTMapTileLoadData loadData = mCreateDataList.getFirst();
        TileCoord tile = loadData.getTile();
        Bitmap bitmap = loadData.getBitmap();

        TexturedSprite texture;
        NTGeoRect bbox = null;
        // 空データの場合
        if (bitmap == null) {
            texture = mEmptyTexture;
        } else {
            texture = mTexturePool.obtain(gc, bitmap);
            // The bitmap is recycled as soon as it is uploaded, so this load entry cannot be
            // uploaded again.
            bitmap.recycle();
            if (mIsAnnotationMaskEnabled) {
                bbox = new NTGeoRect();
                // The bounding box is built only for real images and only while the annotation
                // mask is on. It takes the tile-relative point (0,1) as its minimum and (1,0) as
                // its maximum, both converted with the current datum.
                bbox.setMinLocation(NTNvTile.getLocation(tile, 0.0f, 1.0f, datumHolder));
                bbox.setMaxLocation(NTNvTile.getLocation(tile, 1.0f, 0.0f, datumHolder));
            }
        }

        NTAdditionTileItem drawData = new NTAdditionTileItem(mTexturePool, tile);
        drawData.setTexture(texture);
        drawData.setBoundingBox(bbox);
        mDrawDataCache.put(tile, drawData);
        // Removes the very entry taken from the head, so each call shortens the list by exactly
        // one and the loop in tryCreateDrawItem ends.
        mCreateDataList.remove(loadData);
    }

    /**
     * タイル読み込みリクエストの設定が必要な場合、設定を行います。
     */
    private void fetchMainRequestIfNeeded(long requestId, List<TileCoord> tileList) {
        // Tile images depend on the meta information, so nothing is requested before the first
        // meta result is adopted.
        if (mMetaResult == null) {
            return;
        }

        // 対象タイルの取得
        mRequestTileSet.clear();
        for (TileCoord tile : tileList) {
            // キャッシュ、または作成リストの中にデータが存在しない場合、対象とする
            if (!mDrawDataCache.containsKey(tile)
                    && !hasCreateDataList(tile)) {
                mRequestTileSet.add(tile);
            }
        }
        // 対象タイルがない場合、処理を行わない
        if (mRequestTileSet.isEmpty()) {
            return;
        }

        // リクエストの設定
        for (TileCoord tile : mRequestTileSet) {
            NTAdditionTileMainRequestParam requestParam = new NTAdditionTileMainRequestParam(mKey, tile);
            // On a loader cache hit the image is queued for upload in this same update and a
            // redraw is requested. On a miss the request goes to the loader's queue, and later
            // updates will check the loader again while the tile stays uncached.
            NTAdditionTileMainRequestResult requestResult = mLoader.getMainCacheData(requestParam);
            if (requestResult != null) {
                NTAdditionTileMainInfo mainInfo = requestResult.getMainInfo();
                mCreateDataList.add(new NTMapTileLoadData(requestId, tile, mainInfo.getTileImage()));
                invalidate();
            } else {
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * メタデータリクエストの設定が必要な場合、リクエストの設定を行います。
     */
    private void fetchMetaRequestIfNeeded() {
        // Nothing is done while the held serial is still the loader's latest.
        if (mMetaResult != null && mLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) return;

        NTAdditionTileMetaRequestParam requestParam;
        // The first request carries only the key; later requests also carry the held serial.
        if (mMetaResult == null) {
            requestParam = new NTAdditionTileMetaRequestParam(mKey);
        } else {
            requestParam = new NTAdditionTileMetaRequestParam(mKey, mMetaResult.getMetaInfo().getSerial());
        }
        NTAdditionTileMetaRequestResult requestResult = mLoader.getMetaCacheData(requestParam);
        if (requestResult != null) {
            // A result is adopted only if it is the first one or its serial differs. A new serial
            // clears all cached and pending tiles, because they belong to the old meta.
            if (mMetaResult == null
                    || mMetaResult != null
                    && !mMetaResult.getMetaInfo().getSerial().equals(requestResult.getMetaInfo().getSerial())) {
                mMetaResult = requestResult;
                clearCache();
                invalidate();
            }
        } else {
            mLoader.addMetaRequestQueue(requestParam);
        }
    }

    /**
     * タイルが作成リストの中に存在するかの判定を行います。
     */
    private boolean hasCreateDataList(TileCoord tile) {
        if (mCreateDataList.isEmpty()) return false;

        // Linear scan of the pending list, run once for each visible tile during
        // fetchMainRequestIfNeeded.
        for (NTMapTileLoadData data : mCreateDataList) {
            if (data.getTile().equals(tile)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 再描画をリクエストします。
     */
    private void invalidate() {
        mMapGLContext.renderContext.invalidate();
    }

    /**
     * 描画用データの作成を試みます。
     */
    private void tryCreateDrawItem(GraphicContext gc, DatumHolder datumHolder) {
        if (mCreateDataList.isEmpty()) return;

        // Uploads every pending image within one update, then requests a single redraw.
        while (!mCreateDataList.isEmpty()) {
            createDrawData(gc, datumHolder);
        }
        invalidate();
    }

    /* Public Method */
    /**
     * 追加地図タイルの有効/無効を設定します。
     *
     * @param enabled trueで有効、falseで無効
     */
    public synchronized void setEnabled(boolean enabled) {
        // Setting the current value again does nothing. Disabling clears the cache so that
        // textures go back to the pool.
        if(mIsEnabled == enabled) return;
        mIsEnabled = enabled;
        invalidate();
        if(mIsEnabled == false) {
            clearCache();
        }
    }

    /**
     * 追加地図タイルが有効かどうかを取得します。
     *
     * @return 有効の場合はtrue、無効の場合はfalse
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * キャッシュのデータを削除します。
     */
    public synchronized void clearCache() {
        mCreateDataList.clear();
        Collection<NTAdditionTileItem> values = mDrawDataCache.values();
        for (NTAdditionTileItem item : values) {
            // Skips the shared empty texture for the same reason as the eviction listener.
            if (item.getTexture() == mEmptyTexture) continue;
            item.dispose();
        }
        mDrawDataCache.clear();
    }

    /**
     * メインデータキャッシュを削除します
     *
     * @param serial 対象のシリアル
     */
    public synchronized void clearMainDataCache(String serial) {
        mLoader.clearMainDataCache(serial);
    }

    /**
     * コピーライトを取得します。
     *
     * @return メタ情報がない場合はnull
     */
    public synchronized List<String> getCopyright(int zoomLevel) {
        if (mMetaResult == null) return null;
        return mMetaResult.getMetaInfo().getCopyright();
    }

    /**
     * キャッシュしているデータを取得します。
     */
    public synchronized NTAdditionTileItem getCacheData(TileCoord coord) {
        return mDrawDataCache.get(coord);
    }

    /**
     * 破棄処理を行います。
     */
    public void onUnload() {
        // Items are disposed back into the pool before the pool is emptied. Nulling the empty
        // texture makes the next update create a new one.
        clearCache();
        mEmptyTexture = null;
        synchronized (mTexturePool) {
            mTexturePool.pool.clear();
        }
    }

    /**
     * @param enabled trueの場合、アノテーションマスクの表示範囲を有効にします。
     */
    public synchronized void setAnnotationMaskEnabled(boolean enabled) {
        if (mIsAnnotationMaskEnabled == enabled) return;

        // Cached items were built with or without bounding boxes under the old setting, so they
        // are dropped and rebuilt.
        mIsAnnotationMaskEnabled = enabled;
        //  キャッシュデータ削除
        clearCache();
    }

    /* ------------------------------------------------------------ */

    public synchronized void update(GraphicContext gc, MapCamera mapCamera, long requestId, List<TileCoord> tileList) {
        // 読み込み機能がない場合
        if (mLoader == null) return;
        // 機能が無効の場合
        if (!mIsEnabled) return;

        // 空テクスチャの生成
        if (mEmptyTexture == null) {
            // The bitmap is erased to zero and recycled once it has been wrapped in the sprite.
            Bitmap bitmap = Bitmap.createBitmap(2, 2, BitmapUtils.BITMAP_CONFIG);
            bitmap.eraseColor(0);
            mEmptyTexture = new TexturedSprite(gc, bitmap);
            bitmap.recycle();
        }

        // キャッシュサイズの設定を行う
        int size = tileList.size();
        // Sizing the cache to the tile list, for example 12 tiles, lets all visible tiles stay
        // cached without evicting each other.
        mDrawDataCache.jumpUpCapacity(size);

        // メタ情報に必要なリクエストの設定を行う
        fetchMetaRequestIfNeeded();

        // タイル情報に必要なリクエストの設定を行う
        fetchMainRequestIfNeeded(requestId, tileList);

        // 作成リストの妥当性チェック
        checkCreateList(requestId, tileList);
        // Runs last, so only entries that survived checkCreateList become textures. The camera
        // must be a MapRenderer for the cast that reaches its datum settings.
        tryCreateDrawItem(gc, ((MapRenderer) mapCamera).datumSettings);
    }

}
