package map.stroke

import android.content.Context
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment

/**
 * The road width lines of one width class: drawn together (segmentContainer) with the painters of
 * their line style (key), and kept one by one (segmentList) for the focus pass.
 */
class MultiSegment(val context: Context) {
    var style: Any? = null

    /** Key of this group's painters in the stroke renderer's painter maps. */
    val key: Any?
        get() = style

    val segmentContainer = NTNvMultiSegment()
    internal val segmentList: MutableList<RoadWidthSegment> = ArrayList()

    @Synchronized
    fun destroy() {
        segmentContainer.destroy()
        segmentList.clear()
    }
}
