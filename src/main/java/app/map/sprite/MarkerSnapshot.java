/*
 * Freezes a decoration's latitude/longitude and icon position into new NTGeoLocation and NTVector2
 * objects at construction time. The decoration itself is kept as source for angle, scale, image
 * width and region lookups.
 */
package app.map.sprite;

import map.annotation.DecorationData;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public final class MarkerSnapshot {
    public final DecorationData source;
    public final NTGeoLocation location;
    public final NTVector2 screenPosition;

    public MarkerSnapshot(DecorationData decorationData) {
        this.source = decorationData;
        this.location = new NTGeoLocation(decorationData.decoration.getLat(), decorationData.decoration.getLon());
        this.screenPosition = new NTVector2(decorationData.iconPosition.x, decorationData.iconPosition.y);
    }
}
