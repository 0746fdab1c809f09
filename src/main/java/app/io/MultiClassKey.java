/*
 * Key built from up to three classes. Two keys are equal when their exact runtime classes match,
 * the first and second classes are equal, and the third classes are equal or both null. hashCode
 * mixes the same three values, so equal keys hash alike.
 */
package app.io;

public final class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    /**
     * Leaves all fields null; firstClass and secondClass must be set before equals or hashCode,
     * which dereference them.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class cls, Class cls2, Class cls3) {
        this.firstClass = cls;
        this.secondClass = cls2;
        this.thirdClass = cls3;
    }

    public final boolean equals(Object obj) {
        MultiClassKey other;
        if (this == obj) {
            return true;
        }
        // Only thirdClass may be null here; a null first or second class on this key throws
        // NullPointerException.
        if (obj == null || MultiClassKey.class != obj.getClass() || !this.firstClass.equals((other = (MultiClassKey) obj).firstClass) || !this.secondClass.equals(other.secondClass) || !IoUtils.equalsNullable(this.thirdClass, other.thirdClass)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes (h1 * 31 + h2) * 31 + h3, with h3 = 0 when the third class is null; e.g. hashes
        // 1 and 2 with no third class give 1023.
        int hashCode = this.firstClass.hashCode();
        int i = hashCode * 31;
        int hashCode2 = this.secondClass.hashCode();
        int i2 = (hashCode2 + i) * 31;
        Class cls = this.thirdClass;
        return i2 + (cls != null ? cls.hashCode() : 0);
    }

    public final String toString() {
        // thirdClass is left out of the text, so keys differing only there print alike.
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
