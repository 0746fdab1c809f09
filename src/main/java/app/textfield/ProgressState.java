/*
 * Holds a fixed enabled flag, a progress state holder created from 0.0F, and an atomic slot for a
 * pending request that starts as null.
 */
package app.textfield;

import androidx.compose.runtime.d_2;

import state.StateHolder;

import java.util.concurrent.atomic.AtomicReference;

public final class ProgressState {
    public final boolean isEnabled;
    public final StateHolder progress;
    public final AtomicReference pendingRequest;

    public ProgressState(boolean enabled) {
        this.isEnabled = enabled;
        this.pendingRequest = new AtomicReference(null);
        this.progress = d_2.e(0.0F);
    }
}
