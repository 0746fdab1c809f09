/*
 * Wraps a PublishSubject so that calls from several threads reach it one at a time. The thread
 * that finds emitting false claims it and calls the wrapped subject, while threads arriving
 * meanwhile add their signal to queue. drainQueue replays queued batches through test until the
 * queue is empty, then clears emitting. terminated is set by the first onComplete or onError and
 * turns later calls away.
 */
package rx.subjects;

import collection.ArrayQueue;

import plugins.ZipUtils;

import reactive.Observer;
import reactive.disposables.Disposable;
import reactive.util.DisposableNotification;
import reactive.util.ErrorNotification;
import reactive.util.NonThrowingPredicate;
import reactive.util.NotificationLite;

public final class SerializedSubject extends Subject implements NonThrowingPredicate {
    public final PublishSubject actual;
    /**
     * True while one thread owns delivery; it is read and written only inside synchronized blocks.
     */
    public boolean emitting;
    public ArrayQueue queue;
    /**
     * Volatile, so the unlocked check at the start of each method gives an early exit; it is
     * checked again under the lock.
     */
    public volatile boolean terminated;

    public SerializedSubject(final PublishSubject actual) {
        super();
        this.actual = actual;
    }

    @Override
    public final void onComplete() {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            this.terminated = true;
            // Completion that arrives during another thread's delivery is queued as COMPLETE for
            // that thread's drain to deliver.
            if (this.emitting) {
                ArrayQueue queue;
                if ((queue = this.queue) == null) {
                    queue = new ArrayQueue(7, (byte) 0);
                    this.queue = queue;
                }
                queue.add(NotificationLite.COMPLETE);
                return;
            }
            // No drain follows a direct onComplete, and emitting stays set. With terminated true,
            // no later signal reaches the queue.
            this.emitting = true;
        }
        this.actual.onComplete();
    }

    @Override
    public final void onError(final Throwable t) {
        if (this.terminated) {
            ZipUtils.onError(t);
            return;
        }
        // Stays true when another caller terminated between the unlocked check and the lock, in
        // which case the error goes to ZipUtils.onError.
        boolean alreadyTerminated = true;
        synchronized (this) {
            if (!this.terminated) {
                this.terminated = true;
                if (this.emitting) {
                    ArrayQueue queue;
                    if ((queue = this.queue) == null) {
                        queue = new ArrayQueue(7, (byte) 0);
                        this.queue = queue;
                    }
                    // the error goes into the first slot of the queue
                    ((Object[]) queue.head)[0] = new ErrorNotification(t);
                    return;
                }
                this.emitting = true;
                alreadyTerminated = false;
            }
        }
        if (alreadyTerminated) {
            ZipUtils.onError(t);
            return;
        }
        this.actual.onError(t);
    }

    @Override
    public final void onNext(final Object o) {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                ArrayQueue queue;
                if ((queue = this.queue) == null) {
                    queue = new ArrayQueue(7, (byte) 0);
                    this.queue = queue;
                }
                queue.add(o);
                return;
            }
            // This thread now delivers: first its own item, then whatever other threads queued
            // meanwhile.
            this.emitting = true;
        }
        this.actual.onNext(o);
        this.drainQueue();
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        boolean alreadyTerminated = true;
        if (!this.terminated) {
            synchronized (this) {
                if (!this.terminated) {
                    if (this.emitting) {
                        ArrayQueue queue;
                        if ((queue = this.queue) == null) {
                            queue = new ArrayQueue(7, (byte) 0);
                            this.queue = queue;
                        }
                        // A disposable that arrives during delivery is queued inside a
                        // DisposableNotification for the drain to hand over.
                        queue.add(new DisposableNotification(disposable));
                        return;
                    }
                    this.emitting = true;
                    alreadyTerminated = false;
                }
            }
        }
        if (alreadyTerminated) {
            disposable.dispose();
        } else {
            this.actual.onSubscribe(disposable);
            this.drainQueue();
        }
    }

    @Override
    public final boolean test(final Object o) {
        // Each queued entry, whether item, terminal notification or disposable, reaches the
        // wrapped subject through NotificationLite.acceptFull.
        return NotificationLite.acceptFull(this.actual, o);
    }

    @Override
    public final void subscribeActual(final Observer observer) {
        // Subscribers attach directly to the wrapped subject; only incoming signals are
        // serialized.
        this.actual.subscribe(observer);
    }

    public final void drainQueue() {
        while (true) {
            final ArrayQueue queue;
            synchronized (this) {
                if ((queue = this.queue) == null) {
                    this.emitting = false;
                    return;
                }
                // The queue is taken and cleared under the lock but delivered outside it, so
                // producers can keep queueing while a batch runs.
                this.queue = null;
            }
            queue.forEachWhile(this);
        }
    }
}
