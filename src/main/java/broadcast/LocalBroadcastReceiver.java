package broadcast;

/**
 * Receives a map event ({@link MapAction}) it registered for with the map context; called on the
 * map context's event handler.
 */
public interface LocalBroadcastReceiver {
    void onReceive();
}
