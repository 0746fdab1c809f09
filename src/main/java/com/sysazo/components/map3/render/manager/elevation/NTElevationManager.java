/*
 * Keeps elevation mesh data in a heap mesh loader that feeds an elevation renderer attached to the
 * render context's fogLayer. On each camera update it takes the displayed mesh codes from the grid
 * base class and grows the loader to fit them. For each uncached mesh it pushes cached main data
 * from the elevation loader, or queues a request instead. It then applies the current condition's
 * 3D mode, visibility and alpha. A condition change flagged as 3D clears the draw and data caches
 * before invalidating; any other change only invalidates. init must run before camera updates,
 * because it creates the renderer and wires the mesh loader into it.
 */
package com.sysazo.components.map3.render.manager.elevation;

import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.map.render.MapCamera;
import app.elevation.ElevationLayer;

import java.util.ArrayList;
import java.util.List;

public class NTElevationManager extends NTAbstractGridManager {

    /**
     * This is only the starting capacity. resizeCache raises it whenever more meshes are displayed
     * than it holds, for example to 9 when nine meshes are in view.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private NTNvHeapMeshLoader mHeapMeshLoader;

    private INTElevationLoader mElevationLoader;

    private ElevationLayer mElevationLayer;

    private NTElevationCondition mCondition;

    public NTElevationManager(NTMapGLContext mapGLContext, INTElevationLoader elevationLoader) {
        super(mapGLContext, NTDatum.TOKYO);
        mHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        // A null elevation loader leaves mElevationLoader unset, but the heap mesh loader is still
        // created.
        if (elevationLoader == null) {
            return;
        }
        mElevationLoader = elevationLoader;
    }

    @Override
    public void init() {
        mElevationLayer = mMapGLContext.renderContext.fogLayer;
        // Any renderer the layer already held is replaced, and the new one gets the display
        // density.
        mElevationLayer.renderer = new NTNvElevationRenderer();
        mElevationLayer.renderer.setDensity(mElevationLayer.context.getResources().getDisplayMetrics().density);
        // The mesh loader is attached under the layer's monitor, the same lock that clearDrawCache
        // and the alpha update take.
        synchronized (mElevationLayer) {
            NTNvElevationRenderer renderer = mElevationLayer.renderer;
            if (renderer != null) {
                renderer.setMeshLoader(mHeapMeshLoader);
            }
        }
        mElevationLayer.renderer.setBaseDatum(mMapGLContext.renderContext.datumSettings.datum);
    }

    @Override
    public synchronized void onDestroy() {
        // The loader is released first, then the layer, then the base class state.
        mHeapMeshLoader.destroy();
        mElevationLayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clearing both caches makes the next camera update find no cached meshes, so it pushes or
        // requests them all again.
        clearCache();
        super.onStop();
    }

    public synchronized void setElevationCondition(NTElevationCondition condition) {
        // A null condition is ignored, and the previous condition stays active.
        if (condition == null) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition so its later changes no longer reach this manager.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        mCondition.setStatusChangeListener(new NTElevationCondition.NTOnElevationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean is3DChange) {
                // A 3D switch needs fresh mesh data, so the caches are cleared. Visibility or
                // alpha changes only need a redraw.
                if (is3DChange) {
                    refreshElevationCondition();
                } else {
                    invalidate();
                }
            }
        });
        // Clears caches and redraws so the new condition takes effect from the next camera update.
        refreshElevationCondition();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera camera) {
        super.updateCamera(graphicContext, camera);
        updateElevation(camera);
    }

    private void updateElevation(final MapCamera camera) {
        if (mCondition == null) {
            return;
        }
        String[] displayMesh = getDisplayMesh(camera);
        // Without displayed meshes nothing is applied, not even visibility or alpha.
        if (displayMesh == null || displayMesh.length == 0) {
            return;
        }
        if (mCondition.isVisible()) {
            // The capacity is raised before lookups, so every mesh in view can be held at once.
            resizeCache(displayMesh.length);
            List<String> meshList = new ArrayList<>();
            for (String mesh : displayMesh) {
                if (!hasCache(mesh)) {
                    meshList.add(mesh);
                }
            }
            fetchElevationIfNeeded(meshList);
        } else {
            // While the layer is hidden, only drawn meshes are dropped; loaded mesh data stays in
            // the heap loader.
            clearDrawCache();
        }
        NTNvElevationRenderer renderer = mElevationLayer.renderer;
        if (renderer != null) {
            renderer.switch3D(mCondition.is3D());
        }
        mElevationLayer.setVisible(mCondition.isVisible());
        float elevationAlpha = mCondition.getElevationAlpha();
        synchronized (mElevationLayer) {
            mElevationLayer.renderer.setAlpha(elevationAlpha);
        }
    }

    private synchronized void refreshElevationCondition() {
        clearCache();
        invalidate();
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDrawCache() {
        synchronized (mElevationLayer) {
            NTNvElevationRenderer renderer = mElevationLayer.renderer;
            if (renderer != null) {
                renderer.clear();
            }
        }
    }

    private synchronized void clearDataCache() {
        mHeapMeshLoader.clear();
    }

    /**
     * Capacity only ever grows here; fewer meshes in view never shrink it.
     */
    private void resizeCache(int size) {
        int currentCapacity = mHeapMeshLoader.getCapacity();
        if (currentCapacity < size) {
            mHeapMeshLoader.jumpUpCapacity(size);
        }
    }

    private boolean hasCache(String mesh) {
        return mHeapMeshLoader.hasCache(mesh);
    }

    private void fetchElevationIfNeeded(final List<String> meshList) {
        for (String mesh : meshList) {
            NTElevationMainRequestParam param = new NTElevationMainRequestParam(mesh);
            // A hit is pushed at once. A miss is queued and stays uncached, so the next camera
            // update looks it up in the main cache again.
            NTElevationMainRequestResult result = mElevationLoader.getMainCacheData(param);
            if (result != null) {
                mHeapMeshLoader.push(mesh, result.getMainInfo().getElevationData());
            } else {
                mElevationLoader.addMainRequestQueue(param);
            }
        }
    }
}
