/*
 * Subject that forwards each item only to the observers subscribed at that moment, with no replay.
 * Observers are held in a copy-on-write array of PublishSubscription swapped by compareAndSet, and
 * EMPTY and TERMINATED are distinct zero-length arrays compared by identity. Termination swaps in
 * TERMINATED, so later onNext calls reach nobody, and a late subscriber gets the terminal event
 * directly from subscribeActual.
 */
package rx.subjects;

import functional2.RxPreconditions;

import plugins.ZipUtils;

import reactive.Observer;
import reactive.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends Subject {
    public static final PublishSubscription[] EMPTY = new PublishSubscription[0];
    public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];
    /**
     * Written before TERMINATED is published through the atomic reference, so a subscriber that
     * later reads TERMINATED also sees the error. Null means the subject completed.
     */
    public Throwable error;
    public final AtomicReference subscribers;

    public PublishSubject() {
        super();

        this.subscribers = new AtomicReference(EMPTY);
    }

    @Override
    public final void onComplete() {
        final AtomicReference subscribers = this.subscribers;
        // Early exit. If two threads race past it, the second getAndSet returns TERMINATED, a
        // zero-length array, so no observer is completed twice.
        if ((PublishSubscription[]) subscribers.get() == TERMINATED) {
            return;
        }
        final PublishSubscription[] publishSubscriptionArray = (PublishSubscription[]) subscribers.getAndSet(TERMINATED);
        for (final PublishSubscription subscription : publishSubscriptionArray) {
            // get() returns true once the subscription was disposed.
            if (!subscription.get()) {
                subscription.downstream.onComplete();
            }
        }
    }

    @Override
    public final void onError(final Throwable throwable) {
        RxPreconditions.requireNonNull(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        final AtomicReference subscribers = this.subscribers;
        if ((PublishSubscription[]) subscribers.get() == TERMINATED) {
            // An error after termination has no observers left and is passed to ZipUtils.onError.
            ZipUtils.onError(throwable);
            return;
        }
        error = throwable;
        final PublishSubscription[] publishSubscriptionArray = (PublishSubscription[]) subscribers.getAndSet(TERMINATED);
        for (final PublishSubscription publishSubscription : publishSubscriptionArray) {
            // For a disposed subscription, the error goes to ZipUtils.onError instead of its
            // observer.
            if (publishSubscription.get()) {
                ZipUtils.onError(throwable);
            } else {
                publishSubscription.downstream.onError(throwable);
            }
        }
    }

    @Override
    public final void onNext(final Object o) {
        RxPreconditions.requireNonNull(o, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Reads one snapshot of the array. After termination that snapshot is TERMINATED, of
        // length zero, so nothing is delivered.
        for (final PublishSubscription subscription : (PublishSubscription[]) this.subscribers.get()) {
            if (!subscription.get()) {
                subscription.downstream.onNext(o);
            }
        }
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        // After termination the upstream is disposed; before that, nothing is kept.
        if (((PublishSubscription[]) this.subscribers.get()) == PublishSubject.TERMINATED) {
            disposable.dispose();
        }
    }

    @Override
    public final void subscribeActual(final Observer downstream) {
        final PublishSubscription subscription = new PublishSubscription(downstream, this);
        // onSubscribe runs first so the observer can dispose before being added; a disposal seen
        // after the CAS removes the subscription again.
        downstream.onSubscribe(subscription);
        while (true) {
            final AtomicReference subscribers = this.subscribers;
            final PublishSubscription[] publishSubscriptionArray = (PublishSubscription[]) subscribers.get();
            if (publishSubscriptionArray == PublishSubject.TERMINATED) {
                break;
            }
            final int length = publishSubscriptionArray.length;
            final PublishSubscription[] publishSubscriptionArray2 = new PublishSubscription[length + 1];
            System.arraycopy(publishSubscriptionArray, 0, publishSubscriptionArray2, 0, length);
            publishSubscriptionArray2[length] = subscription;
            do {
                // When the CAS fails because another thread swapped the array, the outer loop
                // builds a fresh copy from the new array.
                if (subscribers.compareAndSet(publishSubscriptionArray, publishSubscriptionArray2)) {
                    if (subscription.get()) {
                        remove(subscription);
                    }
                    return;
                }
            } while (subscribers.get() == publishSubscriptionArray);
        }
        final Throwable error = this.error;
        // A non-null error means the subject ended with onError; otherwise it completed.
        if (error != null) {
            downstream.onError(error);
        } else {
            downstream.onComplete();
        }
    }

    public final void remove(final PublishSubscription publishSubscription) {
        PublishSubscription[] publishSubscriptionArray2;
        while (true) {
            final AtomicReference subscribers = this.subscribers;
            final PublishSubscription[] publishSubscriptionArray = (PublishSubscription[]) subscribers.get();
            // Nothing is removed once terminated or empty, and a subscription missing from the
            // array is ignored as well.
            if (publishSubscriptionArray == PublishSubject.TERMINATED || publishSubscriptionArray == PublishSubject.EMPTY) {
                return;
            }
            final int length = publishSubscriptionArray.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (publishSubscriptionArray[i] == publishSubscription) {
                    break;
                }
                ++i;
            }
            if (i < 0) {
                return;
            }
            // Removing the last subscription reuses EMPTY, so the EMPTY identity check at the top
            // of remove keeps working.
            if (length == 1) {
                publishSubscriptionArray2 = PublishSubject.EMPTY;
            } else {
                publishSubscriptionArray2 = new PublishSubscription[length - 1];
                System.arraycopy(publishSubscriptionArray, 0, publishSubscriptionArray2, 0, i);
                System.arraycopy(publishSubscriptionArray, i + 1, publishSubscriptionArray2, i, length - i - 1);
            }
            final PublishSubscription[] array = publishSubscriptionArray2;
            do {
                if (subscribers.compareAndSet(publishSubscriptionArray, array)) {
                    return;
                }
            } while (subscribers.get() == publishSubscriptionArray);
        }
    }
}
