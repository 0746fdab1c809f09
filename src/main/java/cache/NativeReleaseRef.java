/*
 * Binds a Disposer to a phantom reference on a NativeReference. Code polling the queue can then
 * find the cleanup after the referent is collected.
 */
package cache;

import com.sysazo.components.map3.render.ndk.mapengine.NativeReference;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

public final class NativeReleaseRef extends PhantomReference {
    public final Disposer cleanup;

    public NativeReleaseRef(NativeReference reference, ReferenceQueue queue, Disposer cleanup) {
        super(reference, queue);
        this.cleanup = cleanup;
    }
}
