/*
 * Collects every bus event through a kind-0 DispatchingCollector into a fresh list, so
 * incidentState stays true while that list is non-empty.
 */
package app.flow

import app.state.MutableBooleanState
import kotlinx.coroutines.CoroutineScope

class CollectSegmentsLambda(private val eventHandler: EventBus, private val incidentState: MutableBooleanState) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        val infoList = ArrayList<RouteAdditionalInfo>()
        val events = eventHandler.events
        events.collect(DispatchingCollector(0, infoList, incidentState))
    }
}
