/*
 * Callback that hitTest in MeshClusterLayer invokes with the tapped segment's cluster data and the
 * nearest point on that segment.
 */
package app.mesh;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;

public interface MeshClusterClickListener {
    void onClickMeshCluster(NTMeshClusterData clusterData, NTGeoLocation location);
}
