/*
 * Uses the same handle pattern for a native object holding four energy values, low, medium, high
 * and total, each passed as a double. The handle is created as the field initializes, and release
 * destroys it once and sets it to 0. finalize calls release after the parent's finalize, even if
 * that throws.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarElectricVehicleWLTCMode {

    private native long ndkNvCarElectricVehicleWLTCModeCreate();

    private native boolean ndkNvCarElectricVehicleWLTCModeDestroy(final long handle);

    private native double ndkNvCarElectricVehicleWLTCModeGetLow(final long handle);

    private native double ndkNvCarElectricVehicleWLTCModeGetMedium(final long handle);

    private native double ndkNvCarElectricVehicleWLTCModeGetHigh(final long handle);

    private native double ndkNvCarElectricVehicleWLTCModeGetTotal(final long handle);

    private native boolean ndkNvCarElectricVehicleWLTCModeSetLow(final long handle, final double wh);

    private native boolean ndkNvCarElectricVehicleWLTCModeSetMedium(final long handle, final double wh);

    private native boolean ndkNvCarElectricVehicleWLTCModeSetHigh(final long handle, final double wh);

    private native boolean ndkNvCarElectricVehicleWLTCModeSetTotal(final long handle, final double wh);

    /**
     * Becomes 0 after release, yet the setters still pass it on without a check.
     */
    public long nativeHandle = ndkNvCarElectricVehicleWLTCModeCreate();

    public NTNvCarElectricVehicleWLTCMode() {
        super();
    }

    public final void release() {
        // Only a non-zero handle is destroyed, so repeated release calls do nothing native.
        if (nativeHandle != 0L) {
            ndkNvCarElectricVehicleWLTCModeDestroy(nativeHandle);
        }
        nativeHandle = 0L;
    }

    public final void setLow(final double startWh) {
        ndkNvCarElectricVehicleWLTCModeSetLow(nativeHandle, startWh);
    }

    public final void setMedium(final double middleWh) {
        ndkNvCarElectricVehicleWLTCModeSetMedium(nativeHandle, middleWh);
    }

    public final void setHigh(final double endWh) {
        ndkNvCarElectricVehicleWLTCModeSetHigh(nativeHandle, endWh);
    }

    public final void setTotal(final double totalWh) {
        ndkNvCarElectricVehicleWLTCModeSetTotal(nativeHandle, totalWh);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }
}
