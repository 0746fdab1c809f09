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

    /**
     * The offset is read from the paint on each access, so later changes to the paint show up
     * here.
     */
    override val offset: PointF
        get() = iconPaint.offset

    override val style: Int
        get() = 5

    /**
     * The type code 6 differs from the other annotation classes here, which use 3, 4 and 5.
     */
    override val type2: Int
        get() = 6

    override val isVisible: Boolean
        get() = false
}
