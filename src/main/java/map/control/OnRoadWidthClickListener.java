package map.control;

import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData;

/**
 * Hears a tap on a road width label, with the label's road width data.
 */
public interface OnRoadWidthClickListener {
    void onRoadWidthClick(NTRoadWidthData data);
}
