/*
 * Route segment that keeps its cluster data and an NTGeoLocation list for hit testing, however its
 * coordinates are set. The constructor fixes its tolerance and reduction zoom level.
 */
package app.mesh;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

public final class MeshClusterSegment extends NTNvLocationSegment {
    public final NTMeshClusterData clusterData;
    public List locationList;

    public MeshClusterSegment(NTMeshClusterData clusterData) {
        this.clusterData = clusterData;
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    @Override
    public final void setLocationIntegerList(List locationList) {
        super.setLocationIntegerList(locationList);
        // Builds a new list of NTGeoLocation points from the integer pairs, and
        // calcNearestLocation in MeshClusterLayer reads this list.
        this.locationList = new ArrayList();
        // Each pair holds longitude at index 0 and latitude at index 1.
        for (Object pairRef : locationList) {
            List pair = (List) pairRef;
            this.locationList.add(new NTGeoLocation(
                ((Integer) pair.get(1)).intValue(),
                ((Integer) pair.get(0)).intValue()
            ));
        }
    }

    @Override
    public final void setLocationList(List locationList) {
        super.setLocationList(locationList);
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // affect hit testing.
        this.locationList = locationList;
    }
}
