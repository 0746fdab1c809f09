/*
 * Stores the arguments for MenuItemUi.item and makes that call when invoked, passing the received
 * compose context and the flags with the lowest bit set and run through ChangedFlags.update; p2 is
 * not used.
 */
package app.compose.wrappers

import app.mapview.MapContext2
import runtime.ChangedFlags
import runtime.ComposeContext

public class TextLambda constructor(
    @JvmField val text: String,
    @JvmField val active: Boolean,
    @JvmField val onChange: CacheHandler,
    @JvmField val enabled: MapContext2,
    @JvmField val type: Function3<Any?, ComposeContext?, Int, Unit>,
    @JvmField val replace: () -> Unit,
    @JvmField val flags: Int,
): Function2<ComposeContext?, Int, Unit> {

    override fun invoke(p1: ComposeContext?, p2: Int) {
        MenuItemUi.item(text, active, onChange, enabled, type, replace, p1, ChangedFlags.update(flags or 1))
    }
}
