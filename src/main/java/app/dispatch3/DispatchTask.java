/*
 * Holds a consumer, a datum and an int kind, and when run passes the datum to the consumer's
 * accept. Kind 0 and every other kind value take the same call.
 */
package app.dispatch3;

import callback.Consumer;

import rollout.Datum;

public final class DispatchTask implements Runnable {
    public final Consumer target;

    public final Datum data;
    public final int kind;

    public DispatchTask(Consumer consumer, Datum datum, int i) {
        this.kind = i;
        this.target = consumer;
        this.data = datum;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.target.accept(this.data);
                return;
            case 0:
                this.target.accept(this.data);
                return;
        }
    }
}
