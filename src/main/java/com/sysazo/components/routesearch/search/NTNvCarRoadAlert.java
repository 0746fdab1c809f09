/*
 * Builds a native road-alert object from SearchThresholds and a CarSpec in the constructor,
 * sending each configured caution and warning value once; no setters exist afterwards. Width and
 * height values are sent as offsets added to a spec value, while turn-angle values are sent
 * unchanged. release and finalize free the native object the same way as the other native wrappers
 * in this package.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarRoadAlert {

    private native long ndkNvCarRoadAlertCreate();

    private native boolean ndkNvCarRoadAlertDestroy(final long identity);

    private native boolean ndkNvCarRoadAlertSetWidthCaution(
            final long identity, final int caution);

    private native boolean ndkNvCarRoadAlertSetWidthWarning(
            final long identity, final int warning);

    private native boolean ndkNvCarRoadAlertSetHeightCaution(
            final long identity, final int caution);

    private native boolean ndkNvCarRoadAlertSetHeightWarning(
            final long identity, final int warning);

    private native boolean ndkNvCarRoadAlertSetTurnAngleCaution(
            final long identity, final int caution);

    private native boolean ndkNvCarRoadAlertSetTurnAngleWarning(
            final long identity, final int warning);

    /**
     * Stays 0 until the constructor creates the native object, and returns to 0 after release.
     */
    public long nativeHandle = 0L;

    public NTNvCarRoadAlert(
            final SearchThresholds roadAlert,
            final CarSpec carSpec) {
        super();
        nativeHandle = ndkNvCarRoadAlertCreate();

        if (roadAlert != null) {
            // The width and height blocks each need a non-null carSpec and a spec value other than
            // -1. A null caution or warning skips only that value.
            if (roadAlert.widthThreshold != null && carSpec != null) {
                int carWidth = carSpec.weightLimit;
                if (carWidth != -1) {
                    final Integer caution = roadAlert.widthThreshold.caution;
                    if (caution != null) {
                        final int width = caution + carWidth;
                        // Sums below zero are not sent. Example: a caution of 10 with a spec value
                        // of 200 sends 210, while a caution of -250 sends nothing.
                        if (width >= 0) {
                            ndkNvCarRoadAlertSetWidthCaution(nativeHandle, width);
                        }
                    }
                    final Integer warning = roadAlert.widthThreshold.warning;
                    if (warning != null) {
                        final int width = warning + carWidth;
                        if (width >= 0) {
                            ndkNvCarRoadAlertSetWidthWarning(nativeHandle, width);
                        }
                    }
                }
            }
            if (roadAlert.heightThreshold != null && carSpec != null) {
                final int carHeight = carSpec.widthLimit;
                if (carHeight != -1) {
                    final Integer caution = roadAlert.heightThreshold.caution;
                    if (caution != null) {
                        final int height = caution + carHeight;
                        if (height >= 0) {
                            ndkNvCarRoadAlertSetHeightCaution(nativeHandle, height);
                        }
                    }
                    final Integer warning = roadAlert.heightThreshold.warning;
                    if (warning != null) {
                        final int height = warning + carHeight;
                        if (height >= 0) {
                            ndkNvCarRoadAlertSetHeightWarning(nativeHandle, height);
                        }
                    }
                }
            }
            // Turn-angle thresholds do not depend on carSpec and are sent as given, without the
            // sign check.
            if (roadAlert.turnAngleThreshold != null) {
                final Integer caution = roadAlert.turnAngleThreshold.caution;
                if (caution != null) {
                    ndkNvCarRoadAlertSetTurnAngleCaution(nativeHandle, caution);
                }
                final Integer warning = roadAlert.turnAngleThreshold.warning;
                if (warning != null) {
                    ndkNvCarRoadAlertSetTurnAngleWarning(nativeHandle, warning);
                }
            }
        }
    }

    public final void release() {
        if (nativeHandle != 0L) {
            ndkNvCarRoadAlertDestroy(nativeHandle);
        }
        nativeHandle = 0L;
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
