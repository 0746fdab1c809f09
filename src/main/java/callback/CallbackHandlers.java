package callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers on which callbacks to the app are delivered.
 */
public final class CallbackHandlers {
    private CallbackHandlers() {
    }

    /**
     * A handler on the main looper.
     */
    public static Handler obtain() {
        return new Handler(Looper.getMainLooper());
    }
}
