/*
 * Singleton Callable that returns a new, empty HashSet on each call.
 */
package functional2;

import java.util.HashSet;
import java.util.concurrent.Callable;

public enum HashSetFactory implements Callable {
    INSTANCE;

    @Override
    public Object call() {
        return new HashSet();
    }
}
