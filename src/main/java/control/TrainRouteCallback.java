package control;

/**
 * Marks the train route callback (NTTrainRouteManager.setTrainRouteCallback); the manager only stores it.
 */
public interface TrainRouteCallback {
}
