/*
 * Groups several palette station-point icons at one location into a single annotation for the
 * layer. Positioning, drawing and hit testing go to every member in list order. Size, priority and
 * location come from the constructor, and ntjCode comes from the first member. Type code 6 routes
 * it through the centred, collision-checked placement in AnnotationLayer.placeItem and sorts it
 * with the even types.
 */
package annotation;

import app.render.gl.GraphicContext;

import android.graphics.PointF;

import app.map.render.MapRenderer;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.map.event.TouchEvent;

public final class StationPointGroupItem implements AnnotationRenderable {

    public final NTGeoLocation location;

    public final NTStationPointProperty stationPointProperty;

    public final float width;

    public final float height;

    /**
     * Members that draw, setPosition and hitTest iterate; the constructor keeps the list passed to
     * it rather than building a new one.
     */
    public final ArrayList<PaletteIconStationPoint> labels;

    public final NTVector2 position;

    public StationPointGroupItem(NTGeoLocation location, NTStationPointProperty property, float width, float height, ArrayList<PaletteIconStationPoint> list) {
        this.location = location;
        this.stationPointProperty = property;
        this.width = width;
        this.height = height;
        this.labels = list;
        this.position = new NTVector2(0.0F, 0.0F);
    }

    @Override
    public final PointF getOffset() {
        // A new zero point on each call, so a caller changing it affects nothing here.
        return new PointF(0.0F, 0.0F);
    }

    @Override
    public final int getStyle() {
        // Code 5 would centre the box in fitsAtAnchor, but with type 6 the layer places this item
        // through isPlaceable and never reads the style.
        return 5;
    }

    @Override
    public final void draw(GraphicContext graphicContext, MapRenderer renderer) {
        Iterator<PaletteIconStationPoint> iterator = this.labels.iterator();
        while(iterator.hasNext()) {
            iterator.next().draw(graphicContext, renderer);
        }
    }

    @Override
    public final void setPosition(NTVector2 clientPosition) {
        PointF position = this.position;
        // The coordinates are copied, so the layer reusing one vector for every item does not move
        // this position afterwards.
        position.x = clientPosition.x;
        position.y = clientPosition.y;
        Iterator<PaletteIconStationPoint> iterator = this.labels.iterator();
        while(iterator.hasNext()) {
            iterator.next().renderer.setPosition(clientPosition);
        }
    }

    @Override
    public final int getType2() {
        // placeItem subtracts 1 and takes its last case: a centred width×height box checked
        // against collisionChecker, then visibleItems.
        return 6;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean hitTest(TouchEvent touchEvent) {
        // An empty group is never hit.
        if(this.labels.isEmpty()) {
            return false;
        }

        for (PaletteIconStationPoint label : this.labels) {
            if (label.hitTest(touchEvent)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getAngle() {
        return 0;
    }

    @Override
    public final float getHeight() {
        return this.height;
    }

    @Override
    public final NTGeoLocation getLocation() {
        return this.location;
    }

    @Override
    public final int getNtjCode() {
        // An empty group reports 0, which sorts it ahead of groups with positive codes at equal
        // priority.
        StationPoint stationPoint = CollectionsKt.firstOrNull(this.labels);
        return stationPoint != null ? stationPoint.getNtjCode() : 0;
    }

    @Override
    public final NTVector2 getPosition() {
        return this.position;
    }

    @Override
    public final int getPriority() {
        return this.stationPointProperty.getPriority();
    }

    @Override
    public final float getWidth() {
        return this.width;
    }

    @Override
    public final boolean isClickable() {
        // Being unclickable, the group gets no circle marker in drawLabels.
        return false;
    }
}
