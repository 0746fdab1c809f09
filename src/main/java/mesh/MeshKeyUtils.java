package mesh;

import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.util.List;

/**
 * Mesh key helpers of the map data requests.
 */
public final class MeshKeyUtils {
    private MeshKeyUtils() {
    }

    /**
     * Adds to out, once each and in order, the keys of the meshes at requestScale that hold the
     * given meshes: a key already at requestScale is taken as it is, any other is replaced by the
     * requestScale mesh under its centre. Null or empty keys are skipped.
     */
    public static void collectMeshKeys(String[] meshKeys, int requestScale, List<String> out) {
        if (meshKeys == null) {
            return;
        }
        for (String key : meshKeys) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            String requestKey = NTNvMesh.getScale(key) == requestScale
                    ? key : NTNvMesh.getName(NTNvMesh.getCenterLocation(key), requestScale);
            if (requestKey != null && !out.contains(requestKey)) {
                out.add(requestKey);
            }
        }
    }
}
