/*
 * Describes how a future was cancelled: whether interruption was requested, plus an optional
 * CancellationException cause. When AbstractFuture.traceCancellationCauses is false, two shared
 * cause-free instances cover both interrupt cases; when it is true, both shared fields stay null.
 */
package future;

import java.util.concurrent.CancellationException;

public final class Cancellation {

    public static Cancellation cancelledWithoutInterrupt;

    public static Cancellation cancelledWithInterrupt;

    /**
     * True when cancellation asked for the running thread to be interrupted.
     */
    public final boolean interrupted;

    /**
     * Null in the shared instances, which carry no cause.
     */
    public final CancellationException cause;

    // shared instances are not created when cancellation causes are traced
    static {
        Cancellation cancellation;
        Cancellation cancellation2;
        if (AbstractFuture.traceCancellationCauses) {
            cancellation2 = null;
            cancellation = null;
        } else {
            cancellation2 = new Cancellation(false, (CancellationException) null);
            cancellation = new Cancellation(true, (CancellationException) null);
        }
        cancelledWithoutInterrupt = cancellation2;
        cancelledWithInterrupt = cancellation;
    }

    public Cancellation(boolean z, CancellationException cancellationException) {
        this.interrupted = z;
        this.cause = cancellationException;
    }
}
