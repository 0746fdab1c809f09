package com.sysazo.components.positioning2.location;

/**
 * When run, delivers the result to the manager's resultListener.
 */
public final class LocationUpdateTask implements Runnable {

    public final int mode;

    public final PositioningHandler manager;

    public final NTPositioningResult result;

    public LocationUpdateTask(PositioningHandler manager, NTPositioningResult result, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both branches do the same thing: mode 0 and every other mode notify resultListener,
        // and do nothing when it is null.
        switch (this.mode) {
            case 0: {
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onUpdateLocation(this.result);
                }
                break;
            }

            default: {
                PositioningResultListener listener = this.manager.resultListener;
                if (listener != null) {
                    listener.onUpdateLocation(this.result);
                }
                break;
            }
        }
    }
}
