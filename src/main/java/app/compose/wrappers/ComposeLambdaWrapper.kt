/*
 * Holds the arguments for OverlayRenderer.render and replays them when invoked with a compose
 * context. Both variant branches make the same call, so variant does not change behaviour; flags
 * get the lowest bit set and pass through ChangedFlags.update first.
 */
package app.compose.wrappers

import app.mapview.MapContext2
import app.ui.fragment.OverlayRenderer
import runtime.ChangedFlags
import runtime.ComposeContext

class ComposeLambdaWrapper(
    @JvmField val mapSource: ContextMenuState,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val item: MapContext2,
    @JvmField val action: Function1<*, Unit>,
    @JvmField val flags: Int,
    @JvmField val variant: Int,
): Function2<ComposeContext?, Int, Unit> {
    override fun invoke(p1: ComposeContext?, p2: Int) {
        when (variant) {
            0 -> {
                OverlayRenderer.render(mapSource, onDismiss, item, action, p1, ChangedFlags.update(flags or 1))
            }

            else -> {
                OverlayRenderer.render(mapSource, onDismiss, item, action, p1, ChangedFlags.update(flags or 1))
            }
        }
    }
}
