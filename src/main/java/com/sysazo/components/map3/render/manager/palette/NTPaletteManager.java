/*
 * Keeps map palettes loaded for each map region and attaches them to the GL render layers, driven
 * from the per-frame camera update. Each updateCamera call first discards everything if the
 * palette key changed, then destroys palettes and sprites queued for release and reruns the
 * zoom-dependent layer pass when the integer tile zoom changes. It then builds pending textures
 * and requests meta data and, once meta data exists, main palette data for each region that needs
 * it. Each loaded palette zip is decoded three times, into a general palette, a map-tile palette
 * and an annotation palette, all keyed by region. Caller-set paint overrides are kept in maps and
 * reapplied to wrappers built by later loads, and most public methods synchronize on the manager,
 * so callers and the render path share state under one lock.
 */
package com.sysazo.components.map3.render.manager.palette;

import app.traffic.DisplayMode;
import app.traffic.PaletteType;
import app.traffic.RegulatedArea;
import app.traffic.RoadCategory;
import app.traffic.Signal;

import mapview.CacheHandler;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.map.sprite.SpriteLayer;

import map.marker.MarkerLayer;

import app.map.sprite2.Sprite;

import annotation.AnnotationLayer;

import alongline.AnnotationAlongLineLayer;

import app.map.layer.building.BuildingLayer;

import app.map.layer.indoor.IndoorFloorLayer;

import map.openedroad.OpenedRoadRenderer;

import app.map.layer.road.RoadLayer;

import map.route.PaletteHandler;

import tileload.TileLoadChecker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteInfo;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteMarkPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteTextPaint;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.RangesKt;

public class NTPaletteManager extends NTAbstractGLManager {

    public interface NTPaletteManagerListener {

        void onPaletteReplaced();

    }

    /**
     * Lower bound for the density written into the palette key; setResolutionScale clamps display
     * density times scale into the range 0.75 to 4.0.
     */
    private static final float PALETTE_MIN_DENSITY = 0.75f;

    /**
     * Upper bound of that clamp, so a large scale on a dense screen still yields a key density of
     * at most 4.0.
     */
    private static final float PALETTE_MAX_DENSITY = 4.0f;

    /**
     * Supplies meta and main palette data; its caches are checked first, and a request is queued
     * only on a cache miss.
     */
    private final INTPaletteLoader mPaletteLoader;

    /**
     * Render layers read from the GL layer helper in init; clearAllPalette and replacePalette
     * dereference them directly, so init must run before either can be reached.
     */
    private AnnotationAlongLineLayer mAnnotationAlongLineLayer;
    private OpenedRoadRenderer mOpenedRoadLayer;
    private RoadLayer mRoadLayer;
    private AnnotationLayer mNoteAnnotationLayer;
    private SpriteLayer mOneWayAnnotationLayer;
    private MarkerLayer mMarkAnnotationLayer;
    private IndoorFloorLayer mIndoorAreaLayer;
    private IndoorFloorLayer mIndoorShapeLayer;
    private IndoorFloorLayer mIndoorPartsLayer;
    private BuildingLayer mBuildingLayer;

    /**
     * Per-region meta information, null until the first meta fetch hits the cache;
     * fetchMainDataIfNeeded does nothing while it is null.
     */
    private NTPaletteMetaInfoGroup mMetaInfoGroup;

    /**
     * Scratch camera copied from the render camera on a zoom change to compute the mesh scale and
     * zoom passed to each palette's updateLayer.
     */
    private final NTNvCamera mUpdateLayerCamera;

    /**
     * General palette per region together with its icon and mark sprites; entries are created in
     * replacePalette and moved to the removal list when replaced or cleared.
     */
    private final Map<NTMapRegion, NTPaletteInfo> mCurrentPaletteMap;

    /**
     * Map-tile palette per region, wrapped so polygon paint overrides can be applied to it.
     */
    private final Map<NTMapRegion, NTNvPaletteWrapper> mMapTilePaletteMap;

    /**
     * Annotation palette per region, wrapped so symbol, text and mark paint overrides can be
     * applied to it.
     */
    private final Map<NTMapRegion, NTNvPaletteWrapper> mAnnotationPaletteMap;

    /**
     * Regions whose palettes should be fetched; it starts with the default region and grows
     * whenever a region getter is asked for a region, and the shown code only adds to it.
     */
    private final Set<NTMapRegion> mDrawRegionSet;

    /**
     * Combined mode built in setPaletteTypeMode; replacePalette applies it to every newly decoded
     * palette so new loads match the current display mode.
     */
    private int mLatestPaletteMode;
    /**
     * Last integer tile zoom used for the layer pass; resetting it to Integer.MIN_VALUE makes the
     * next updatePalette rerun updateLayer even when the zoom is unchanged.
     */
    private int mLatestZoomLevel = Integer.MIN_VALUE;

