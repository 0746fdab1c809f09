package app.network.response;

/**
 * Told when a request has finished; action delivers the request's result and is run by the
 * listener on a thread of its choosing.
 */
public interface EndRequestListener {
    void onEndRequest(Runnable action);
}
