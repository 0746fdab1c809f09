/*
 * Holds every argument for an OverlayRenderer.render call as a field. The class is a two-argument
 * function object, so when it is invoked with a composer and an int it replays that call.
 */
package map.overlay

import W.m_2
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import color.ColorValue
import iconstyle.IconStyle
import layerstyle.LayerStyle
import mapcontext.MapContext
import app.ui.fragment.OverlayRenderer
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes the overlay renderer with the captured arguments.
 */
@Suppress("UNUSED")
class OverlayDrawer(
    val host: MapContext,
    val context: Context,
    val action: Function2<Any, Any, Unit>,
    val normalIcon: Drawable,
    val selectedIcon: Drawable,
    val iconStyle: IconStyle,
    val layerStyle: LayerStyle,
    val zoomLevel: Int,
    val scale: Float,
    val offset: Point,
    val angle: Float,
    val overlayConfig: ColorValue,
    val onDraw: Function3<*, *, *, *>,
    val onTap: Function1<*, *>,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<m_2, Int, Unit> {

    /**
     * The output depends only on the stored fields and the composer. The incoming int is not
     * passed on; instead render receives changedFlags with bit 0 forced on, so a stored value of 4
     * becomes 5 and 5 stays 5.
     */
    override fun invoke(composer: m_2, int: Int) {
        // The arguments follow constructor order, with the composer inserted just before the
        // flags.
        OverlayRenderer.render(
            host,
            context,
            action,
            normalIcon,
            selectedIcon,
            iconStyle,
            layerStyle,
            zoomLevel,
            scale,
            offset,
            angle,
            overlayConfig,
            onDraw,
            onTap,
            composer,
            changedFlags or 1
        )
    }
}
