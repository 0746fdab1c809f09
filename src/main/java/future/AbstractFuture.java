package future;

/**
 * Holds the settings shared by the future's state classes (Cancellation, Failure, Waiter).
 */
public final class AbstractFuture {

    /**
     * When set, each cancellation gets its own cause; read once from the system property.
     */
    public static final boolean traceCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private AbstractFuture() {
    }
}
