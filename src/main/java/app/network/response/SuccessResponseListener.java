package app.network.response;

/**
 * Receives the parsed result of a request that succeeded.
 */
public interface SuccessResponseListener<T> {
    void onSuccess(T response);
}
