package retry;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's retry policy with the arguments in the order the map requests give them.
 */
public final class BackoffRetryPolicy extends DefaultRetryPolicy {
    public BackoffRetryPolicy(float backoffMultiplier, int initialTimeoutMs, int maxNumRetries) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
