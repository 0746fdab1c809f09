/*
 * Links one observer to a PublishSubject. The inherited boolean turns true on disposal, and
 * compareAndSet makes dispose call parent.remove at most once.
 */
package rx.subjects;

import reactive.Observer;
import reactive.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PublishSubscription extends AtomicBoolean implements Disposable {
    public final Observer downstream;
    public final PublishSubject parent;

    public PublishSubscription(Observer observer, PublishSubject publishSubject) {
        super();

        this.downstream = observer;
        this.parent = publishSubject;
    }

    @Override
    public final void dispose() {
        if (this.compareAndSet(false, true)) {
            this.parent.remove(this);
        }
    }
}
