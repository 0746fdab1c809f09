/*
 * Station point for a palette label: offset, width and height come from the inherited renderer,
 * and style and visibility are read from the label paint on each call, while StationPoint handles
 * location, code, property and clicks.
 */
package annotation

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointData
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint
import com.sysazo.components.map3.render.layer.internal.math.NTVector2

class PaletteLabelStationPoint(location: NTGeoLocation, ntjCode: Int,
                               private val labelPaint: NTNvPaletteAnnotationPaint,
                               property: NTStationPointProperty,
                               onClick: (NTStationPointData, NTVector2) -> Unit)
    : StationPoint(location, ntjCode, property, onClick) {

    override fun getOffset(): PointF = renderer.offset

    override fun getStyle(): Int = labelPaint.origin

    override fun getType2(): Int = 5

    override fun isVisible(): Boolean = labelPaint.isForce

    /**
     * If the renderer has no current icon, both height and width fall back to 0f.
     */
    override fun getHeight(): Float = renderer.currentIcon()?.height?.toFloat() ?: 0f

    override fun getWidth(): Float = renderer.currentIcon()?.width?.toFloat() ?: 0f

}
