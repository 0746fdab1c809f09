package app.busroute;

import app.render.gl.Collidable;
import app.render.gl.LineGeometry;
import app.render.gl.RouteGeometryPart;
import app.traffic.BusType;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteProperty;
import com.sysazo.components.map3.render.manager.busroute.NTBusRouteLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus course's line on the map: its style, course type and properties, its line strings
 * (longitude/latitude pairs in degrees) and the tap targets and geometries built from them. The
 * bus route item empties the lists under this object's lock.
 */
public final class BusRouteGeometry {
    public NTBusRouteLineInfo lineInfo;
    public BusType courseType;
    public NTBusRouteProperty courseInfo;
    public final List<List<Double>> pointLists = new ArrayList<>();
    public final List<RouteGeometryPart> renderables = new ArrayList<>();
    public final List<Collidable> collidableList = new ArrayList<>();
    public final List<LineGeometry> geometryList = new ArrayList<>();
}
