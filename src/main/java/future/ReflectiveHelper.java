/*
 * Atomic-update strategy for AbstractFuture built on five AtomicReferenceFieldUpdater objects, one
 * per field. The three cas methods compare-and-set a future's waiters, listeners or value field.
 * The two put methods use lazySet on a Waiter's thread or next link.
 */
package future;

import helpers.AbstractHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReflectiveHelper extends AbstractHelper {

    public final AtomicReferenceFieldUpdater waiterThreadUpdater;

    public final AtomicReferenceFieldUpdater waiterNextUpdater;

    public final AtomicReferenceFieldUpdater waitersUpdater;

    public final AtomicReferenceFieldUpdater listenersUpdater;

    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments must arrive in the order waiter thread, waiter next, waiters, listeners, value; a
     * swapped pair would make each CAS act on the wrong field.
     */
    public ReflectiveHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.waiterThreadUpdater = atomicReferenceFieldUpdater;
        this.waiterNextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener listener, Listener listener2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Retries while the field still holds the expected listener, so false comes back only once
        // another value has been stored. For example, with the field at L, a failed CAS from L to
        // M re-reads L and tries again; if it re-reads N, it returns false.
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, listener, listener2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == listener);
        return false;
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry rule as casListeners, applied to the future's value field.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == obj);
        return false;
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry rule, applied to the head of the waiter stack.
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == waiter);
        return false;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        // lazySet keeps this write ordered after earlier writes but may make it visible to other
        // threads later than a volatile set would.
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter2) {
        this.waiterNextUpdater.lazySet(waiter, waiter2);
    }
}
