/*
 * Adapts one function to two roles. As a two-argument consumer, it stores the second argument in a
 * map under the key the function computes from it. As a one-argument function, its kind chooses
 * between a per-item delayed source and a zip over a list of sources. The kind and the function
 * are fixed at construction, and both roles share them.
 */
package functional2;

import functional.BiConsumerFn;
import functional.FunctionFn;

import java.util.List;
import java.util.Map;

import operators.TakeObservable;

import reactive.CodedTrafficRegulation;
import reactive.OptimalSearchMode;

public final class ItemMapper implements BiConsumerFn, FunctionFn {
    public final int kind;
    public final FunctionFn function;

    public ItemMapper(FunctionFn functionFn, int i) {
        this.kind = i;
        this.function = functionFn;
    }

    @Override // functional.BiConsumerFn
    public final void accept(Object obj, Object obj2) {
        ((Map) obj).put(this.function.apply(obj2), obj2);
    }

    @Override // functional.FunctionFn
    public final Object apply(Object obj) {
        OptimalSearchMode optimalSearchModeBufferSize;
        int i = this.kind;
        FunctionFn functionFn = this.function;
        // Kind 1 builds a delayed source for a single item. Every other value, including 0, treats
        // the input as a List of sources and zips them.
        switch (i) {
            case 1:
                Object objApply = functionFn.apply(obj);
                // A null from the function fails here with this message, before any cast or
                // subscription happens.
                RxPreconditions.requireNonNull(objApply, "The itemDelay returned a null ObservableSource");
                CodedTrafficRegulation codedTrafficRegulation = (CodedTrafficRegulation) objApply;
                // The inner source goes through TakeObservable with 1L. Each emission is mapped
                // through a TaskRunner that holds obj, and defaultIfEmpty(obj) still emits obj
                // when the inner source completes without emitting.
                optimalSearchModeBufferSize = new TakeObservable(codedTrafficRegulation, 1L, 2).map(new TaskRunner(obj, 0)).defaultIfEmpty(obj);
                break;
            default:
                List list = (List) obj;
                int bufferSize = OptimalSearchMode.bufferSize();
                // The buffer size is read from OptimalSearchMode on every call, and delayError is
                // passed as false.
                optimalSearchModeBufferSize = OptimalSearchMode.zipIterable(list, functionFn, false, bufferSize);
                break;
        }
        return optimalSearchModeBufferSize;
    }
}
