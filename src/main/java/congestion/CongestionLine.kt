package congestion

import app.render.gl.CollidableMarker
import app.render.gl.LabelResult
import app.render.gl.RenderUtils
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidableBuilder

/**
 * One congestion feature as tap targets: one line collidable per line string of its locations
 * (flat coordinate lists, as the drawn route geometry takes them), at the given priority.
 */
class CongestionLine(
    @JvmField val data: NTTrafficCongestionData,
    @JvmField val listener: TrafficCongestionClickListener,
    locationList: List<List<Double>>,
    priority: Long
) {
    @JvmField
    val lines: List<Part> = locationList.map { locations ->
        Part(
            NativeLineCollidableBuilder.builder()
                .setLocations(locations, true)
                .setPriority(priority)
                .build(RenderUtils.defaultContext)
        )
    }

    /**
     * One line string's tap target. Its native collidable (material) takes the same left shift as
     * the drawn line, so taps hit where the line is drawn.
     */
    class Part(@JvmField val material: NativeLineCollidable) : CollidableMarker {
        override fun destroy() {
            material.release()
        }

        override fun getNative(): NativeICollidable = material

        override fun add(label: LabelResult?) = Unit
    }
}
