/*
 * Subject that keeps the latest item and replays it to each new observer before live items.
 * Subscribers sit in a copy-on-write array swapped by compareAndSet, with EMPTY and TERMINATED as
 * two distinct empty arrays told apart by identity. Each new item or terminal notification is
 * stored in value and bumps version under the write lock. subscribeActual reads both under the
 * read lock, and BehaviorSubscriber.emit compares versions so the replayed item is not delivered
 * twice.
 */
package rx.subjects;

import collection.ArrayQueue;

import functional2.RxPreconditions;

import plugins.ZipUtils;

import reactive.Observer;
import reactive.disposables.Disposable;
import reactive.util.ErrorNotification;
import reactive.util.ExceptionHelper;
import reactive.util.NotificationLite;
import reactive.util.Termination;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class BehaviorSubject extends Subject {
    public static final BehaviorSubscriber[] EMPTY;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final BehaviorSubscriber[] TERMINATED;
    /**
     * Counts stored values. It is incremented only under writeLock and read under readLock when a
     * subscriber takes its snapshot.
     */
    public long version;
    public final AtomicReference subscribers;
    public final Lock readLock;
    public final Lock writeLock;
    /**
     * Null until the first onComplete or onError wins its compareAndSet. It then holds
     * ExceptionHelper.TERMINATED or the error, and only that winner notifies subscribers.
     */
    public final AtomicReference terminal;
    /**
     * The latest item, or the COMPLETE or error notification after termination; null until the
     * first onNext.
     */
    public final AtomicReference value;

    public BehaviorSubject() {
        super();

        final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
        this.subscribers = new AtomicReference(BehaviorSubject.EMPTY);
        this.value = new AtomicReference();
        this.terminal = new AtomicReference();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Once terminated, a new upstream is disposed at once; otherwise nothing is done with it.
        if (this.terminal.get() != null) {
            disposable.dispose();
        }
    }

    public final void remove(BehaviorSubscriber behaviorSubscriber) {
        BehaviorSubscriber[] behaviorSubscriberArr2;
        while (true) {
            final AtomicReference atomicReference = this.subscribers;
            BehaviorSubscriber[] behaviorSubscriberArr = (BehaviorSubscriber[]) atomicReference.get();
            final int length = behaviorSubscriberArr.length;
            // An empty array, whether EMPTY or TERMINATED, has nothing to remove, so removal after
            // termination does nothing.
            if (length == 0) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                } else if (behaviorSubscriberArr[i] == behaviorSubscriber) {
                    break;
                } else {
                    i++;
                }
            }
            if (i < 0) {
                return;
            }
            // Example: removing b at i = 1 from [a, b, c] copies one element before it and length
            // - i - 1 = 1 element after it, giving [a, c]. A sole subscriber leaves the shared
            // EMPTY array instead.
            if (length == 1) {
                behaviorSubscriberArr2 = BehaviorSubject.EMPTY;
            } else {
                behaviorSubscriberArr2 = new BehaviorSubscriber[length - 1];
                System.arraycopy(behaviorSubscriberArr, 0, behaviorSubscriberArr2, 0, i);
                System.arraycopy(behaviorSubscriberArr, i + 1, behaviorSubscriberArr2, i, length - i - 1);
            }
            // The CAS is retried only while the array is unchanged. If another thread swapped it,
            // the outer loop rescans the new array.
            do {
                if (atomicReference.compareAndSet(behaviorSubscriberArr, behaviorSubscriberArr2)) {
                    return;
                }
            } while (atomicReference.get() == behaviorSubscriberArr);
        }
    }

    @Override
    public final void onComplete() {
        final Termination terminated = ExceptionHelper.TERMINATED;
        final AtomicReference atomicReference = this.terminal;
        do {
            // Only the thread that moves terminal away from null proceeds; the loop exits silently
            // once another thread has set it.
            if (atomicReference.compareAndSet(null, terminated)) {
                final Object complete = NotificationLite.COMPLETE;
                final BehaviorSubscriber[] andSet = (BehaviorSubscriber[]) this.subscribers.getAndSet(BehaviorSubject.TERMINATED);
                // Swapping in TERMINATED stops new subscribers from joining. The notification is
                // stored as value only if the previous array was not already TERMINATED.
                if (andSet != BehaviorSubject.TERMINATED) {
                    this.writeLock.lock();
                    this.version++;
                    this.value.lazySet(complete);
                    this.writeLock.unlock();
                }
                for (final BehaviorSubscriber behaviorSubscriber : andSet) {
                    behaviorSubscriber.emit(this.version, complete);
                }
                return;
            }
        } while (atomicReference.get() == null);
    }

    @Override
    public final void onError(Throwable error) {
        RxPreconditions.requireNonNull(error, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        final AtomicReference atomicReference = this.terminal;
        do {
            if (atomicReference.compareAndSet(null, error)) {
                final ErrorNotification notification = new ErrorNotification(error);
                final BehaviorSubscriber[] andSet = (BehaviorSubscriber[]) this.subscribers.getAndSet(BehaviorSubject.TERMINATED);
                if (andSet != BehaviorSubject.TERMINATED) {
                    this.writeLock.lock();
                    this.version++;
                    this.value.lazySet(notification);
                    this.writeLock.unlock();
                }
                for (final BehaviorSubscriber behaviorSubscriber : andSet) {
                    behaviorSubscriber.emit(this.version, notification);
                }
                return;
            }
        } while (atomicReference.get() == null);
        // Reached only when another termination got there first, so the error goes to
        // ZipUtils.onError.
        ZipUtils.onError(error);
    }

    @Override
    public final void onNext(Object o) {
        RxPreconditions.requireNonNull(o, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Items after termination are ignored. The value is replaced under the write lock so a
        // subscriber's snapshot sees version and value as a matching pair.
        if (this.terminal.get() != null) {
            return;
        }
        this.writeLock.lock();
        ++this.version;
        this.value.lazySet(o);
        this.writeLock.unlock();
        // Iterates one snapshot; a subscriber added after this read gets the item from value when
        // it subscribes.
        for (final BehaviorSubscriber behaviorSubscriber : (BehaviorSubscriber[]) this.subscribers.get()) {
            behaviorSubscriber.emit(this.version, o);
        }
    }

    @Override
    public final void subscribeActual(Observer observer) {
        final BehaviorSubscriber behaviorSubscriber = new BehaviorSubscriber(observer, this);
        // onSubscribe runs before the subscriber joins the array, so the observer can dispose
        // right away, and the cancelled check after the CAS then removes it.
        observer.onSubscribe(behaviorSubscriber);
        while (true) {
            final AtomicReference subscribers = this.subscribers;
            final BehaviorSubscriber[] behaviorSubscriberArr = (BehaviorSubscriber[]) subscribers.get();
            // A terminated subject never adds the subscriber; control falls through to the
            // terminal event at the end.
            if (behaviorSubscriberArr == BehaviorSubject.TERMINATED) {
                break;
            }
            final int length = behaviorSubscriberArr.length;
            final BehaviorSubscriber[] array = new BehaviorSubscriber[length + 1];
            System.arraycopy(behaviorSubscriberArr, 0, array, 0, length);
            array[length] = behaviorSubscriber;
            do {
                if (subscribers.compareAndSet(behaviorSubscriberArr, array)) {
                    if (behaviorSubscriber.cancelled) {
                        remove(behaviorSubscriber);
                        return;
                    }
                    if (behaviorSubscriber.cancelled) {
                        return;
                    }
                    Object value;
                    // The snapshot is taken under the subscriber's lock. If an emit has already
                    // delivered directly, added is set and the replay is skipped.
                    synchronized (behaviorSubscriber) {
                        if (behaviorSubscriber.cancelled || behaviorSubscriber.added) {
                            return;
                        }
                        final BehaviorSubject parent = behaviorSubscriber.parent;
                        final Lock readLock = parent.readLock;
                        readLock.lock();
                        behaviorSubscriber.index = parent.version;
                        value = parent.value.get();
                        readLock.unlock();
                        // hasValue stays true while this thread replays, so concurrent emit calls
                        // queue their items instead of delivering them.
                        behaviorSubscriber.hasValue = (value != null);
                        behaviorSubscriber.added = true;
                    }
                    // deliver the current value, then drain whatever queued up meanwhile
                    if (value != null && !behaviorSubscriber.test(value)) {
                        // The loop runs only when test returned false. Each pass takes the queued
                        // batch under the lock and delivers it outside the lock, and an empty
                        // queue clears hasValue so later emits go straight to the observer.
                        while (!behaviorSubscriber.cancelled) {
                            ArrayQueue queue;
                            synchronized (behaviorSubscriber) {
                                queue = behaviorSubscriber.queue;
                                if (queue == null) {
                                    behaviorSubscriber.hasValue = false;
                                    return;
                                }
                                behaviorSubscriber.queue = null;
                            }
                            queue.forEachWhile(behaviorSubscriber);
                        }
                        return;
                    }
                    return;
                }
            } while (subscribers.get() == behaviorSubscriberArr);
        }
        final Throwable terminal = (Throwable) this.terminal.get();
        // terminal holds either the TERMINATED marker for completion or the error that was passed
        // to onError.
        if (terminal == ExceptionHelper.TERMINATED) {
            observer.onComplete();
        } else {
            observer.onError(terminal);
        }
    }

    static {
        // Two separate zero-length arrays, so identity checks can tell "no subscribers" apart from
        // "terminated".
        EMPTY = new BehaviorSubscriber[0];
        TERMINATED = new BehaviorSubscriber[0];
    }
}
