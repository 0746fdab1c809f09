package future2;

import java.util.concurrent.CancellationException;

/**
 * Cancellation state of a {@link FutureState}, with an optional cause.
 */
public final class CancellationResult {

  /**
   * Shared instance for a non-cancelled result.
   */
  public static CancellationResult UNCANCELLED;

  /**
   * Shared instance for a cancelled result.
   */
  public static CancellationResult CANCELLED;

  static {
    // With tracing on, both shared instances stay null.
    if (FutureState.TRACE_ENABLED) {
      UNCANCELLED = null;
      CANCELLED = null;
    } else {
      UNCANCELLED = new CancellationResult(false, null);
      CANCELLED = new CancellationResult(true, null);
    }
  }

  public final boolean cancelled;
  public final CancellationException cause;

  public CancellationResult(boolean cancelled, CancellationException cause) {
    this.cancelled = cancelled;
    this.cause = cause;
  }
}
