/*
 * Static argument checks used across the reactive code, plus shared instances created once when
 * the class loads. The checks throw at once instead of returning a flag, so callers can run them
 * before touching any state.
 */
package functional2;

import app.dispatch.LruCache2;
import app.support.MultiAdapter;
import app.ui.fragment.BoundedCache;

import functional.BiFunctionFn;

public abstract class RxPreconditions {
    public static final MultiAdapter multiAdapter;
    public static final BackgroundTask BACKGROUND_TASK;
    public static final callbacks.IndexedCallback firstHolder;
    public static final codec.ByteStringCodec firstCodec;
    public static final io.reactivex.functions.Consumer<Throwable> compatHelper;
    public static final callbacks.IndexedCallback secondHolder;
    public static final listeners.ListenerList listenerList;
    public static final ConstantSupplier CONSTANT_SUPPLIER;
    public static final LruCache2 lruCache;
    public static final codec.ByteStringCodec secondCodec;

    /**
     * True when both arguments are the same reference, which includes both being null. Otherwise
     * the result comes from obj.equals, so only the left argument needs to be non-null for that
     * call.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Rejects a null function with "f is null" before wrapping it. The wrapper is always built
     * with 10.
     */
    public static BoundedCache wrapWithBuffer(BiFunctionFn biFunctionFn) {
        requireNonNull(biFunctionFn, "f is null");
        return new BoundedCache(biFunctionFn, 10);
    }

    /**
     * Zero counts as invalid. For example, requirePositive(0, "count") throws
     * IllegalArgumentException with "count > 0 required but it was 0".
     */
    public static void requirePositive(int i, String str) {
        if (i <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + i);
        }
    }

    /**
     * Long overload with the same rule and message, so a large count is checked without narrowing
     * it to int.
     */
    public static void requirePositive(long j, String str) {
        if (j <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + j);
        }
    }

    static {
        multiAdapter = new MultiAdapter(5);
        BACKGROUND_TASK = new BackgroundTask(0);
        firstHolder = new callbacks.IndexedCallback(4);
        firstCodec = new codec.ByteStringCodec(4);
        // This is the library's shared handler for missing onError callbacks, not a new instance.
        compatHelper = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        secondHolder = new callbacks.IndexedCallback(5);
        listenerList = new listeners.ListenerList(4);
        CONSTANT_SUPPLIER = new ConstantSupplier(0);
        lruCache = new LruCache2(2);
        secondCodec = new codec.ByteStringCodec(5);
    }
}
