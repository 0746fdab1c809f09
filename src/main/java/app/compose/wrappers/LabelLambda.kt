/*
 * Composes one menu item whose text comes from a label. Blank labels are rejected, and the work is
 * skipped when the composer says the item need not run.
 */
package app.compose.wrappers

import app.mapview.MapContext2
import app.ui.fragment.LabelContent
import checks.Preconditions
import runtime.ComposeContext
import runtime.ComposeContextImpl

class LabelLambda(
    @JvmField val label: LabelContent,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: MapContext2,
    @JvmField val trailingIcon: Function3<Any?, ComposeContext?, Int, Unit>,
    @JvmField val interactionSource: () -> Unit
): Function3<CacheHandler, ComposeContext?, Int, Unit> {
    override fun invoke(p1: CacheHandler, p2: ComposeContext?, p3: Int) {
        var flags = p3
        // Bits 2 and 4 are filled in only when both are clear; for example, flags 0 with a changed
        // scope becomes 4.
        if ((flags and 6) == 0) {
            // Record whether the scope changed since the last composition.
            flags = flags or if ((p2 as ComposeContextImpl).changed(p1)) 4 else 2
        }
        val composer = p2 as ComposeContextImpl
        // With flags 18, masking by 0x13 gives 18, so the second argument is false.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val text = label.invoke(composer, 0) as String
            if (text.isBlank()) {
                Preconditions.throwIllegalArgument("Label must not be blank")
            }
            // Shifting left by 6 and masking with 896 moves bits 1 to 3 into bits 7 to 9, so flags
            // 4 becomes 256.
            MenuItemUi.item(
                text,
                enabled,
                p1,
                onClick,
                trailingIcon,
                interactionSource,
                composer,
                (flags shl 6) and 896
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
