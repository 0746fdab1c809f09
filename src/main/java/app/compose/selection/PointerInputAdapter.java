/*
 * Adapts a GestureHandler to a pointer input event handler. invoke runs
 * PointerGestures.detectGestures on the given scope with the handler and passes the coroutine
 * outcome back. Both switch branches make the same call, so every kind value behaves alike.
 */
package app.compose.selection;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.compose.foundation.GestureHandler;
import app.compose.foundation.PointerGestures;
import app.compose.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PointerInputAdapter implements PointerInputEventHandler {
    public final GestureHandler gestureHandler;
    public final int kind;

    public PointerInputAdapter(GestureHandler gestureHandler, int kind) {
        this.kind = kind;
        this.gestureHandler = gestureHandler;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // When detectGestures suspends, the COROUTINE_SUSPENDED marker is returned so the caller
        // can resume later. Any other return means detection has finished, and it is reported as
        // Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                Object objDetectGestures = PointerGestures.detectGestures(pointerInputScope, this.gestureHandler, continuation);
                if (objDetectGestures != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    objDetectGestures = Unit.INSTANCE;
                }
                return objDetectGestures;
            default:
                Object objDetectGestures2 = PointerGestures.detectGestures(pointerInputScope, this.gestureHandler, continuation);
                if (objDetectGestures2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    objDetectGestures2 = Unit.INSTANCE;
                }
                return objDetectGestures2;
        }
    }
}
