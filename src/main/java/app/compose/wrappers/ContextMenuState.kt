/*
 * Wraps one state holder and gives the class value equality: two instances are equal, hash alike
 * and print alike according to the CodedTrafficIssue read from their state's value.
 */
package app.compose.wrappers

import androidx.compose.runtime.d_2
import runtime.StateValue

public class ContextMenuState {
    @JvmField
    val state = d_2.i(OptimalSearchMode.instance)

    override fun hashCode(): Int = ((state as StateValue).value as CodedTrafficIssue).hashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is ContextMenuState) return false

        return ((other.state as StateValue).value as CodedTrafficIssue?) == ((state as StateValue).value as CodedTrafficIssue?)
    }

    override fun toString(): String = "ContextMenuState(status=${(state as StateValue).value as CodedTrafficIssue?})"
}
