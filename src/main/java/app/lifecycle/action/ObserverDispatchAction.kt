/*
 * Casts the receiver to PropertyConfiguration and sets Unit under RouteSearchAddInfo's marker key;
 * any other receiver type throws ClassCastException.
 */
package app.lifecycle.action

import Q0.y_2
import app.mapsort.PropertyConfiguration
import app.mapsort.RouteSearchAddInfo

object ObserverDispatchAction : (y_2) -> Unit {
    override fun invoke(receiver: y_2) {
        (receiver as PropertyConfiguration).set(RouteSearchAddInfo.markerKey, Unit)
    }
}
