package request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Sends requests through one started Volley request queue.
 */
public final class Layer {
    public final RequestQueue requestQueue;

    public Layer(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public void add(Request<?> request) {
        requestQueue.add(request);
    }

    /**
     * Cancels every queued request tagged with tag.
     */
    public void remove(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
