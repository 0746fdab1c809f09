/*
 * Draws one grouping marker for a cluster of lettering layers and reports taps on it. When dirty,
 * draw rebuilds the spot list from the layers and swaps the marker icon and size for the current
 * member count. Every draw then projects the group location to the screen and renders the marker
 * there. onTap passes the spots gathered by the latest rebuild to the helper.
 */
package app.map.lettering;

import app.compose.support.BufferUtils;

import app.map.render.MapRenderer;
import app.map.sprite2.TexturedSprite;
import app.map.touch.GestureHandler;
import app.map.touch.TouchListener;

import app.render.gl.GraphicContext;

import map.location.OffsetLocation;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerCountScaleSetting;
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.helper.NTMapSpotLetteringHelper;

import java.util.ArrayList;

public final class GroupLetteringItem implements TouchListener {

    /**
     * Member layers. Their count selects the marker image and scale, and the list takes part in
     * equals and hashCode.
     */
    public ArrayList<MapSpotLetteringLayer> items;
    public ArrayList<NTMapSpotData> spots;
    public NTMapSpotLetteringGroupingOption option;
    public NTGeoLocation location;
    public GestureHandler marker;
    public NTMapSpotLetteringHelper helper;
    public float size;
    /**
     * Set this to request a rebuild on the next draw, which clears the flag before rebuilding.
     */
    public boolean dirty;

    public final void draw(GraphicContext ctx, MapRenderer r) {
        if (dirty) {
            dirty = false;
            spots.clear();
            for (MapSpotLetteringLayer layer : items) {
                spots.add(layer.data);
            }
            NTGroupingMarkerImageData img = option.getMarkerImage().getMarkerImageData(items.size());
            // Without image data or a bitmap the previous icon stays in use, and because dirty is
            // already cleared there is no retry until dirty is set again.
            if (img != null && img.getMarkerBitmap() != null) {
                marker.disposeIcons();

                TexturedSprite s = new TexturedSprite(ctx, img.getMarkerBitmap());

                INTGroupingMarkerCountScaleSetting scaleSetting =
                        option.getMarkerImage().getMarkerScaleSetting();
                if (scaleSetting != null) {
                    // Without a scale setting, size keeps its last value. It is applied to the
                    // marker on every draw below.
                    size = scaleSetting.getScale(items.size());
                }
                marker.setIcon(s, 1);
                marker.setAnchor(img.getGravity());
            }
        }

        PointF p = r.viewport.worldToClient(location);
        marker.setSizeScale(size, size);
        marker.setPositionXY(p.x, p.y);
        marker.render(ctx, r.viewport);
    }

    @Override
    public void onTap(NTVector2 point) {
        if (helper != null) {
            // BufferUtils folds the display coordinates of the spots into one offset location for
            // the group callback.
            ArrayList positions = new ArrayList<>();
            for (NTMapSpotData item : spots) {
                positions.add(item.getDispCoordinate());
            }
            OffsetLocation location = BufferUtils.createOffsetLocation(positions);
            helper.onMapSpotLetteringGroupClick(spots, location);
        }
    }

    @Override
    public void onDragEnd(GestureHandler h) {
    }

    @Override
    public void onChangeStatus() {
    }

    @Override
    public void onDrag(GestureHandler h, NTVector2 p) {
    }

    @Override
    public boolean equals(Object obj) {
        // Both location and items must be non-null, and changing items while this object sits in a
        // hash-based collection changes its hash code.
        return obj instanceof GroupLetteringItem &&
                location.equals(((GroupLetteringItem) obj).location) &&
                items.equals(((GroupLetteringItem) obj).items);
    }

    @Override
    public int hashCode() {
        return location.hashCode() ^ items.hashCode();
    }
}
