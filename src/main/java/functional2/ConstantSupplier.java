/*
 * Callable returning a fixed singleton per kind: 0 gives null, and 1 to 3 give the presets named
 * below.
 */
package functional2;

import java.util.concurrent.Callable;

public final class ConstantSupplier implements Callable {
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return presets.BicyclePriority.INSTANCE;
            case 2:
                return presets.CacheStatus.INSTANCE;
            case 3:
                return presets.BicycleType.INSTANCE;
            // Any other kind, including negatives and values above 3, yields CacheHandler.
            default:
                return presets.CacheHandler.INSTANCE;
        }
    }
}
