package app.network.response;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

import web.WebHeaderListener;

/**
 * A Volley request whose headers come from a WebHeaderListener and whose result goes to a
 * SuccessResponseListener or an ErrorResponseListener. When an EndRequestListener is set, the
 * delivery is handed to it to run, so a queue learns that the request has finished.
 */
public abstract class BaseWebRequest<T> extends Request<T> {
    private final WebHeaderListener headerListener;
    private final SuccessResponseListener<T> successListener;
    private final ErrorResponseListener errorListener;
    private final byte[] body;
    private EndRequestListener endRequestListener;

    public BaseWebRequest(String url, WebHeaderListener headerListener,
                          SuccessResponseListener<T> successListener, ErrorResponseListener errorListener) {
        this(url, null, Method.GET, headerListener, successListener, errorListener);
    }

    public BaseWebRequest(String url, byte[] body, int method, WebHeaderListener headerListener,
                          SuccessResponseListener<T> successListener, ErrorResponseListener errorListener) {
        super(method, url, null);
        this.body = body;
        this.headerListener = headerListener;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public void setEndRequestListener(EndRequestListener listener) {
        this.endRequestListener = listener;
    }

    /**
     * Parses the response on the network thread.
     */
    public abstract Response<T> parseNTNetworkResponse(NetworkResponseReader reader);

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNTNetworkResponse(new NetworkResponseReader(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = headerListener != null ? headerListener.getHeaders() : null;
        return headers != null ? headers : Collections.emptyMap();
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    protected void deliverResponse(final T response) {
        end(() -> {
            if (successListener != null) {
                successListener.onSuccess(response);
            }
        });
    }

    @Override
    public void deliverError(final VolleyError error) {
        end(() -> {
            if (errorListener != null) {
                errorListener.onError(error);
            }
        });
    }

    private void end(Runnable delivery) {
        EndRequestListener listener = endRequestListener;
        if (listener != null) {
            listener.onEndRequest(delivery);
        } else {
            delivery.run();
        }
    }
}
