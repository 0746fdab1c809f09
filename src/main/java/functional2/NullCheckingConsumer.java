/*
 * Adapts a ConsumerFn in two ways: accept checks the value with RxPreconditions.requireNonNull and
 * passes it on wrapped in a ValueSignal, while apply passes its second argument on unwrapped and
 * returns the first unchanged.
 */
package functional2;

import reactive.ValueSignal;

import functional.BiFunctionFn;
import functional.ConsumerFn;

public final class NullCheckingConsumer implements ConsumerFn, BiFunctionFn {
    public final ConsumerFn consumer;

    public NullCheckingConsumer(ConsumerFn consumerFn) {
        this.consumer = consumerFn;
    }

    @Override // functional.ConsumerFn
    public void accept(Object obj) {
        RxPreconditions.requireNonNull(obj, "value is null");
        this.consumer.accept(new ValueSignal(obj));
    }

    @Override // functional.BiFunctionFn
    public Object apply(Object obj, Object obj2) {
        this.consumer.accept(obj2);
        return obj;
    }
}
