/*
 * Node in a future's stack of waiting threads, linked through next; the no-argument constructor
 * records the calling thread through the shared atomic helper.
 */
package future;

public final class Waiter {

    public static final Waiter SENTINEL = new Waiter(0);

    public volatile Thread thread;

    public volatile Waiter next;

    // does not register the current thread
    public Waiter(int i) {
    }

    public Waiter() {
        AbstractFuture.atomicHelper.putThread(this, Thread.currentThread());
    }
}
