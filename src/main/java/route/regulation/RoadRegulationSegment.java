/*
 * A location segment for one regulation record that also keeps its points as NTGeoLocation objects
 * and mirrors its visibility; RoadRegulationLayer reads the visible flag when hit-testing. Each
 * setter passes its input to the parent first, then updates the local copy.
 */
package route.regulation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RoadRegulationSegment extends NTNvLocationSegment {

    public final NTRoadRegulationData regulationData;
    public List<NTGeoLocation> locations;
    public boolean visible;

    public RoadRegulationSegment(NTRoadRegulationData regulationData) {
        this.regulationData = regulationData;
        locations = new ArrayList<>();
        visible = true;
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    @Override
    public final void setLocationIntegerList(List locations) {
        super.setLocationIntegerList(locations);
        // The previous points are cleared first, so each call replaces the list rather than
        // appending to it.
        this.locations.clear();
        // Each entry is stored as [longitude, latitude].
        for (List item : (List<List>) locations) {
            this.locations.add(new NTGeoLocation(((Number) item.get(1)).intValue(), ((Number) item.get(0)).intValue()));
        }
    }

    @Override
    public final void setLocationList(List locations) {
        super.setLocationList(locations);
        // A new mutable copy is kept, so later changes to the caller's list do not reach it.
        this.locations = CollectionsKt.toMutableList((Collection) locations);
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        this.visible = visible;
    }
}
