/*
 * Callback that receives every map spot of a tapped lettering group, together with one offset
 * location computed for them.
 */
package app.map.lettering;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.List;

import map.location.OffsetLocation;

public interface GroupClickListener {

    void onMapSpotLetteringGroupClick(
            List<NTMapSpotData> spots,
            OffsetLocation position);

}
