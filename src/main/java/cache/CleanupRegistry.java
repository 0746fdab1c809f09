package cache;

/**
 * Collects native releases whose owners have been garbage collected; flush runs them on the
 * thread that owns the native context.
 */
public interface CleanupRegistry {
    void flush();
}
