/*
 * Singleton comparator by natural order; a non-Comparable first argument throws
 * ClassCastException.
 */
package functional2;

import java.util.Comparator;

public enum NaturalOrder implements Comparator {
    INSTANCE;

    @Override
    public int compare(Object o1, Object o2) {
        return ((Comparable)o1).compareTo(o2);
    }
}
