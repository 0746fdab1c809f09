/*
 * Key type with no fields: every instance equals every other one and all of them hash to 1.
 */
package ui.lazy.layout;

public final class IdentityKey {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof IdentityKey;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(1);
    }
}
