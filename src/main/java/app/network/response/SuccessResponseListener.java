package app.network.response;

/**
 * Receives the parsed result of a request that succeeded.
 */
public abstract class SuccessResponseListener<T> {
    public abstract void onSuccess(T response);
}
