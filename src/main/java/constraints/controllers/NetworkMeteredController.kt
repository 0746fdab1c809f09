/*
 * Matches work specs that require a metered network, and reports the constraint unmet while the
 * network is disconnected or not metered.
 */
package constraints.controllers

import app.ui.fragment.ExperimentIds
import constraints.NetworkState
import constraints.trackers.ConstraintTracker
import work.ChangeRoadResult
import work.MapMatchResultLists

class NetworkMeteredController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override val requiredConstraint : Int = 7

    override fun matchesWorkSpec(workSpec: ExperimentIds): Boolean {
        return workSpec.constraints.requiredNetworkType === ChangeRoadResult.METERED
    }

    /**
     * Expects a NetworkState from the tracker, and any other value makes the cast throw.
     */
    override fun isExcluded(value: Any?): Boolean {
        val state = value as NetworkState
        return !state.isConnected || !state.isMetered
    }

    companion object {
        private val TAG: String = MapMatchResultLists.tagWithPrefix("NetworkMeteredCtrlr")
    }

}
