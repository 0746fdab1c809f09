/*
 * Callbacks for clicks on map spot lettering: either one spot, or a grouped list together with the
 * clicked point.
 */
package map.control;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import map.location.OffsetLocation;

import java.util.List;

public interface MapSpotClickListener {
    void onGroupedMapSpotLetteringClick(List spots, OffsetLocation point);

    void onMapSpotLetteringClick(NTMapSpotData spot);
}
