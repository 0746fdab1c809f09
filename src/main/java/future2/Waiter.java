package future2;

public final class Waiter {

  /**
   * Uses the no-thread constructor, so the shared sentinel never holds a thread.
   */
  public static final Waiter SENTINEL = new Waiter(0);

  public volatile Thread thread;

  public volatile Waiter next;

  /**
   * Creates a waiter bound to the current thread.
   */
  public Waiter() {
    // FutureState.ATOMIC_HELPER must be set before a waiter is created this way.
    FutureState.ATOMIC_HELPER.setThread(this, Thread.currentThread());
  }

  /**
   * Creates a waiter without binding any thread.
   */
  public Waiter(int ignored) {
  }
}
