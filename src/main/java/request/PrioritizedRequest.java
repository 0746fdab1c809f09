package request;

/**
 * A cancellable request that RequestQueue orders by its MapRequestPriority value.
 */
public interface PrioritizedRequest {

    void cancel();

    MapRequestPriority getMapRequestPriority();

    Object getTag();
}
