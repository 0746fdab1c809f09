/*
 * Wraps one MarkData for the marker layer, copying its mark's latitude and longitude and its
 * iconPosition at construction. visible starts false and icon starts null. The layer's drawing
 * code sets both.
 */
package map.marker;

import map.annotation.MarkData;

import app.map.sprite2.Texture;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public final class MarkerItem {
    public final NTGeoLocation location;
    public final NTVector2 position;
    public final MarkData model;
    public Texture icon;
    public boolean visible;

    public MarkerItem(MarkData model) {
        this.model = model;
        location = new NTGeoLocation(model.mark.getLat(), model.mark.getLon());
        position = new NTVector2(model.iconPosition.x, model.iconPosition.y);
    }
}
