/*
 * Binder interface with a single one-way call, send(code, Bundle), whose DESCRIPTOR is built at
 * class load by replacing each $ with a dot.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void send(int i, Bundle bundle) throws RemoteException;
}
