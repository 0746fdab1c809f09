/*
 * Performs AtomicHelper's updates without locks, through field updaters the caller supplies for
 * Waiter.thread, Waiter.next and FutureState's waiters, listeners and value. Waiter writes use
 * lazySet, and the three cas methods share one retry loop.
 */
package future2;

import app.future.AtomicHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends AtomicHelper {

  public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;
  public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
  public final AtomicReferenceFieldUpdater<FutureState, Waiter> waitersUpdater;
  public final AtomicReferenceFieldUpdater<FutureState, Listener> listenersUpdater;
  public final AtomicReferenceFieldUpdater<FutureState, Object> valueUpdater;

  public UpdaterAtomicHelper(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater,
      AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater,
      AtomicReferenceFieldUpdater<FutureState, Waiter> waitersUpdater,
      AtomicReferenceFieldUpdater<FutureState, Listener> listenersUpdater,
      AtomicReferenceFieldUpdater<FutureState, Object> valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.waitersUpdater = waitersUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public void setNext(Waiter node, Waiter newValue) {
    // lazySet skips the full fence of a volatile write: the store is ordered after earlier writes
    // but may reach other threads later.
    this.nextUpdater.lazySet(node, newValue);
  }

  @Override
  public void setThread(Waiter node, Thread newValue) {
    this.threadUpdater.lazySet(node, newValue);
  }

  @Override
  public boolean casListeners(FutureState future, Listener expect, Listener update) {
    AtomicReferenceFieldUpdater<FutureState, Listener> updater = this.listenersUpdater;
    // A failed compareAndSet is retried only while the field still equals expect, so false means a
    // real mismatch. For example, expect A with the field at B returns false after one read.
    while (true) {
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
      if (updater.get(future) != expect) {
        return false;
      }
    }
  }

  @Override
  public boolean casValue(FutureState future, Object expect, Object update) {
    AtomicReferenceFieldUpdater<FutureState, Object> updater = this.valueUpdater;
    while (true) {
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
      if (updater.get(future) != expect) {
        return false;
      }
    }
  }

  @Override
  public boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
    AtomicReferenceFieldUpdater<FutureState, Waiter> updater = this.waitersUpdater;
    while (true) {
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
      if (updater.get(future) != expect) {
        return false;
      }
    }
  }
}
