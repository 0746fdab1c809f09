package com.sysazo.components.map3.render.manager.additiontile;

import app.location.TileCoord;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.render.group.TileLayer;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.additiontile.helper.NTAdditionTileHelper;
import com.sysazo.components.map3.render.manager.additiontile.type.NTAdditionTileItem;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 追加地図タイル(アクセスの追加タイルサーバごとのタイル)を管理するマネージャです。<br>
 * キーごとに表示条件が設定されている間、そのキーのタイルを読み込み、同じキーのタイルレイヤに渡します。
 */
public class NTAdditionTileManager extends NTAbstractGLManager {

    private final Map<String, NTAdditionTileHelper> mHelperMap = new LinkedHashMap<>();
    private final Map<String, NTAdditionTileCondition> mConditionMap = new HashMap<>();
    private final NTNvTileScanner mTileScanner = new NTNvTileScanner();
    private long mRequestId = 0;

    public NTAdditionTileManager(NTMapGLContext mapGLContext, Map<String, INTAdditionTileLoader> loaderMap) {
        super(mapGLContext);
        if (loaderMap == null) {
            return;
        }
        for (Map.Entry<String, INTAdditionTileLoader> entry : loaderMap.entrySet()) {
            mHelperMap.put(entry.getKey(), new NTAdditionTileHelper(mapGLContext, entry.getKey(), entry.getValue()));
        }
    }

    /**
     * 追加タイルのキー一覧を取得します. キーごとにタイルレイヤが作られます.
     */
    public List<String> getKeyNameList() {
        return new ArrayList<>(mHelperMap.keySet());
    }

    /**
     * キーの表示条件を設定します.
     */
    public synchronized void setCondition(String key, NTAdditionTileCondition condition) {
        NTAdditionTileHelper helper = mHelperMap.get(key);
        if (helper == null || condition == null) {
            return;
        }
        mConditionMap.put(key, condition);
        invalidate();
    }

    /**
     * キーの表示条件を解除し、そのキーのタイルを消します.
     */
    public synchronized void clearCondition(String key) {
        NTAdditionTileHelper helper = mHelperMap.get(key);
        if (helper == null) {
            return;
        }
        mConditionMap.remove(key);
        helper.setEnabled(false);
        TileLayer layer = getTileLayer(key);
        if (layer != null) {
            layer.unload();
            layer.setVisible(false);
        }
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera camera) {
        super.updateCamera(graphicContext, camera);
        MapRenderer renderer = (MapRenderer) camera;
        float zoom = renderer.viewport.getTileZoomLevel();
        for (Map.Entry<String, NTAdditionTileHelper> entry : mHelperMap.entrySet()) {
            String key = entry.getKey();
            NTAdditionTileHelper helper = entry.getValue();
            NTAdditionTileCondition condition = mConditionMap.get(key);
            TileLayer layer = getTileLayer(key);
            boolean visible = condition != null && condition.isEnabled()
                    && (condition.getZoomRange() == null || condition.getZoomRange().contains(zoom));
            helper.setEnabled(visible);
            if (layer == null) {
                continue;
            }
            layer.setVisible(visible);
            if (!visible) {
                continue;
            }
            helper.setAnnotationMaskEnabled(condition.isAnnotationMaskEnabled());
            layer.opacity = condition.getAlpha();
            layer.zoomBias = condition.getTileZoomCorrection();

            mTileScanner.update(renderer.viewport, (int) (zoom + condition.getTileZoomCorrection()), renderer.datumSettings);
            List<TileCoord> tileList = new ArrayList<>(mTileScanner.getTileList());
            helper.update(graphicContext, camera, mRequestId, tileList);

            // 読み込み済みのタイルをレイヤに渡す
            layer.tileTextures.clear();
            layer.tileRects.clear();
            for (TileCoord tile : tileList) {
                NTAdditionTileItem item = helper.getCacheData(tile);
                if (item == null || item.getTexture() == null) {
                    continue;
                }
                layer.tileTextures.put(tile, item.getTexture());
                if (item.getBoundingBox() != null) {
                    layer.tileRects.put(tile, item.getBoundingBox());
                }
            }
        }
    }

    @Override
    public synchronized void onUnload() {
        for (NTAdditionTileHelper helper : mHelperMap.values()) {
            helper.onUnload();
        }
        mRequestId++;
        super.onUnload();
    }

    @Override
    public synchronized void onDestroy() {
        for (NTAdditionTileHelper helper : mHelperMap.values()) {
            helper.clearCache();
        }
        mTileScanner.destroy();
        super.onDestroy();
    }

    private TileLayer getTileLayer(String key) {
        return (TileLayer) getGLLayerHelper().layerGroup.layersByKey.get(key);
    }
}
