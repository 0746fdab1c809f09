/*
 * Wraps a native car-attribute object through a handle. The handle is created by
 * ndkNvCarAttributeCreate when the field initializer runs, each setter forwards one value with
 * that handle, and release destroys the native object. release zeroes the handle, so a second
 * call, including the one from finalize, does nothing native. The boolean results of the native
 * setters are dropped, so callers do not learn when a value is rejected.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarAttribute {

    private native long ndkNvCarAttributeCreate();

    private native boolean ndkNvCarAttributeDestroy(final long identity);

    private native boolean ndkNvCarAttributeIsEnabled(final long identity);

    private native int ndkNvCarAttributeGetWidth(final long identity);

    private native int ndkNvCarAttributeGetHeight(final long identity);

    private native int ndkNvCarAttributeGetLength(final long identity);

    private native int ndkNvCarAttributeGetWeight(final long identity);

    private native boolean ndkNvCarAttributeHasDangerousGoods(final long identity);

    private native boolean ndkNvCarAttributeSetWidth(final long identity, final int width);

    private native boolean ndkNvCarAttributeSetHeight(final long identity, final int height);

    private native boolean ndkNvCarAttributeSetLength(final long identity, final int length);

    private native boolean ndkNvCarAttributeSetWeight(final long identity, final int weight);

    private native boolean ndkNvCarAttributeSetDangerousGoods(final long identity,
            final boolean doDangerousGoods);

    private native int ndkNvCarAttributeGetDisplacement(final long identity);

    private native boolean ndkNvCarAttributeSetDisplacement(final long identity, final int displacement);

    private native int ndkNvCarAttributeGetCarType(final long identity);

    private native boolean ndkNvCarAttributeSetCarType(final long identity, final int carType);

    private native int ndkNvCarAttributeGetMaxLoad(final long identity);

    private native boolean ndkNvCarAttributeSetMaxLoad(final long identity, final int maxLoad);

    /**
     * Public and mutable, so code in other classes can read or overwrite it; 0 means released.
     */
    public long nativeHandle = ndkNvCarAttributeCreate();

    public NTNvCarAttribute() {
        super();
    }

    public final void release() {
        // The zero check prevents destroying the same native object twice.
        if (nativeHandle != 0L) {
            ndkNvCarAttributeDestroy(nativeHandle);
        }
        nativeHandle = 0L;
    }

    public final void setWidth(final int width) {
        // The handle is not checked, so after release the setters pass 0 to the native side.
        ndkNvCarAttributeSetWidth(nativeHandle, width);
    }

    public final void setHeight(final int height) {
        ndkNvCarAttributeSetHeight(nativeHandle, height);
    }

    public final void setLength(final int length) {
        ndkNvCarAttributeSetLength(nativeHandle, length);
    }

    public final void setWeight(final int weight) {
        ndkNvCarAttributeSetWeight(nativeHandle, weight);
    }

    public final void setDisplacement(final int displacement) {
        ndkNvCarAttributeSetDisplacement(nativeHandle, displacement);
    }

    public final void setDangerousGoods(final boolean hasDangerousGoods) {
        ndkNvCarAttributeSetDangerousGoods(nativeHandle, hasDangerousGoods);
    }

    public final void setCarType(final int carType) {
        ndkNvCarAttributeSetCarType(nativeHandle, carType);
    }

    public final void setMaxLoad(final int maxLoad) {
        ndkNvCarAttributeSetMaxLoad(nativeHandle, maxLoad);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Sits in finally so the native object is freed even if super.finalize throws.
            release();
        }
    }
}
