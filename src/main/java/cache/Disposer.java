package cache;

/**
 * Runs its release action at most once, whether from an explicit dispose() or from the registry
 * after the owner has been collected.
 */
public final class Disposer {
    private final Runnable action;
    private boolean disposed;

    public Disposer(Runnable action) {
        this.action = action;
    }

    public final void dispose() {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
        }
        action.run();
    }

    public final synchronized boolean isDisposed() {
        return disposed;
    }
}
