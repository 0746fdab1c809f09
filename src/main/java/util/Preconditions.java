package util;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers of the positioning threads.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * A handler on the main looper.
     */
    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // Nothing to do: the resource is being discarded.
        }
    }
}
