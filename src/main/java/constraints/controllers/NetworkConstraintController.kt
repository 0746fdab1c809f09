/*
 * One controller class covers several constraints, chosen by an integer variant. The variant fixes
 * the constraint code, which work-spec flag or network type matches, and how a tracker value
 * counts as excluding. Network variants 2 and 3 read a NetworkState, and all other variants read a
 * Boolean.
 */
package constraints.controllers

import android.os.Build
import app.ui.fragment.ExperimentIds
import constraints.NetworkState
import constraints.trackers.BatteryChargingTracker
import constraints.trackers.ConstraintTracker
import work.ChangeRoadResult

class NetworkConstraintController : ConstraintController {

    val variant: Int

    override val requiredConstraint: Int

    constructor(tracker: ConstraintTracker, variant: Int) : super(tracker) {
        this.variant = variant
        // Variants 2 and 3 (network) get code 7, variant 4 gets 9, and any other variant, such as
        // 0 or 1, gets 6.
        this.requiredConstraint = when (variant) {
            2, 3 -> 7
            4 -> 9
            else -> 6
        }
    }

    /**
     * This form always uses variant 0 with constraint 5.
     */
    constructor(tracker: BatteryChargingTracker) : super(tracker) {
        // Variant 0 built through the general constructor would get code 6, so the two
        // constructors differ only in the code.
        this.variant = 0
        this.requiredConstraint = 5
    }

    override fun matchesWorkSpec(workSpec: ExperimentIds): Boolean {
        return when (variant) {
            0 -> workSpec.constraints.requiresBatteryNotLow
            1 -> workSpec.constraints.requiresCharging
            2 -> workSpec.constraints.requiredNetworkType === ChangeRoadResult.CONNECTED
            3 -> {
                val requiredNetworkRequest = workSpec.constraints.requiredNetworkType
                // Temporarily unmetered counts only from SDK 30, so below that level such a spec
                // does not match variant 3.
                requiredNetworkRequest === ChangeRoadResult.UNMETERED
                        || Build.VERSION.SDK_INT >= 30 && requiredNetworkRequest === ChangeRoadResult.TEMPORARILY_UNMETERED
            }

            else -> workSpec.constraints.requiresStorageNotLow
        }
    }

    override fun isExcluded(value: Any?): Boolean {
        when (variant) {
            2 -> {
                run {
                    // A connected network still counts as excluded until it is validated.
                    val status = value as NetworkState
                    return !status.isConnected || !status.isValidated
                }
            }

            3 -> {
                val state = value as NetworkState
                return !state.isConnected || state.isMetered
            }

            else -> {
                // Variants 0, 1, 4 and any others expect a Boolean that is true when the
                // constraint holds, and a null or non-Boolean value makes this cast throw.
                return !(value as Boolean)
            }
        }
    }
}
