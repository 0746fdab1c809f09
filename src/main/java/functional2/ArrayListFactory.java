package functional2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ArrayListFactory implements Callable {

    public final int initialCapacity;

    /**
     * Instantiates a new array list supplier.
     *
     * @param initialCapacity the initial capacity
     */
    public ArrayListFactory(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }

    @Override
    public Object call() {
        // Each call returns a new empty list. The capacity only presizes it, and a negative one
        // throws.
        return new ArrayList(initialCapacity);
    }
}
