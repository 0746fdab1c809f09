/*
 * Adapts a callback into a pointer input handler and picks one of two suspend paths by kind. Kind
 * 0 runs g1_2.c with the callback wrapped in g_2. Any other kind casts the target to M_2 and calls
 * J0 with the callback wrapped in L_2. Both paths return Unit when the work finishes without
 * suspending and pass the coroutine-suspended marker through otherwise.
 */
package app.compose.wrappers;

import C.g1_2;

import C0.M_2;
import C0.y_2;

import S.L_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public final class PointerInputAction implements PointerInputEventHandler {

    /**
     * Only 0 is singled out; every other value takes the default branch.
     */
    public final int kind;

    public final Function1 callback;

    public PointerInputAction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(y_2 pathDrawTarget, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object result = g1_2.c(pathDrawTarget, new g_2(this.callback, null), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            default:
                // Non-zero kinds require the target to be an M_2, or the cast throws
                // ClassCastException.
                Object awaited = ((M_2) pathDrawTarget).J0(new L_2(this.callback, null), continuation);
                if (awaited != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                }
                return awaited;
        }
    }
}
