/*
 * Holds one opened road's data and its segments. destroy frees each segment key, empties the map
 * and then frees the multi-segment, all under the lock that OpenedRoadRenderer takes before
 * rendering the road.
 */
package map.openedroad;

import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.HashMap;
import java.util.Set;

/**
 * 開通道路線描画のセグメント情報
 */
public final class OpenedRoadSegments {

    public NTOpenedRoadData roadData;
    public NTNvMultiSegment multiSegment;

    public HashMap segmentMap;

    public final synchronized void destroy() {
        final Set<NTNvLocationSegment> segments = segmentMap.keySet();
        for (NTNvLocationSegment segment : segments) {
            segment.destroy();
        }
        // Emptying the map makes the renderer skip this road from now on.
        segmentMap.clear();
        multiSegment.destroy();
    }
}
