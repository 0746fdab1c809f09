/*
 * Returns the stored remote binder as this callback's binder, and asBinder gives null until remote
 * is assigned.
 */
package zallevio;

import android.os.IBinder;

public final class UnusedAppRestrictionsCallbackProxy implements IUnusedAppRestrictionsBackportCallback {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
