/*
 * Sits between one upstream and one downstream observer. It passes itself downstream as the
 * Disposable, so dispose and isDisposed calls reach the stored upstream. Completion and items are
 * forwarded unchanged.
 */
package rx.observer;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import observable.Observer;
import disposable.Disposable;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;

public final class DisposableObserver
        implements Observer, Disposable {

    public final Object downstream;
    public Disposable upstream;

    public DisposableObserver(Observer observer) {
        this.downstream = observer;
    }

    /**
     * Only the first upstream is kept. A second call disposes the new Disposable and reports a
     * ProtocolViolationException to RxJavaPlugins without notifying the downstream again.
     */
    @Override
    public final void onSubscribe(Disposable d) {
        if (this.upstream != null) {
            d.dispose();
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
        } else {
            this.upstream = d;
            ((Observer) this.downstream).onSubscribe(this);
        }
    }

    /**
     * upstream stays null until onSubscribe has run, so this method and dispose must only be
     * called after it.
     */
    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final void onComplete() {
        ((Observer) this.downstream).onComplete();
    }

    @Override
    public final void onNext(Object o) {
        ((Observer) this.downstream).onNext(o);
    }
}
