/*
 * Packs one of four no-argument callbacks into a single Function0 class chosen by variant, with
 * result deciding whether or how the stored callback fires; the secondary constructors fix variant
 * at 2 for a ChannelOwner and at 0 for a plain action.
 */
package app.compose.wrappers

import backhandler.BackCallback
import channels.SinkImpl
import events.ChannelOwner

class CallbackLambda(
    @JvmField val variant: Int,
    @JvmField val callback: Any?,
    @JvmField val result: Boolean,
): Function0<Unit> {

    constructor(result: Boolean, owner: ChannelOwner) : this(2, owner, result)

    constructor(result: Boolean, action: () -> Unit) : this(0, action, result)

    override fun invoke() {
        when (variant) {
            0 -> {
                if(result==true)
                    (callback as Function0<Unit>).invoke()
            }

            // Unlike the other branches, this one always fires, and it passes the negated result
            // to the callback.
            1 -> {
                (callback as Function1<Boolean, Unit>).invoke(!result)
            }

            2 -> {
                if (result) {
                    val i = (callback as ChannelOwner).channel()
                    if (i != null) {
                        (i as SinkImpl).offer(Unit)
                    }
                }
            }

            else -> {
                val backCallback = callback as BackCallback
                backCallback.a = result

                val c = backCallback.c
                c?.invoke()
            }
        }
    }

}
