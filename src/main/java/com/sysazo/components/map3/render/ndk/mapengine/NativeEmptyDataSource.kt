/*
 * Implements the data-source interface without any native object. Counts are 0, lookups return
 * false, and add, remove and clear discard their input.
 */
package com.sysazo.components.map3.render.ndk.mapengine

object NativeEmptyDataSource : NativeIDataSource {

    /**
     * Starts at 0 and never changes. Because this is a singleton object, release only writes 0
     * again.
     */
    override var instance = 0L
        private set

    override val renderableCount: Int
        get() = 0

    override val collidableCount: Int
        get() = 0

    override fun release() {
        instance = 0
    }

    override fun addRenderable(name: String, renderable: NativeIRenderable) {
        // do nothing.
    }

    override fun addCollidable(name: String, collidable: NativeICollidable) {
        // do nothing.
    }

    override fun hasRenderable(name: String) = false

    override fun hasCollidable(name: String) = false

    override fun removeRenderable(name: String) {
        // do nothing.
    }

    override fun removeCollidable(name: String) {
        // do nothing.
    }

    override fun clear() {
        // do nothing.
    }
}
