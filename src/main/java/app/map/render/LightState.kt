package app.map.render

import android.graphics.Color
import map.sky.SkyCondition

/**
 * The map's light: the colour each frame is cleared to and the fog takes (red, green and blue in
 * sunDirection). It turns white once the map options hand in a sky condition, and the renderer is
 * then asked for a new frame through callback.
 */
class LightState {
    @JvmField
    var listener: Any? = null

    @JvmField
    var sunDirection: FloatArray = FloatArray(3)

    @JvmField
    var callback: Runnable? = null

    @JvmField
    var skyCondition: SkyCondition? = null

    fun refresh() {
        // Nothing to light before a sky condition is set.
        if (skyCondition == null) {
            return
        }
        // -1 is 0xFFFFFFFF, so every channel is 255 and each component becomes 1.0f.
        val color = sunDirection
        color[0] = Color.red(-1) / 255.0f
        color[1] = Color.green(-1) / 255.0f
        color[2] = Color.blue(-1) / 255.0f
        callback?.run()
    }
}
