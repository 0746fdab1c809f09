/*
 * Holds the Throwable a future failed with, plus one shared instance preset with a
 * FutureException.
 */
package future;

import app.compose.support.FutureException;

public final class Failure {

    public static final Failure FALLBACK_INSTANCE = new Failure(new FutureException("Failure occurred while trying to finish a future.", 1));

    public final Throwable exception;

    public Failure(Throwable th) {
        if (!AbstractFuture.traceCancellationCauses) {
        }
        // getClass() throws NullPointerException for a null throwable, so exception is never null.
        th.getClass();
        this.exception = th;
    }
}
