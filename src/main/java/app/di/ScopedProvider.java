package app.di;

import app.inject.Provider;

/**
 * A {@link Provider} implementation which employs double-checked locking
 * to retrieve the scoped instance.
 */
public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance;

    /**
     * Returns a {@code Provider} that caches the value from the given delegate
     * provider.
     */
    public static Provider of(Provider delegate) {
        // An already scoped provider is returned as is rather than wrapped in a second cache.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider result = new ScopedProvider();
        result.instance = UNINITIALIZED;
        result.delegate = delegate;
        return result;
    }

    @Override
    public final Object get() {
        // The volatile field is read once into a local, so the initialized path costs a single
        // read.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Re-read after delegate.get(), since a recursive call may already have stored
                    // an instance; a different one fails.
                    Object current = instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    /* Null out the reference to the provider; it is not needed again. */
                    delegate = null;
                }
            }
        }
        return result;
    }
}