    /**
     * Density, language, palette name and worldwide flag that select which palette data is
     * requested.
     */
    private NTPaletteKey mPaletteKey;
    /**
     * Set when the key changes; while set, the region getters return null, and the next
     * updatePalette clears every palette and resets it.
     */
    private boolean mIsKeyUpdated;
    private boolean mWorldwideEnable = false;

    /**
     * Handler cast to TileLoadChecker in updatePalette to reach the map manager's busy flag before
     * queued palettes are destroyed.
     */
    private CacheHandler mTileLoadCheckListener;
    private NTPaletteManagerListener mManagerListener;

    /**
     * Starts with only the default region to draw and the default key, then derives the key
     * density from the display metrics through setResolutionScale.
     */
    public NTPaletteManager(NTMapGLContext mapGLContext, INTPaletteLoader paletteLoader) {
        super(mapGLContext);
        mPaletteLoader = paletteLoader;
        mUpdateLayerCamera = new NTNvCamera();
        mCurrentPaletteMap = new HashMap<>();
        mMapTilePaletteMap = new HashMap<>();
        mAnnotationPaletteMap = new HashMap<>();
        mDrawRegionSet = new HashSet<>();
        mDrawRegionSet.add(NTMapRegion.createDefaultRegion());
        mPaletteKey = NTPaletteKey.createDefaultKey();
        mIsKeyUpdated = false;
        // Must run after mPaletteKey is set, because the new key copies its language and name; if
        // the resulting key differs, the first update clears state.
        setResolutionScale(1.0f);
        NTPaletteCreator.deletePalette(mMapGLContext);
    }

