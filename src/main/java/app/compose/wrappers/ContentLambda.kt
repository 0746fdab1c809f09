/*
 * Captures the arguments for OverlayRenderer.renderWithOptions and forwards them when invoked,
 * inserting the received compose context before the two integer arguments.
 */
package app.compose.wrappers

import app.mapview.MapContext2
import app.ui.fragment.OverlayRenderer
import lambdas.ActionList
import runtime.ChangedFlags
import runtime.ComposeContext

class ContentLambda(
    @JvmField val mapSource: ContextMenuState,
    @JvmField val senderUid: () -> Unit,
    @JvmField val messageContent: Function1<*, Unit>,
    @JvmField val receiverState: MapContext2,
    @JvmField val isEncrypted: Boolean,
    @JvmField val replyToContent: () -> Unit,
    @JvmField val revokeContent: ActionList,
    @JvmField val receiverReference: Int,
    @JvmField val encryptionReference: Int,
): Function2<ComposeContext?, Int, Unit> {
    override fun invoke(p1: ComposeContext?, p2: Int) {
        // Only receiverReference is combined with 1 and passed through ChangedFlags.update;
        // encryptionReference goes through unchanged, and the incoming p2 is not forwarded.
        OverlayRenderer.renderWithOptions(
            mapSource,
            senderUid,
            messageContent,
            receiverState,
            isEncrypted,
            replyToContent,
            revokeContent,
            p1,
            ChangedFlags.update(receiverReference or 1),
            encryptionReference
        )
    }
}
