/*
 * A function object that returns the given ViewParent's own parent, or null at the top of the
 * hierarchy.
 */
package app.view.lifecycle

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(viewParent: ViewParent): ViewParent? {
        return viewParent.parent
    }
}
