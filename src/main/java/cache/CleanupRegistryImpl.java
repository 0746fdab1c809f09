package cache;

import com.sysazo.components.map3.render.ndk.mapengine.NativeReference;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks each registered native object through a phantom reference. Once an object is collected
 * without having been released, the next flush runs its disposer.
 */
public final class CleanupRegistryImpl implements CleanupRegistry {
    private final ReferenceQueue queue = new ReferenceQueue();
    // Keeps the references themselves reachable until they are enqueued.
    public final Set<NativeReleaseRef> entries = Collections.synchronizedSet(new HashSet<>());

    public final void register(NativeReference reference, Disposer disposer) {
        entries.add(new NativeReleaseRef(reference, queue, disposer));
    }

    @Override
    public final void flush() {
        NativeReleaseRef ref;
        while ((ref = (NativeReleaseRef) queue.poll()) != null) {
            entries.remove(ref);
            ref.cleanup.dispose();
        }
    }
}
