package fine

import app.render.gl.RouteGeometry

/** The merged line geometry of one road class's traffic fine lines. */
class FineGeometry {
    @JvmField
    var geometry: RouteGeometry? = null
}
