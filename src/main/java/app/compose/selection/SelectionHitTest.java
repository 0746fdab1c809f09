/*
 * Provides the composition local for selection handles and a hit test that asks a scope's
 * avoidance area whether it contains a position.
 */
package app.compose.selection;

import app.compose.collection.JamAvoidance;
import app.compose.runtime.ComposerKt;
import app.compose.runtime.CompositionLocal;

public abstract class SelectionHitTest {
    public static final CompositionLocal selectionHandleProvider = ComposerKt.compositionLocalOf(PositioningEngine.handleLocalDefault);

    public static final boolean hitTest(SelectionScope scope, long position) {
        // The scope must be a RouteTraceLink, or the cast throws ClassCastException. A null
        // avoidance area counts as a miss.
        JamAvoidance avoidance = ((RouteTraceLink) scope).getAvoidance();
        return avoidance != null ? avoidance.contains(position) : false;
    }
}
