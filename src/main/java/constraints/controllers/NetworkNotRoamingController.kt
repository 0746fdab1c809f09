/*
 * Matches work specs that require a network that is not roaming, using constraint code 7 as the
 * metered controller does.
 */
package constraints.controllers

import app.ui.fragment.ExperimentIds
import constraints.NetworkState
import constraints.trackers.ConstraintTracker
import work.ChangeRoadResult
import work.MapMatchResultLists

class NetworkNotRoamingController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override val requiredConstraint : Int  = 7

    override fun matchesWorkSpec(workSpec: ExperimentIds): Boolean {
        return workSpec.constraints.requiredNetworkType === ChangeRoadResult.NOT_ROAMING
    }

    /**
     * Excluded when disconnected or roaming, so a connected, non-roaming NetworkState is the only
     * passing case, and a value that is not a NetworkState throws.
     */
    override fun isExcluded(value: Any?): Boolean {
        val capabilities = value as NetworkState
        return !capabilities.isConnected || !capabilities.isNotRoaming
    }

    companion object {
        private val TAG: String = MapMatchResultLists.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
