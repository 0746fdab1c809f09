/*
 * Immutable key made of a mesh code and a level, suitable for hash maps and sets.
 */
package app.location;

public final class MeshKey {
    public final String meshCode;
    public final int level;

    public MeshKey(String code, int level) {
        this.meshCode = code;
        this.level = level;
    }

    /**
     * True only when the other object is a MeshKey with an equal code and the same level. A null
     * meshCode on this key throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof MeshKey) {
            MeshKey other2 = (MeshKey) other;
            result = this.meshCode.equals(other2.meshCode);
            if (this.level == other2.level && result) {
                return true;
            }
            return false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // For a code with hash h at level 2 this gives h + 157 * 31 = h + 4867. It matches equals,
        // since equal keys share both inputs.
        return this.meshCode.hashCode() + ((this.level + 155) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as "[mesh:ABC, level:3]".
        StringBuilder sbAppend = new StringBuilder("[mesh:");
        sbAppend.append(this.meshCode);
        sbAppend.append(", level:");
        sbAppend.append(this.level);
        sbAppend.append("]");
        return sbAppend.toString();
    }
}
