/*
 * Owns a native clone of a route. The constructor clones the given pointer natively, and
 * deleteRoute frees the clone once and zeroes the pointer. The finalizer calls deleteRoute as a
 * fallback, and the zero check makes repeat calls do nothing.
 */
package com.sysazo.components.positioning2.location;

/**
 * 測位用ルートを表すクラス。.
 */
public class NTNvPositioningRoute {

    private long mPointer;

    public NTNvPositioningRoute(long routePtr) {
        mPointer = ndkCloneRoute(routePtr);
    }

    public void deleteRoute() {
        if (mPointer != 0) {
            ndkDeleteRoute(mPointer);
            mPointer = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        deleteRoute();
        super.finalize();
    }

    public long getPointer() {
        return mPointer;
    }

    private native long ndkCloneRoute(long ptr);

    private native void ndkDeleteRoute(long ptr);

}
