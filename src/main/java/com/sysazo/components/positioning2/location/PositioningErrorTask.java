/*
 * Runs one error report on a PositioningHandler, where mode selects the error. Each case first
 * stores its PositioningErrorType in the handler's pendingErrorType. Then, except in mode 3, it
 * calls onPositioningError with a fixed message if a result listener is registered. Modes 0 to 3
 * have their own errors, and any other value, such as 4 or -1, reports FAILED_MFORMAT_REQUEST.
 */
package com.sysazo.components.positioning2.location;

public final class PositioningErrorTask implements Runnable {

    public final int mode;

    public final PositioningHandler manager;

    public PositioningErrorTask(PositioningHandler manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final PositioningErrorType result = PositioningErrorType.GPS_ERROR;
                // The type is recorded before the listener runs, so a listener that reads the
                // handler sees the new value.
                this.manager.pendingErrorType = result;
                // The listener is read once into a local, so the null check and the call use the
                // same reference even if the field changes in between.
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onPositioningError(result, "Failed request update");
                }
                break;
            }

            case 1: {
                final PositioningErrorType result = PositioningErrorType.CHANGE_ROAD_PROCESSING;
                this.manager.pendingErrorType = result;
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onPositioningError(result, "The request was rejected because the road change is in process.");
                }
                break;
            }

            case 2: {
                final PositioningErrorType result = PositioningErrorType.CHANGE_ROAD_DISABLE;
                this.manager.pendingErrorType = result;
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onPositioningError(result, "The request was rejected because disable MapMatching.");
                }
                break;
            }

            // Only this mode updates pendingErrorType without notifying the listener.
            case 3: {
                final PositioningErrorType result = PositioningErrorType.SUSPEND_MFORMAT_REQUEST;
                this.manager.pendingErrorType = result;
                break;
            }

            // This catches every mode outside 0 to 3, for example 7 or -1.
            default: {
                final PositioningErrorType result = PositioningErrorType.FAILED_MFORMAT_REQUEST;
                this.manager.pendingErrorType = result;
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onPositioningError(result, "Failed mformat request.");
                }
                break;
            }
        }
    }
}
