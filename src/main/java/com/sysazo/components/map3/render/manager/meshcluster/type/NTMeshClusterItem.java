/*
 * Holds one mesh-cluster line group and releases it once on destroy.
 */
package com.sysazo.components.map3.render.manager.meshcluster.type;

import app.mesh.MeshClusterLineGroup;

public class NTMeshClusterItem {

    private MeshClusterLineGroup mMeshClusterMultiSegment;

    /**
     * The null check plus clearing the field make repeated destroy calls release the group only
     * once, and the getter returns null afterwards.
     */
    public synchronized void destroy() {
        if (mMeshClusterMultiSegment != null) {
            mMeshClusterMultiSegment.destroy();
            mMeshClusterMultiSegment = null;
        }
    }

    public MeshClusterLineGroup getMeshClusterMultiSegment() {
        return mMeshClusterMultiSegment;
    }

    public void setMeshClusterMultiSegment(MeshClusterLineGroup meshClusterMultiSegment) {
        mMeshClusterMultiSegment = meshClusterMultiSegment;
    }

}
