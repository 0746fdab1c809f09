/*
 * Station point drawn with a palette icon paint: StationPoint handles location, code, property and
 * click handling, while the offset comes from the paint and the style and type codes are fixed.
 */
package annotation

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointProperty
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointData
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteIconPaint

class PaletteIconStationPoint(location: NTGeoLocation, ntjCode: Int,
                              private val iconPaint: NTNvPaletteIconPaint,
                              property: NTStationPointProperty,
                              onClick: (NTStationPointData, NTVector2) -> Unit)
    : StationPoint(location, ntjCode, property, onClick) {

    override fun getOffset(): PointF = iconPaint.offset

    override fun getStyle(): Int = 5

    override fun getType2(): Int = 6

    /**
     * Returns false for every instance, whatever the paint or property holds.
     */
    override fun isVisible(): Boolean = false
}
