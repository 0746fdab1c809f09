package functional2;

import functional.PredicateFn;

/**
 * The type Equals predicate.
 */
public final class EqualsPredicate implements PredicateFn {

    /**
     * Public and not final, so the compared value can change after construction.
     */
    public Object expected;

    /**
     * Instantiates a new Equals predicate.
     *
     * @param expected the expected
     */
    public EqualsPredicate(Object expected) {
        this.expected = expected;
    }

    @Override
    public boolean test(Object actual) {
        return RxPreconditions.equalsNullSafe(actual, expected);
    }
}
