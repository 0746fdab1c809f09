package app.network.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives the error of a request that failed.
 */
public interface ErrorResponseListener extends Response.ErrorListener {
    void onError(VolleyError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onError(error);
    }
}
