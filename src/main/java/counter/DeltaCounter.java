/*
 * Mutable holder for one int, whose equality, hash and text form all come from count alone.
 */
package counter;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter counter = (DeltaCounter) other;
        // Two counters with the same count are equal even if they are different objects.
        return this.count == counter.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        // Builds the prefix, then the count, then a closing parenthesis.
        return strutil.StringBuilderUtil.appendAndBuild(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}
