/*
 * Base for constraint checks, pairing a tracker with a constraint code, a work-spec filter and an
 * exclusion test on tracker values.
 */
package constraints.controllers

import app.ui.fragment.ExperimentIds
import constraints.trackers.ConstraintTracker

abstract class ConstraintController(val tracker: ConstraintTracker) {
    abstract val requiredConstraint: Int
    abstract fun matchesWorkSpec(workSpec: ExperimentIds): Boolean
    abstract fun isExcluded(value: Any?): Boolean

}
