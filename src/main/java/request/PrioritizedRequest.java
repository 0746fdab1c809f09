package request;

/**
 * A cancellable request that RequestQueue orders by its Priority2 value.
 */
public interface PrioritizedRequest {

    void cancel();

    Priority2 getMapRequestPriority();

    Object getTag();
}
