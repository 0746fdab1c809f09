/*
 * Lock-based atomic-update strategy for AbstractFuture. Each cas method locks on the future,
 * compares the field by reference and writes the new value only on a match. The put methods write
 * Waiter fields directly.
 */
package future;

import helpers.AbstractHelper;

public final class SynchronizedHelper extends AbstractHelper {
    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        // A plain store to the volatile field, with no lock.
        waiter.thread = thread;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener listener, Listener listener2) {
        // Locking the future makes the check and the write one step for all threads that use this
        // helper; the match is by identity, not equals.
        synchronized (abstractFuture) {
            if (abstractFuture.listeners != listener) {
                return false;
            }
            abstractFuture.listeners = listener2;
            return true;
        }
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        // Fails at once when another value is present, with no retry.
        synchronized (abstractFuture) {
            if (abstractFuture.value != obj) {
                return false;
            }
            abstractFuture.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != waiter) {
                return false;
            }
            abstractFuture.waiters = waiter2;
            return true;
        }
    }
}
