/*
 * Each subscription wraps the downstream observer in a new DisposableObserver and subscribes that
 * wrapper to the stored source. This gives every subscriber its own upstream slot.
 */
package rx.observer;

import observable.BaseObservable;
import observable.Observer;

import sources.ObservableSource;

public final class WrappingObservable extends BaseObservable {

    public final ObservableSource source;

    public WrappingObservable(ObservableSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer downstream) {
        DisposableObserver wrapper = new DisposableObserver(downstream);
        source.subscribe(wrapper);
    }

}