    /**
     * Detaches the general palette from the shared layers and moves the palettes of all three maps
     * onto the removal list rather than destroying them here, so updatePalette can destroy them
     * later while the map manager is not busy creating.
     */
    private synchronized void clearAllPalette() {
        mPaletteLoader.resetPaletteOnMemoryCache();

        // The along-line and opened-road layers are locked on their own monitors while their
        // palette field changes, and the along-line layer is refreshed after its palette is
        // cleared.
        synchronized (mAnnotationAlongLineLayer) {
            mAnnotationAlongLineLayer.palette = null;
            mAnnotationAlongLineLayer.refresh();
        }
        synchronized (mOpenedRoadLayer) {
            mOpenedRoadLayer.palette = null;
        }
        mIndoorAreaLayer.setPalette(null);
        mIndoorShapeLayer.setPalette(null);
        mIndoorPartsLayer.setPalette(null);
        // The building renderer is reset and its cache cleared only when a palette was attached,
        // so repeated clears skip that work.
        if (mBuildingLayer.palette != null) {
            mBuildingLayer.palette = null;
            NTNvBuildingRenderer buildingRenderer = mBuildingLayer.buildingRenderer;
            buildingRenderer.setPalette(null);
            buildingRenderer.clearCache();
        }
        mRoadLayer.palette = null;

        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            mRemovedPaletteList.add(paletteInfo.getPalette());
        }
        mRemovedPaletteList.addAll(mMapTilePaletteMap.values());
        mRemovedPaletteList.addAll(mAnnotationPaletteMap.values());
        mCurrentPaletteMap.clear();
        mMapTilePaletteMap.clear();
        mAnnotationPaletteMap.clear();
    }

    /**
     * Fetches main data for every draw region except those that already hold a palette not flagged
     * as possibly outdated. For example, with draw regions {default, A}, default loaded fresh and
     * A loaded but possibly outdated, only A is fetched. A cache hit is installed at once; a miss
     * queues a request, and later frames recheck the cache until the result arrives.
     */
    private void fetchMainDataIfNeeded() {
        if (mMetaInfoGroup == null) {
            return;
        }

        // A copy is used so that removing up-to-date regions leaves mDrawRegionSet intact, and
        // replacePalette can change mCurrentPaletteMap while the copy is walked.
        Set<NTMapRegion> needFetchRegionSet = new HashSet<>(mDrawRegionSet);
        for (NTMapRegion regionInfo : mCurrentPaletteMap.keySet()) {
            NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(regionInfo);
            if (!paletteInfo.getIsPossiblyOutdated()) {
                needFetchRegionSet.remove(regionInfo);
            }
        }

        if (needFetchRegionSet.isEmpty()) {
            return;
        }

        for (NTMapRegion regionInfo : needFetchRegionSet) {
            NTPaletteMetaInfo paletteMetaInfo = mMetaInfoGroup.getMetaInfo(regionInfo.getRegion());
            // Regions without meta information are skipped and retried on later updates once the
            // meta group contains them.
            if (paletteMetaInfo == null) {
                continue;
            }

            NTPaletteMainRequestParam requestParam;
            // The custom palette name is requested only when this region's meta info lists it;
            // otherwise the region's default palette name is used.
            if (paletteMetaInfo.hasCustomPalette(mPaletteKey.getName())) {
                requestParam = new NTPaletteMainRequestParam(mPaletteKey, regionInfo);
            } else {
                // The fallback key keeps the current density and language but takes the region's
                // default palette name and the current worldwide flag.
                NTPaletteKey paletteKey = new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), paletteMetaInfo.getDefaultDetail().getPaletteName(), mWorldwideEnable);
                requestParam = new NTPaletteMainRequestParam(paletteKey, regionInfo);
            }

            NTPaletteMainRequestResult requestResult = mPaletteLoader.getMainCacheData(requestParam);
            if (requestResult != null) {
                replacePalette(requestResult);
            } else {
                mPaletteLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * Requests meta data only when none is held or the loader reports that the held group's serial
     * is no longer the latest. A cache hit replaces the group only if it differs and then
     * invalidates so another update follows; a miss queues the request.
     */
    private void fetchMetaDataIfNeeded() {
        if (mMetaInfoGroup != null && mPaletteLoader.isLatestSerial(mMetaInfoGroup)) {
            return;
        }

        NTPaletteMetaRequestParam requestParam;
        // The first argument is false for the very first fetch and true when a group is already
        // held.
        if (mMetaInfoGroup == null) {
            requestParam = new NTPaletteMetaRequestParam(false, mWorldwideEnable, mPaletteKey);
        } else {
            requestParam = new NTPaletteMetaRequestParam(true, mWorldwideEnable, mPaletteKey);
        }

        NTPaletteMetaRequestResult requestResult = mPaletteLoader.getMetaCacheData(requestParam);
        if (requestResult != null) {
            if (mMetaInfoGroup == null || !mMetaInfoGroup.equals(requestResult.getMetaInfoGroup())) {
                mMetaInfoGroup = requestResult.getMetaInfoGroup();
                invalidate();
            }
        } else {
            mPaletteLoader.addMetaRequestQueue(requestParam);
        }
    }

    /**
     * Installs freshly loaded palette data for the request region. The previous general palette
     * with its icon and mark sprites, and the previous wrappers, are queued for later release
     * instead of being destroyed now. The zip is decoded three times with different flag pairs,
     * and the results become the general, map-tile and annotation palettes, each set to the
     * current mode.
     */
    private synchronized void replacePalette(NTPaletteMainRequestResult requestResult) {
        NTMapRegion requestRegion = requestResult.getRequestParam().getRegion();

        if (mCurrentPaletteMap.containsKey(requestRegion)) {
            NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(requestRegion);
            mRemovedPaletteList.add(paletteInfo.getPalette());
            if (paletteInfo.getIcon() != null) {
                mRemovedTextureList.add(paletteInfo.getIcon());
            }
            if (paletteInfo.getMark() != null) {
                mRemovedTextureList.add(paletteInfo.getMark());
            }
            mCurrentPaletteMap.remove(requestRegion);
        }
        if (mMapTilePaletteMap.containsKey(requestRegion)) {
            mRemovedPaletteList.add(mMapTilePaletteMap.get(requestRegion));
            mMapTilePaletteMap.remove(requestRegion);
        }
        if (mAnnotationPaletteMap.containsKey(requestRegion)) {
            mRemovedPaletteList.add(mAnnotationPaletteMap.get(requestRegion));
            mAnnotationPaletteMap.remove(requestRegion);
        }

        // Decoding uses the raw display density, not the clamped density held in the key.
        float density = mMapGLContext.getResources().getDisplayMetrics().density;
        INTNvPalette palette = NTPaletteCreator.loadFromZipData(density, requestResult.getMainInfo().getPaletteData(), true, false);
        INTNvPalette mapTilePalette = NTPaletteCreator.loadFromZipData(density, requestResult.getMainInfo().getPaletteData(), false, true);
        INTNvPalette annotationPalette = NTPaletteCreator.loadFromZipData(density, requestResult.getMainInfo().getPaletteData(), false, false);

        // New palettes may have been decoded in a different mode, so each is switched to the
        // latest mode before use.
        setModeToPalette(palette, mLatestPaletteMode);
        setModeToPalette(mapTilePalette, mLatestPaletteMode);
        setModeToPalette(annotationPalette, mLatestPaletteMode);

        // The possibly-outdated flag is stored so fetchMainDataIfNeeded keeps requesting this
        // region while it is set.
        mCurrentPaletteMap.put(requestRegion, new NTPaletteInfo(palette, requestResult.getMainInfo().getIsPossiblyOutdated()));

        // A null decode result stores no wrapper, so getMapTilePaletteByRegion returns null for
        // that region.
        if (mapTilePalette != null) {
            NTNvPaletteWrapper paletteWrapper = new NTNvPaletteWrapper(mapTilePalette);
            // Stored polygon overrides are reapplied so overrides set before this load also reach
            // the new wrapper.
            for (Map.Entry<RegulatedArea, NTPalettePolygonPaint> entry : mPalettePolygonPaintMap.entrySet()) {
                paletteWrapper.setModifyPolygonPaint(entry.getKey().label, entry.getValue());
            }
            mMapTilePaletteMap.put(requestRegion, paletteWrapper);
        }

        if (annotationPalette != null) {
            NTNvPaletteWrapper paletteWrapper = new NTNvPaletteWrapper(annotationPalette);
            // symbol and text paints are always applied to a fixed palette type
            for (Map.Entry<Signal, NTPaletteSymbolPaint> entry : mPaletteSymbolPaintMap.entrySet()) {
                paletteWrapper.setModifyIconPaint("signal", entry.getValue());
            }
            for (Map.Entry<RoadCategory, NTPaletteTextPaint> entry : mPaletteTextPaintMap.entrySet()) {
                paletteWrapper.setModifyAnnotationPaint("housing_road", entry.getValue());
            }
            // Code-based overrides are replayed one by one with each stored code and paint.
            for (Map.Entry<Long, NTPaletteSymbolPaint> entry : mPaletteSymbolPaintByCodeMap.entrySet()) {
                paletteWrapper.setModifyIconPaintByCode(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<Long, NTPaletteTextPaint> entry : mPaletteTextPaintByCodeMap.entrySet()) {
                paletteWrapper.setModifyAnnotationPaintByCode(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<Long, NTPaletteMarkPaint> entry : mPaletteMarkPaintByCodeMap.entrySet()) {
                paletteWrapper.setModifyMarkPaintByCode(entry.getKey(), entry.getValue());
            }
            mAnnotationPaletteMap.put(requestRegion, paletteWrapper);
        }

        // Only the default region's general palette drives the shared along-line, opened-road,
        // indoor, building and road layers.
        if (requestRegion.isDefault()) {
            synchronized (mAnnotationAlongLineLayer) {
                mAnnotationAlongLineLayer.palette = palette;
                mAnnotationAlongLineLayer.refresh();
            }
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.palette = palette;
            }
            mIndoorAreaLayer.setPalette(palette);
            mIndoorShapeLayer.setPalette(palette);
            mIndoorPartsLayer.setPalette(palette);
            // The building renderer is reset and its cache cleared only when the palette object
            // actually changes.
            if (mBuildingLayer.palette != palette) {
                mBuildingLayer.palette = palette;
                NTNvBuildingRenderer buildingRenderer = mBuildingLayer.buildingRenderer;
                buildingRenderer.setPalette(palette);
                buildingRenderer.clearCache();
            }
            mRoadLayer.palette = palette;
        }
        // The listener is called on every replacement without a null check, so setManagerListener
        // must be called before the first palette loads.
        mManagerListener.onPaletteReplaced();
        // Forces the next updatePalette to run updateLayer on the new palette at the current zoom.
        mLatestZoomLevel = Integer.MIN_VALUE;

        invalidate();
    }

    /**
     * Ignores a null palette and skips setMode when the palette is already in that mode.
     */
    private void setModeToPalette(INTNvPalette palette, int mode) {
        if (palette == null) {
            return;
        }
        if (palette.getMode() == mode) {
            return;
        }
        palette.setMode(mode);
    }

    //==============================================================================================
    // onCreate ~ onDestroy
    //==============================================================================================

    @Override
    public void init() {
        // Reads the palette type and day/night mode from the tile layer, using NORMAL and DAY when
        // either is unset.
        PaletteHandler tileLayer = mMapGLContext.getTileLayer();

        PaletteType mobileSubType = tileLayer.paletteType;
        if (mobileSubType == null) {
            mobileSubType = PaletteType.NORMAL;
        }

        DisplayMode displayMode = tileLayer.dayNightMode;
        if (displayMode == null) {
            displayMode = DisplayMode.DAY;
        }

        // Stores the mode before any palette loads, so replacePalette applies it to the first
        // palettes.
        setPaletteTypeMode(mobileSubType, displayMode);

        // These references are what clearAllPalette, replacePalette and updateTextureIfNeeded
        // write palettes and sprites into.
        mAnnotationAlongLineLayer = getGLLayerHelper().annotationAlongLineLayer;
        mOpenedRoadLayer = getGLLayerHelper().openedRoadLayer;
        mNoteAnnotationLayer = getGLLayerHelper().noteAnnotationLayer;
        mOneWayAnnotationLayer = getGLLayerHelper().oneWayAnnotationLayer;
        mMarkAnnotationLayer = getGLLayerHelper().markAnnotationLayer;
        mIndoorAreaLayer = getGLLayerHelper().indoorAreaLayer;
        mIndoorShapeLayer = getGLLayerHelper().indoorShapeLayer;
        mIndoorPartsLayer = getGLLayerHelper().indoorPartsLayer;
        mBuildingLayer = getGLLayerHelper().buildingLayer;
        mRoadLayer = getGLLayerHelper().roadLayer;
    }

    @Override
    public synchronized void onDestroy() {
        if (!mMapTilePaletteMap.isEmpty()) {
            for (INTNvPalette palette : mMapTilePaletteMap.values()) {
                palette.destroy();
            }
            mMapTilePaletteMap.clear();
        }

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (INTNvPalette palette : mAnnotationPaletteMap.values()) {
                palette.destroy();
            }
            mAnnotationPaletteMap.clear();
        }

        if (!mCurrentPaletteMap.isEmpty()) {
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.destroy();
            }
            mCurrentPaletteMap.clear();
        }

        for (INTNvPalette palette : mRemovedPaletteList) {
            if (palette != null) {
                palette.destroy();
            }
        }
        mRemovedPaletteList.clear();

        releaseRemovedTextures();

        mUpdateLayerCamera.destroy();

        super.onDestroy();
    }

    /**
     * Frees the textures and drawables of the sprites queued for removal and empties the queue.
     */
    private void releaseRemovedTextures() {
        for (Sprite bitmapSprite : mRemovedTextureList) {
            if (bitmapSprite == null) continue;
            if (bitmapSprite.texture != null) {
                bitmapSprite.texture.dispose();
            }
            // The fields are set to null so the sprite keeps no reference to a disposed texture or
            // released drawable.
            bitmapSprite.texture = null;
            if (bitmapSprite.drawable != null) {
                bitmapSprite.drawable.release();
            }
            bitmapSprite.drawable = null;
        }
        mRemovedTextureList.clear();
    }

    /**
     * Only wraps the superclass call in the manager lock.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        mRemovedTextureList.clear();

        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            paletteInfo.clearTexture();
        }

        super.onUnload();
    }

    //==============================================================================================
    // update
    //==============================================================================================

    @Override
    public synchronized void updateCamera(GraphicContext gl, MapCamera camera) {
        super.updateCamera(gl, camera);
        updatePalette(gl, camera);
    }

    /**
     * The order matters: a pending key change is cleared first so its palettes join this call's
     * removal pass, then queued resources are freed, the layer pass runs, textures are built, and
     * meta data is fetched before main data so a meta cache hit lets main data load in the same
     * call.
     */
    private void updatePalette(GraphicContext gl, MapCamera camera) {
        if (mDrawRegionSet.isEmpty()) {
            return;
        }

        if (mIsKeyUpdated) {
            mIsKeyUpdated = false;
            clearAllPalette();
        }
        // The camera is expected to be a MapRenderer; its viewport provides the tile zoom level.
        NTNvCamera renderCamera = ((MapRenderer) camera).viewport;

        // Queued palettes are destroyed only while the map manager is not busy creating; while
        // busy they stay queued for a later update, and null entries are dropped.
        if (!mRemovedPaletteList.isEmpty()) {
            Iterator<INTNvPalette> iterator = mRemovedPaletteList.iterator();
            while (iterator.hasNext()) {
                INTNvPalette palette = iterator.next();
                if (palette == null) {
                    iterator.remove();
                    continue;
                }
                if (((NTMapGLContext) ((TileLoadChecker) mTileLoadCheckListener).context).getMapManager().getIsCreateBusy()) {
                    continue;
                }
                palette.destroy();
                iterator.remove();
            }
        }

        if (!mRemovedTextureList.isEmpty()) {
            releaseRemovedTextures();
        }

        // The zoom is truncated, so 14.7 and 14.2 both give 14 and the layer pass reruns only when
        // the integer level changes or after a reset. While no palette is loaded the pass is
        // skipped and the level is left unchanged, so it runs once the first palette arrives.
        int renderTileZoomLevel = (int) renderCamera.getTileZoomLevel();
        if (mLatestZoomLevel != renderTileZoomLevel && !mCurrentPaletteMap.isEmpty()) {
            mLatestZoomLevel = renderTileZoomLevel;
            mUpdateLayerCamera.set(renderCamera);
            float scale = renderCamera.getTileZoomLevel();
            // The scale index for the truncated zoom comes from the renderer's surface callbacks
            // and is paired with the integer zoom to set the scratch camera's mesh scale and mesh
            // zoom.
            int scaleIndex = ((MapRenderer) camera).surfaceCallbacks.getScaleForZoom((int) scale);
            mUpdateLayerCamera.setScaleInfoByTileZoomLevel(renderTileZoomLevel, scaleIndex);
            // Only the general palettes receive updateLayer; the map-tile and annotation wrappers
            // are not updated here.
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.getPalette().updateLayer(mUpdateLayerCamera.getMeshScale(), mUpdateLayerCamera.getMeshZoom());
            }
        }

        updateTextureIfNeeded(gl);

        fetchMetaDataIfNeeded();
        fetchMainDataIfNeeded();
    }

    /**
     * Does nothing for an equal key. Otherwise it stores the key, flags the change, resets the
     * loader's in-memory cache and invalidates; the teardown itself waits for the next
     * updatePalette.
     */
    private void updatePaletteKey(NTPaletteKey paletteKey) {
        if (mPaletteKey.equals(paletteKey)) {
            return;
        }
        mPaletteKey = paletteKey;
        mIsKeyUpdated = true;
        mPaletteLoader.resetPaletteOnMemoryCache();
        invalidate();
    }

    /**
     * For each region whose palette info reports newly created textures, publishes the icon sprite
     * to the one-way layer and the mark sprite to the mark layer, keyed by region.
     */
    private void updateTextureIfNeeded(GraphicContext context) {
        for (Map.Entry<NTMapRegion, NTPaletteInfo> entry : mCurrentPaletteMap.entrySet()) {
            NTMapRegion region = entry.getKey();
            NTPaletteInfo paletteInfo = entry.getValue();
            if (paletteInfo.createTextureIfNeeded(context)) {
                mOneWayAnnotationLayer.sprites.put(region, paletteInfo.getIcon());
                mMarkAnnotationLayer.bitmapCache.put(region, paletteInfo.getMark());
                // Only the default region's icon becomes the indoor parts layer's icon texture.
                if (region.equals(NTMapRegion.createDefaultRegion())) {
                    mIndoorPartsLayer.iconTexture = paletteInfo.getIcon();
                }
            }
        }
    }

    /**
     * Routes through setCustomPaletteName, so density, language and worldwide flag are kept and
     * only the name in the key changes.
     */
    public void clearCustomPalette() {
        setCustomPaletteName("");
    }

    /**
     * Returns null while a key change is pending. Otherwise it registers the region for fetching
     * even if a wrapper already exists, and returns null until that region's palette has loaded.
     */
    public synchronized INTNvPalette getAnnotationPaletteByRegion(NTMapRegion mapRegion) {
        if (mIsKeyUpdated) {
            return null;
        }
        mDrawRegionSet.add(mapRegion);
        return mAnnotationPaletteMap.get(mapRegion);
    }

    /**
     * Returns the name held in the current key, which is also what setCustomPaletteName last
     * stored.
     */
    public String getCustomPalette() {
        return mPaletteKey.getName();
    }

    /**
     * Unlike the palette getters, this does not register the region, so it returns null until some
     * other call has caused that region to load.
     */
    public synchronized Bitmap getIconBitmap(NTMapRegion region) {
        if (mIsKeyUpdated) {
            return null;
        }
        NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(region);
        if (paletteInfo == null) {
            return null;
        }
        return paletteInfo.getPalette().getSymbolImage().getBitmap();
    }

    /**
     * Also leaves the draw set unchanged; the sprite returned is the one replacePalette queues for
     * release when the region is reloaded.
     */
    public synchronized Sprite getIconConcatTexture(NTMapRegion mapRegion) {
        if (mIsKeyUpdated) {
            return null;
        }
        NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(mapRegion);
        if (paletteInfo == null) {
            return null;
        }
        return paletteInfo.getIcon();
    }

    /**
     * Same rules as getAnnotationPaletteByRegion, reading the map-tile wrapper instead.
     */
    public synchronized INTNvPalette getMapTilePaletteByRegion(NTMapRegion mapRegion) {
        if (mIsKeyUpdated) {
            return null;
        }
        mDrawRegionSet.add(mapRegion);
        return mMapTilePaletteMap.get(mapRegion);
    }

    /**
     * Returns -1 when nothing is loaded; otherwise the layer of whichever general palette the hash
     * map yields first, so with several regions the chosen one is not fixed.
     */
    public synchronized int getPaletteLevel() {
        if (mCurrentPaletteMap.isEmpty()) {
            return -1;
        }
        return mCurrentPaletteMap.values().iterator().next().getPalette().getLayer();
    }

    /**
     * Registers the region for fetching only on a miss, so asking for a loaded region does not add
     * to the draw set.
     */
    public synchronized INTNvPalette getRegionPalette(NTMapRegion mapRegion) {
        if (mIsKeyUpdated) {
            return null;
        }
        NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(mapRegion);
        if (paletteInfo != null) {
            return paletteInfo.getPalette();
        }
        mDrawRegionSet.add(mapRegion);
        return null;
    }

    /**
     * Makes the next updatePalette rerun updateLayer on every general palette.
     */
    public synchronized void invalidatePaletteLevel() {
        mLatestZoomLevel = Integer.MIN_VALUE;
    }

    /**
     * Builds a key with the new name and the current density, language and worldwide flag; an
     * equal key changes nothing.
     */
    public synchronized void setCustomPaletteName(String customPaletteName) {
        NTPaletteKey paletteKey = new NTPaletteKey(
                mPaletteKey.getDensity(), mPaletteKey.getLang(), customPaletteName, mWorldwideEnable);
        updatePaletteKey(paletteKey);
    }

    /**
     * Clears all palettes at once under the lock instead of through the key flag. mPaletteKey is
     * not rebuilt here; the new flag reaches meta requests, the fallback key in
     * fetchMainDataIfNeeded and keys built by the other setters.
     */
    public synchronized void setEnableWorldwideMap(boolean enableWorldwide) {
        if (mWorldwideEnable == enableWorldwide) {
            return;
        }
        mWorldwideEnable = enableWorldwide;
        clearAllPalette();
    }

    /**
     * Builds a key with the new language and the current density, name and worldwide flag; an
     * equal key changes nothing.
     */
    public synchronized void setLanguage(String language) {
        NTPaletteKey paletteKey = new NTPaletteKey(
                mPaletteKey.getDensity(), language, mPaletteKey.getName(), mWorldwideEnable);
        updatePaletteKey(paletteKey);
    }

    /**
     * The mode is the bitwise OR of the two codes, so a display code of 1 and a type code of 4
     * would give 5. It is stored for future loads and applied to every palette already held.
     */
    public synchronized void setPaletteTypeMode(PaletteType mobileSubtype, DisplayMode displayMode) {
        int mode = displayMode.code | mobileSubtype.code;
        mLatestPaletteMode = mode;

        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            setModeToPalette(paletteInfo.getPalette(), mode);
        }
        for (INTNvPalette mapTilePalette : mMapTilePaletteMap.values()) {
            setModeToPalette(mapTilePalette, mode);
        }
        for (INTNvPalette annotationPalette : mAnnotationPaletteMap.values()) {
            setModeToPalette(annotationPalette, mode);
        }
        invalidate();
    }

    /**
     * The density is clamped; for example, density 3.0 with scale 1.5 gives 4.5, stored as 4.0,
     * and density 1.0 with scale 0.5 gives 0.5, stored as 0.75.
     */
    public synchronized void setResolutionScale(float scale) {
        Resources resources = mMapGLContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        float changedDensity = RangesKt.coerceIn(density * scale, PALETTE_MIN_DENSITY, PALETTE_MAX_DENSITY);

        NTPaletteKey paletteKey = new NTPaletteKey(
                changedDensity, mPaletteKey.getLang(), mPaletteKey.getName(), mWorldwideEnable);
        updatePaletteKey(paletteKey);
    }

    /**
     * Must be set before the first palette is installed, because replacePalette calls it without a
     * null check.
     */
    public void setManagerListener(NTPaletteManagerListener listener) {
        mManagerListener = listener;
    }

    /**
     * Must be set before queued palettes are processed, because updatePalette casts and
     * dereferences it then.
     */
    public void setTileLoadCheckListener(CacheHandler listener) {
        mTileLoadCheckListener = listener;
    }

    /**
     * Overrides remembered so replacePalette can reapply them to wrappers built later; each setter
     * and remover also changes the wrappers that already exist.
     */
    private final Map<RegulatedArea, NTPalettePolygonPaint> mPalettePolygonPaintMap = new HashMap<>();

    private final Map<Signal, NTPaletteSymbolPaint> mPaletteSymbolPaintMap = new HashMap<>();

    /**
     * Overrides keyed by code; the setters and removers ignore code 0, so it never appears as a
     * key.
     */
    private final Map<Long, NTPaletteSymbolPaint> mPaletteSymbolPaintByCodeMap = new HashMap<>();

    private final Map<RoadCategory, NTPaletteTextPaint> mPaletteTextPaintMap = new HashMap<>();

    private final Map<Long, NTPaletteTextPaint> mPaletteTextPaintByCodeMap = new HashMap<>();

    private final Map<Long, NTPaletteMarkPaint> mPaletteMarkPaintByCodeMap = new HashMap<>();

    /**
     * Palettes waiting to be destroyed, filled by clearAllPalette and replacePalette and drained
     * by updatePalette and onDestroy.
     */
    private final List<INTNvPalette> mRemovedPaletteList = new LinkedList<>();

    /**
     * Icon and mark sprites waiting for releaseRemovedTextures, filled by replacePalette.
     */
    private final List<Sprite> mRemovedTextureList = new LinkedList<>();

    /**
     * Drops the stored override and removes the polygon paint for the area's label from every
     * current map-tile wrapper; it invalidates only when a wrapper exists.
     */
    public synchronized void removeModifyPalettePaint(RegulatedArea target) {
        if (target == null) {
            return;
        }
        mPalettePolygonPaintMap.remove(target);

        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mMapTilePaletteMap.keySet()) {
                mMapTilePaletteMap.get(mapRegion).removeModifyPolygonPaint(target.label);
            }
            invalidate();
        }
    }

    /**
     * Drops the stored override and removes the "signal" icon paint from every current annotation
     * wrapper.
     */
    public synchronized void removeModifyPaletteSymbolPaint(Signal target) {
        if (target == null) {
            return;
        }
        mPaletteSymbolPaintMap.remove(target);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(mapRegion).removeIconPaint("signal");
            }
            invalidate();
        }
    }

    /**
     * Code 0 is ignored; otherwise the code's icon override is removed from the map and from every
     * annotation wrapper.
     */
    public synchronized void removeModifyPaletteSymbolPaintByCode(long code) {
        if (code == 0) {
            return;
        }
        mPaletteSymbolPaintByCodeMap.remove(code);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(mapRegion).removeIconPaintByCode(code);
            }
            invalidate();
        }
    }

    /**
     * Drops the stored override and removes the "housing_road" annotation paint from each non-null
     * annotation wrapper.
     */
    public synchronized void removeModifyPaletteTextPaint(RoadCategory target) {
        if (target == null) {
            return;
        }
        mPaletteTextPaintMap.remove(target);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.removeAnnotationPaint("housing_road");
                }
            }
            invalidate();
        }
    }

    /**
     * Code 0 is ignored; otherwise the code's annotation override is removed from the map and from
     * each non-null wrapper.
     */
    public synchronized void removeModifyPaletteTextPaintByCode(long code) {
        if (code == 0) {
            return;
        }
        mPaletteTextPaintByCodeMap.remove(code);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.removeAnnotationPaintByCode(code);
                }
            }
            invalidate();
        }
    }

    /**
     * Code 0 is ignored; otherwise the code's mark override is removed from the map and from each
     * non-null wrapper.
     */
    public synchronized void removeModifyPaletteMarkPaintByCode(long code) {
        if (code == 0) {
            return;
        }
        mPaletteMarkPaintByCodeMap.remove(code);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.removeMarkPaintByCode(code);
                }
            }
            invalidate();
        }
    }

    /**
     * A null paint or target is ignored; a repeat target replaces its earlier paint. The paint
     * goes to every current map-tile wrapper now and to later wrappers through replacePalette.
     */
    public synchronized void setModifyPalettePaint(RegulatedArea target, NTPalettePolygonPaint paint) {
        if (paint == null) {
            return;
        }
        if (target == null) {
            return;
        }
        mPalettePolygonPaintMap.put(target, paint);

        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mMapTilePaletteMap.keySet()) {
                mMapTilePaletteMap.get(mapRegion).setModifyPolygonPaint(target.label, paint);
            }
            invalidate();
        }
    }

    /**
     * A null target or paint is ignored; the paint is stored and set as the "signal" icon paint on
     * each current annotation wrapper.
     */
    public synchronized void setModifyPaletteSymbolPaint(Signal target, NTPaletteSymbolPaint paint) {
        if (target == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        mPaletteSymbolPaintMap.put(target, paint);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(mapRegion).setModifyIconPaint("signal", paint);
            }
            invalidate();
        }
    }

    /**
     * Code 0 or a null paint is ignored; a repeated code replaces its earlier paint here and in
     * every current annotation wrapper.
     */
    public synchronized void setModifyPaletteSymbolPaintByCode(long code, NTPaletteSymbolPaint paint) {
        if (code == 0) {
            return;
        }
        if (paint == null) {
            return;
        }
        mPaletteSymbolPaintByCodeMap.put(code, paint);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(mapRegion).setModifyIconPaintByCode(code, paint);
            }
            invalidate();
        }
    }

    /**
     * A null target or paint is ignored; the paint is stored and set as the "housing_road"
     * annotation paint on each non-null wrapper.
     */
    public synchronized void setModifyPaletteTextPaint(RoadCategory target, NTPaletteTextPaint paint) {
        if (target == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        mPaletteTextPaintMap.put(target, paint);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.setModifyAnnotationPaint("housing_road", paint);
                }
            }
            invalidate();
        }
    }

    /**
     * Code 0 or a null paint is ignored; the paint is stored by code and set on each non-null
     * annotation wrapper.
     */
    public synchronized void setModifyPaletteTextPaintByCode(long code, NTPaletteTextPaint paint) {
        if (code == 0) {
            return;
        }
        if (paint == null) {
            return;
        }
        mPaletteTextPaintByCodeMap.put(code, paint);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.setModifyAnnotationPaintByCode(code, paint);
                }
            }
            invalidate();
        }
    }

    /**
     * Code 0 or a null paint is ignored; the mark paint is stored by code and set on each non-null
     * annotation wrapper, with invalidate only when a wrapper exists.
     */
    public synchronized void setModifyPaletteMarkPaintByCode(long code, NTPaletteMarkPaint paint) {
        if (code == 0) {
            return;
        }
        if (paint == null) {
            return;
        }
        mPaletteMarkPaintByCodeMap.put(code, paint);

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mAnnotationPaletteMap.get(mapRegion);
                if (paletteWrapper != null) {
                    paletteWrapper.setModifyMarkPaintByCode(code, paint);
                }
            }
            invalidate();
        }
    }

}
