/*
 * Server side of ResultReceiverInterface: a Binder that decodes incoming transaction 1 and hands
 * the code and Bundle, through send, to the wrapped ResultReceiver's a method. The constructor
 * attaches this object under DESCRIPTOR so local interface lookups return it.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {
    public static final int TRANSACTION_send = 0;
    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        receiver = resultReceiver;
        attachInterface(this, ResultReceiverInterface.DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void send(int i, Bundle bundle) {
        ResultReceiver receiver = this.receiver;
        // Throws NullPointerException if no receiver was supplied.
        receiver.getClass();
        receiver.a(i, bundle);
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = ResultReceiverInterface.DESCRIPTOR;
        // user transaction codes carry the interface token
        if (i >= 1 && i <= 16777215) {
            // Throws SecurityException if the caller's token does not match DESCRIPTOR, so the
            // reads below never run for a mismatched parcel.
            parcel.enforceInterface(str);
        }
        // interface descriptor query
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        }
        if (i != 1) {
            // Any other code falls through to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i2);
        }
        int readInt = parcel.readInt();
        // Reads in the proxy's order: code, presence flag, then the Bundle only when the flag is
        // nonzero; a flag of 0 yields a null bundle.
        Bundle createFromParcel = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        send(readInt, createFromParcel);
        // No reply is written, matching the one-way call from the proxy.
        return true;
    }
}
