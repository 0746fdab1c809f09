/*
 * Per-observer link to a BehaviorSubject. emit either forwards an item straight to the downstream
 * Observer or queues it while subscribeActual is still replaying the latest value, and dispose
 * removes the link from its parent.
 */
package rx.subjects;

import collection.ArrayQueue;

import reactive.Observer;
import reactive.disposables.Disposable;
import reactive.util.NonThrowingPredicate;
import reactive.util.NotificationLite;

public final class BehaviorSubscriber implements Disposable, NonThrowingPredicate {
    public final Observer downstream;
    public boolean added;
    /**
     * Set once the subscriber is past replay; after that, emit skips the lock and delivers
     * directly.
     */
    public boolean fastPath;
    public boolean hasValue;
    /**
     * The version read when the initial value was snapshotted; it stays 0 until then.
     */
    public long index;
    public ArrayQueue queue;
    public final BehaviorSubject parent;
    public volatile boolean cancelled;

    public BehaviorSubscriber(Observer observer, BehaviorSubject behaviorSubject) {
        super();

        this.downstream = observer;
        this.parent = behaviorSubject;
    }

    @Override
    public final void dispose() {
        // cancelled is volatile, so emit and the replay drain see the disposal and stop
        // delivering.
        if (!this.cancelled) {
            this.cancelled = true;
            this.parent.remove(this);
        }
    }

    public final void emit(long version, Object value) {
        if (this.cancelled) {
            return;
        }
        if (!this.fastPath) {
            synchronized (this) {
                if (this.cancelled) {
                    return;
                }
                // this version was already delivered while subscribing
                if (this.index == version) {
                    return;
                }
                if (this.hasValue) {
                    ArrayQueue queue = this.queue;
                    if (queue == null) {
                        queue = new ArrayQueue(7, (byte) 0);
                        this.queue = queue;
                    }
                    queue.add(value);
                    return;
                }
                this.added = true;
            }
            this.fastPath = true;
        }
        test(value);
    }

    @Override
    public final boolean test(Object value) {
        // Returns true once cancelled; otherwise it returns whatever NotificationLite.accept gives
        // after handing the value to downstream.
        return this.cancelled || NotificationLite.accept(this.downstream, value);
    }
}
