package fine

import app.traffic.RoadClass

/** The traffic fine lines of one mesh, one geometry per road class. */
class FineGeometryGroup {
    @JvmField
    val geometries: MutableMap<RoadClass, FineGeometry> = HashMap()
}
