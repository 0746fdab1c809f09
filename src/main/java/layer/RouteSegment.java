package layer;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * One customized route on the map: its id and a native line segment per line string of its GeoJSON
 * feature (none when the route came without a usable feature).
 */
public final class RouteSegment {
    public final String routeId;
    public final List<NTNvLocationSegment> lines = new ArrayList<>();

    public RouteSegment(String routeId, NTGeoJsonMultiLineFeature feature) {
        this.routeId = routeId;
        NTGeoJsonMultiLineStringGeometry geometry = feature == null ? null : feature.getMultiLineStringGeometry();
        if (geometry == null || geometry.getLocationsList() == null) {
            return;
        }
        for (List<NTGeoLocation> locations : geometry.getLocationsList()) {
            if (locations == null || locations.isEmpty()) {
                continue;
            }
            NTNvLocationSegment line = new NTNvLocationSegment();
            line.setLocationList(locations);
            lines.add(line);
        }
    }

    /** Frees the native segments. */
    public void destroy() {
        for (NTNvLocationSegment line : lines) {
            line.destroy();
        }
        lines.clear();
    }
}
