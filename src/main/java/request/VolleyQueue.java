package request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * Sends requests through one started Volley request queue.
 */
public final class VolleyQueue {
    public final RequestQueue requestQueue;

    public VolleyQueue(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * A queue whose responses are cached on disk in cacheDir, up to cacheSizeBytes.
     */
    public VolleyQueue(File cacheDir, int cacheSizeBytes) {
        this.requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, cacheSizeBytes), new BasicNetwork(new HurlStack()));
        this.requestQueue.start();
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
