package positioning;

/**
 * Told the outcome of a request to change the matched road type.
 */
public interface ChangeRoadNotifier {
    void notifyChangeRoadTypeStatus(ChangeRoadResult result);
}
