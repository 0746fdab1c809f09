package app.model

import map.marker2.GlbModel
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb
import java.io.File

/**
 * Loads GLB models. Runs off the GL thread: reads "<path>/<key>.glb" of the model's source, makes
 * the native model from it and marks the model ready (state 4). A failure is reported to the
 * source's error listener and leaves the model loading (state 2), so it is not read again every
 * frame; unloading the model (state 1) allows a new try.
 */
object ModelTaskFactory {
    @JvmStatic
    fun createModelTask(model: GlbModel) {
        val source = model.source
        try {
            val data = File(source.path, source.key + ".glb").readBytes()
            val glb = NTNvGlb(data)
            synchronized(model) {
                model.modelResources.data = data
                model.nvGlb = glb
                model.state = 4
            }
        } catch (e: Exception) {
            source.errorListener?.onError(source.path, source.key, e)
        }
    }
}
