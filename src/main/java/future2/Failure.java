/*
 * Holds one Throwable and throws NullPointerException when given null. The static block builds an
 * instance and keeps no reference to it.
 */
package future2;

import app.compose.support.FutureException;

import java.util.Objects;

public final class Failure {

  static {
    new Failure(
        new FutureException("Failure occurred while trying to finish a future.", 2));
  }

  public final Throwable exception;

  public Failure(Throwable exception) {
    if (FutureState.TRACE_ENABLED) {
    }
    this.exception = Objects.requireNonNull(exception);
  }
}
