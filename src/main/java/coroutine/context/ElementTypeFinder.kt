package coroutine.context

import coroutine.SensorDataBuffer
import kotlin.coroutines.CoroutineContext

/**
 * Fold step that keeps the first [SensorDataBuffer] element found in a coroutine context.
 */
object ElementTypeFinder : Function2<SensorDataBuffer?, CoroutineContext.Element, SensorDataBuffer?> {
    override fun invoke(
        acc: SensorDataBuffer?,
        element: CoroutineContext.Element
    ): SensorDataBuffer? {
        return acc
            ?: if (element is SensorDataBuffer) element
            else null
    }
}
