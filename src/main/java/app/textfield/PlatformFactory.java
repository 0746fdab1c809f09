/*
 * Thin static wrappers around Android platform classes: builders and a grapheme segment finder are
 * constructed directly, and the remaining hooks have empty bodies.
 */
package app.textfield;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class PlatformFactory {
    public static void emptyInitializer() {
    }

    public static void emptyHook() {
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GraphemeClusterSegmentFinder newGraphemeClusterSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder asSegmentFinder(Object obj) {
        // Throws ClassCastException if obj is not a SegmentFinder.
        return (SegmentFinder) obj;
    }

    public static void emptyRelease() {
    }

    public static void newDeletionRequestBuilder() {
        // The builder is created and discarded; nothing is returned.
        new DeletionRequest.Builder();
    }
}
