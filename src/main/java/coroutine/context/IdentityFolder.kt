package coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * Fold step that returns the accumulated value unchanged.
 */
object IdentityFolder : Function2<Zone30Restriction?, CoroutineContext.Element, Zone30Restriction?> {
    override fun invoke(
        acc: Zone30Restriction?,
        element: CoroutineContext.Element
    ): Zone30Restriction? {
        return acc
    }
}
