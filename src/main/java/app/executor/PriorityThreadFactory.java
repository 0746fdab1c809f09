/*
 * Creates PriorityThread workers for a pool, naming each from the factory name and a running
 * counter and passing on the network-ban flag.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final boolean preventNetworkOperations;
    public final String name;
    public int threadNumber;

    public PriorityThreadFactory(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final synchronized Thread newThread(Runnable runnable) {
        PriorityThread priorityThread;
        // For name "disk" the threads are glide-disk-thread-0, then -1 and so on. The synchronized
        // method keeps numbers unique across concurrent callers.
        priorityThread = new PriorityThread(this, runnable, "glide-" + this.name + "-thread-" + this.threadNumber);
        this.threadNumber = this.threadNumber + 1;
        return priorityThread;
    }
}
