/*
 * Callback that receives the map spot data of one tapped lettering label.
 */
package app.map.lettering;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

public interface ClickListener {

    void onMapSpotLetteringClick(NTMapSpotData spot);

}
