package app.map.mesh;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.LinkedHashMap;

import app.location.DatumHolder;

/**
 * The renderer's camera as of the current frame and the mesh names seen through it. camera is
 * set from the viewport at the start of every frame, and the four caches (keyed by mesh scale,
 * one pair per datum: ordinal 0 primary, 1 secondary) are emptied then, so a cached entry only
 * holds for the current frame. secondaryCamera is the scratch copy used for other mesh scales.
 */
public final class ProjectionState {
    public DatumHolder datumSettings;
    public NTNvProjectionCamera camera;
    public NTNvProjectionCamera secondaryCamera;
    public LinkedHashMap<Integer, String[]> primaryDatumCache;
    public LinkedHashMap<Integer, String[]> secondaryDatumCache;
    public LinkedHashMap<Integer, String[]> primaryDatumMeshNames;
    public LinkedHashMap<Integer, String[]> secondaryDatumMeshNames;

    /**
     * The meshes drawn this frame at the camera's own mesh scale, in the settings' datum.
     */
    public String[] visibleArea() {
        return getDisplayMeshes(datumSettings.datum, camera.getMeshScale());
    }

    /**
     * The meshes inside the drawn rectangle at the given mesh scale, cached per datum for this
     * frame.
     */
    public String[] getDisplayMeshes(NTDatum datum, int meshScale) {
        LinkedHashMap<Integer, String[]> cache = datum.ordinal() == 0 ? primaryDatumCache : secondaryDatumCache;
        String[] cached = cache.get(meshScale);
        if (cached != null) {
            return cached;
        }
        String[] meshes;
        if (meshScale == camera.getMeshScale()) {
            meshes = camera.calcDrawRectMeshArray();
        } else {
            secondaryCamera.set(camera);
            secondaryCamera.setScaleInfoByTileZoomLevel(camera.getTileZoomLevel(), meshScale);
            meshes = secondaryCamera.calcDrawRectMeshArray();
        }
        cache.put(meshScale, meshes);
        return meshes;
    }

    /**
     * Computes the meshes around the camera at the given mesh scale and stores them in meshNames
     * (one of the two per-datum name caches) for the rest of the frame.
     */
    public String[] computeMeshNames(int meshScale, LinkedHashMap<Integer, String[]> meshNames) {
        String[] names;
        if (meshScale == camera.getMeshScale()) {
            names = camera.calcMeshArray();
        } else {
            secondaryCamera.set(camera);
            secondaryCamera.setScaleInfoByTileZoomLevel(camera.getTileZoomLevel(), meshScale);
            names = secondaryCamera.calcMeshArray();
        }
        meshNames.put(meshScale, names);
        return names;
    }
}
