/*
 * Performs AtomicHelper's updates under the FutureState's monitor. Each cas method replaces its
 * field only when the field still holds the expected reference, compared with != rather than
 * equals, and reports whether it did. Waiter fields get plain writes to volatile fields and take
 * no lock.
 */
package future2;

import app.future.AtomicHelper;

public final class SynchronizedAtomicHelper extends AtomicHelper {

  /**
   * Initializes a new instance of the {@code SynchronizedAtomicHelper} class.
   */
  public SynchronizedAtomicHelper() {
  }

  @Override
  public void setNext(Waiter node, Waiter newValue) {
    node.next = newValue;
  }

  @Override
  public void setThread(Waiter node, Thread newValue) {
    node.thread = newValue;
  }

  @Override
  public boolean casListeners(FutureState future, Listener expect, Listener update) {
    // The check and the write are atomic only against other writers that also lock this future.
    synchronized (future) {
      if (future.listeners != expect) {
        return false;
      }
      future.listeners = update;
      return true;
    }
  }

  @Override
  public boolean casValue(FutureState future, Object expect, Object update) {
    synchronized (future) {
      if (future.value != expect) {
        return false;
      }
      future.value = update;
      return true;
    }
  }

  @Override
  public boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
    synchronized (future) {
      if (future.waiters != expect) {
        return false;
      }
      future.waiters = update;
      return true;
    }
  }
}
