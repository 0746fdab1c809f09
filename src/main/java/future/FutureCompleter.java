/*
 * Runnable that finishes a pending future from another one: if the owner still holds this
 * completer as its value, it installs the value derived from the source future and completes the
 * owner.
 */
package future;

import app.compose.support.MapMatchResultLists;

public final class FutureCompleter implements Runnable {

    public final PendingFuture owner;

    public final MapMatchResultLists future;

    public FutureCompleter(PendingFuture pendingFuture, MapMatchResultLists mapMatchResultLists) {
        this.owner = pendingFuture;
        this.future = mapMatchResultLists;
    }

    @Override
    public final void run() {
        Object obj = this.owner.value;
        // The identity check and CAS ensure that nothing happens when the owner already holds some
        // other value, so only one completion takes effect.
        if ((obj == this) && AbstractFuture.atomicHelper.casValue(this.owner, this, AbstractFuture.futureValue(this.future))) {
            AbstractFuture.complete(this.owner);
        }
    }
}
