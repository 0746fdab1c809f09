package app.model

import android.graphics.PointF
import app.location.RgbaColor
import com.sysazo.components.common.location.NTGeoLocation

/**
 * How a 3D model is drawn in one frame: its position, rotation angle (degrees), scale, alpha,
 * ambient light, the diffuse and specular colour filters by material name, and the screen offset
 * of its loading indicator (null: no indicator).
 */
class TreeRenderStatus {
    @JvmField
    val location = NTGeoLocation()
    @JvmField
    var scale = 1.0f
    @JvmField
    var angle = 0.0f
    @JvmField
    var alpha = 1.0f
    @JvmField
    var ambient = 1.0f
    @JvmField
    val diffuseFilter: MutableMap<String, RgbaColor> = HashMap()
    @JvmField
    val specularFilter: MutableMap<String, RgbaColor> = HashMap()
    @JvmField
    var offset: PointF? = null
}
