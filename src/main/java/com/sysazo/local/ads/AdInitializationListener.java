package com.sysazo.local.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completion callback for the ads SDK. It ignores the reported status, so success and failure are
 * handled the same here.
 */
public final class AdInitializationListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once the SDK has finished initializing.
    }
}
