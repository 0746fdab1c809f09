/*
 * Wraps any non-null object as a cache key. Equality and hash delegate to the wrapped object, and
 * the digest hashes its toString text encoded with CHARSET.
 */
package key;

import load.Key;

import util.JsonUtils;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        // Null is rejected up front, so later methods dereference object without checks; equal
        // objects need equal toString output to give equal digests.
        JsonUtils.checkNotNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override // load.Key
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
