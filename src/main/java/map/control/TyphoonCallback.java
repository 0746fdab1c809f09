package map.control;

/**
 * What the app hands the typhoon manager's callback (setTyphoonCallback); it keeps it, nothing is called on it yet.
 */
public interface TyphoonCallback {
}
