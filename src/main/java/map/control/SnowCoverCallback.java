package map.control;

/**
 * What the app hands the snow cover manager's callback (setSnowCoverCallback); it keeps it, nothing is called on it yet.
 */
public interface SnowCoverCallback {
}
