/*
 * Client side of ResultReceiverInterface: send packs the code and an optional Bundle into a Parcel
 * and fires it at the remote binder without waiting for a reply.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements ResultReceiverInterface {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }

    @Override // resultreceiver.ResultReceiverInterface
    public final void send(int i, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(ResultReceiverInterface.DESCRIPTOR);
            obtain.writeInt(i);
            // A 1 or 0 flag tells the reader whether a Bundle follows; ResultReceiverStub reads in
            // this same order.
            if (bundle != null) {
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // one-way call of transaction 1
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, obtain, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the pooled parcel even when transact throws
            // RemoteException.
            obtain.recycle();
        }
    }
}
