/*
 * A single-value source that, on each subscription, wraps the downstream observer in one of four
 * observer types chosen by kind, then subscribes that wrapper to the upstream source. argument is
 * used only by the kind 2 wrapper and the default wrapper.
 */
package app.rx.single;

import app.rx.core.SingleObserver;
import app.rx.core.SingleSource;

import functional2.TaskRunner;

import app.rx.operators.SingleMapper;

import app.library.version.TypedWrapper;
import app.ui.fragment.AnimationQueue;
import app.ui.fragment.MapContext2;
import app.ui.fragment.PointerQueue;

public final class IndexedSource extends SingleSource {
    public final Object argument;
    public final int kind;
    public final SingleSource source;

    public IndexedSource(SingleSource singleSource, Object argument, int kind) {
        this.kind = kind;
        this.source = singleSource;
        this.argument = argument;
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        // Kinds 0 and 1 pass this source to their wrapper. Kind 2 needs argument to be a
        // TypedWrapper and any other kind needs a TaskRunner, or the cast throws
        // ClassCastException when a subscriber arrives.
        switch (this.kind) {
            case 0:
                MapContext2 mapContext2 = new MapContext2(this, singleObserver, false, 12);
                this.source.subscribe(mapContext2);
                break;
            case 1:
                PointerQueue pointerQueue = new PointerQueue(this, singleObserver, false, 12);
                this.source.subscribe(pointerQueue);
                break;
            case 2:
                AnimationQueue animationQueue = new AnimationQueue(singleObserver, (TypedWrapper) this.argument, false, 12);
                this.source.subscribe(animationQueue);
                break;
            default:
                SingleMapper singleMapper = new SingleMapper(3, singleObserver, (TaskRunner) this.argument);
                this.source.subscribe(singleMapper);
                break;
        }
    }
}
