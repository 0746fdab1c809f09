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

    /**
     * The offset comes from the label view rather than from labelPaint, unlike the icon variant,
     * which reads its paint.
     */
    override val offset: PointF
        get() = mGlLabelView.offset

    /**
     * The style is the paint's origin value, not a fixed code.
     */
    override val style: Int
        get() = labelPaint.origin

    override val type2: Int
        get() = 5

    override val isVisible: Boolean
        get() = labelPaint.isForce

    /**
     * Height and width fall back to 0 while the label view has no current icon.
     */
    override val height: Float
        get() = mGlLabelView.currentIcon?.height ?: 0f

    override val width: Float
        get() = mGlLabelView.currentIcon?.width ?: 0f

}
