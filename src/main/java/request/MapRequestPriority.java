/*
 * Priority levels; RequestQueue orders by declaration order through compareTo, not by rank.
 */
package request;

public enum MapRequestPriority {
    FORCE(Integer.MAX_VALUE),
    MAX(100),
    HIGH(10),
    NORMAL(0),
    LOW(-10),
    MIN(-100);

    public final int rank;

    MapRequestPriority(int rank) {
        this.rank = rank;
    }
}
