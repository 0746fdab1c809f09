/*
 * Holds the map-spot label layers built for display and releases their drawing resources. The list
 * is supplied through the setter. dispose walks each layer's per-position states. It frees each
 * marker's icons and releases each lettering item against the given graphic context. It then
 * empties the item lists so released items are not reached again.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import app.render.gl.GraphicContext;
import app.traffic.RoutePosition;

import java.util.List;
import java.util.Map;

import app.map.lettering.LetteringItem;
import app.map.lettering.MapSpotLetteringLayer;
import app.map.lettering.LetteringState;

public class NTMapSpotLetteringItem {

    // ラベル情報
    private List<MapSpotLetteringLayer> mLabelList;

    /**
     * 解放
     */
    public void dispose(GraphicContext graphicContext) {
        // The label list must have been set before disposing, because a null list throws here.
        for (MapSpotLetteringLayer label : mLabelList) {
            for (Map.Entry<RoutePosition, LetteringState> entry : label.states.entrySet()) {
                LetteringState stateEntry = entry.getValue();
                if (stateEntry.marker != null) {
                    stateEntry.marker.disposeIcons();
                }
                if (stateEntry.items != null) {
                    for (LetteringItem item : stateEntry.items) {
                        item.release(graphicContext);
                    }
                    stateEntry.items.clear();
                }
            }
        }
    }

    /** ラベル情報の取得 */
    public List<MapSpotLetteringLayer> getLabelList() {
        return mLabelList;
    }

    /** ラベル情報の設定 */
    public void setLabelList(List<MapSpotLetteringLayer> labelList) {
        mLabelList = labelList;
    }
}
