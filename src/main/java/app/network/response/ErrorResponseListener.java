package app.network.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives the error of a request that failed.
 */
public abstract class ErrorResponseListener implements Response.ErrorListener {
    public abstract void onError(VolleyError error);

    @Override
    public final void onErrorResponse(VolleyError error) {
        onError(error);
    }
}
