/*
 * A single source that finishes at once with Boolean.FALSE.
 */
package app.rx.single;

import app.rx.core.SingleObserver;
import app.rx.core.SingleSource;

import app.rx.disposable.EmptyDisposable;

public final class SuccessFalseSingle extends SingleSource {
    public SuccessFalseSingle() {
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        // onSubscribe arrives first with a disposable that has nothing to cancel, then onSuccess
        // is delivered synchronously within the same subscribe call.
        singleObserver.onSubscribe(EmptyDisposable.INSTANCE);
        singleObserver.onSuccess(Boolean.FALSE);
    }
}
